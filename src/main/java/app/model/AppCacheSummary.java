/*
 * Declares no members and inherits all of its behavior from AppCacheItem.
 */
package app.model;

public class AppCacheSummary extends AppCacheItem {
}
