/*
 * Holds one static pass-through, decode, which returns its argument exactly as given.
 */
package com.vallelia.cleaner;

/** Reveals the code's hidden strings; the hidden forms are not shipped here, so each is returned as given. */
public final class StringDecoder {

    private StringDecoder() {}

    public static String decode(String value) {
        return value;
    }
}
