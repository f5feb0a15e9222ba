/*
 * The supplier that LazyValue calls once for its value.
 */
package zw.functions;

/** A function of no arguments. */
public interface Producer<R> {
    R invoke();
}
