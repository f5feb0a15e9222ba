/*
 * Caches the first non-null result of create under the instance lock; a null result makes the next
 * get call create again.
 */
package com.app.common.util;

public abstract class LazyValue<T> {
    private T cachedValue;

    public final T get() {
        synchronized (this) {
            if (cachedValue == null) {
                cachedValue = create();
            }
            return cachedValue;
        }
    }

    protected abstract T create();
}
