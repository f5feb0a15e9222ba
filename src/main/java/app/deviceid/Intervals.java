/*
 * Default report interval list: a single entry of 60 * 1000 = 60000.
 */
package app.deviceid;

public final class Intervals {
    public static final long[] DEFAULT = {60 * 1000L};
}
