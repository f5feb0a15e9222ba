/*
 * Declares no members and inherits all of its behavior from CacheItemList.
 */
package app.model;

public class CheckableCacheList extends CacheItemList {
}
