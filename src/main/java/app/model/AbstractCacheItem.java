/*
 * Abstract base for cache items that adds nothing beyond the CacheItem interface.
 */
package app.model;

public abstract class AbstractCacheItem implements CacheItem {
}
