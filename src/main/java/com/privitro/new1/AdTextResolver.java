/*
 * resolve ignores the given ad and returns an empty string on every call.
 */
package com.privitro.new1;

public final class AdTextResolver {

    public static String resolve(Ad ad) {
        return "";
    }
}
