/*
 * lazy ignores its mode argument and always hands back a locking LazyValue.
 */
package zw.lazy;

import zw.functions.Producer;

/** A value computed on first use. */
public interface Lazy<T> {
    T getValue();

    static <T> LazyValue<T> lazy(LazyMode mode, Producer<? extends T> producer) {
        return LazyValue.of(producer);
    }
}
