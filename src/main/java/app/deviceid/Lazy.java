/*
 * Builds a value once via create on first get, using double-checked locking on the volatile field;
 * a null result is rebuilt on the next call.
 */
package app.deviceid;

public abstract class Lazy<T> {
    public volatile T value;

    public final T get(Object... args) {
        if (this.value == null) {
            synchronized(this) {
                if (this.value == null) {
                    this.value = create(args);
                }
            }
        }

        return this.value;
    }

    public abstract T create(Object... args);
}
