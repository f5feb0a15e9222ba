/*
 * Groups cached ads as a CacheGroup subtype with no members of its own.
 */
package com.app.junk.bean.junkclean;

public class AdQueue extends CacheGroup {

}
