/*
 * Declares no members and inherits all of its behavior from CheckableCacheList.
 */
package app.model;

public class CheckableCacheSelection extends CheckableCacheList {
}
