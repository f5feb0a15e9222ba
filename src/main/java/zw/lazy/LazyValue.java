/*
 * Holds the producer until the first getValue, then swaps it for the result.
 */
package zw.lazy;

import zw.functions.Producer;

/** Builds a thread-safe {@link Lazy} that runs its producer once, on first use. */
public final class LazyValue<T> implements Lazy<T> {
    private Producer<? extends T> producer;
    private T value;

    private LazyValue(Producer<? extends T> producer) {
        this.producer = producer;
    }

    public static <T> LazyValue<T> of(Producer<? extends T> producer) {
        return new LazyValue<>(producer);
    }

    @Override
    public synchronized T getValue() {
        // If the producer throws, it is kept, and the next call tries again.
        if (producer != null) {
            value = producer.invoke();
            // Clearing the producer marks the value as computed, so a null result is cached as
            // well.
            producer = null;
        }
        return value;
    }
}
