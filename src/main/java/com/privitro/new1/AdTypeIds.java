/*
 * A read-only set of two ad-type id strings, built from StringDecryptor.decrypt results once at
 * class initialisation; equal values collapse into one entry.
 */
package com.privitro.new1;

import com.vallelia.cleaner.StringDecryptor;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The ad-type ids (hidden strings) that take part in the Mintegral header bid. */
public final class AdTypeIds {
    public static final Set<String> SUPPORTED_BID_TYPES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))));

    private AdTypeIds() {}
}
