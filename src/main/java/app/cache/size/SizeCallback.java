/*
 * Callback contract for the outcome of one cache-size query.
 */
package app.cache.size;

/** Receives the result of a {@link CacheSizeQuery}: the sizes, or null and false when they could not be read. */
public interface SizeCallback {
    void onSizeResult(CacheSizeInfo info, boolean succeeded);
}
