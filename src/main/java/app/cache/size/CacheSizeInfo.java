/*
 * Plain mutable holder for one package's measured cache and storage sizes.
 */
package app.cache.size;

public class CacheSizeInfo {
  public String packageName;
  public long cacheSize;
  public long externalCacheSize;
  public long totalSize;
}
