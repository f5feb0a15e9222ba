/*
 * Holds two static pass-throughs, decrypt and decode, each returning its argument unchanged; the
 * class has no instances.
 */
package com.vallelia.cleaner;

/** Reveals the code's hidden strings; the hidden forms are not shipped here, so each is returned as given. */
public final class StringDecryptor {

    private StringDecryptor() {}

    public static String decrypt(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }
}
