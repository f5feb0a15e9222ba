/*
 * Lazily opens the private "device_id" preferences file; the first argument to create must be a
 * Context, or the cast throws ClassCastException.
 */
package app.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHolder {
    /** The package's preferences, opened from the Context given to the first get. */
    public static final Lazy<SharedPreferences> instance = new Lazy<SharedPreferences>() {
        @Override
        public SharedPreferences create(Object... args) {
            return ((Context) args[0]).getSharedPreferences("device_id", Context.MODE_PRIVATE);
        }
    };
}
