/*
 * A single constant that Lazy.lazy accepts but never reads.
 */
package zw.lazy;

/** How a lazy value guards its first computation; {@link LazyValue} always locks. */
public enum LazyMode {
    SYNCHRONIZED
}
