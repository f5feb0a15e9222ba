/*
 * Declares no members and inherits all of its behavior from FileCacheItem.
 */
package app.model;

public class FileCacheEntry extends FileCacheItem {
}
