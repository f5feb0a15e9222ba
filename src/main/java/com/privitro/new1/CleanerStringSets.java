/*
 * Holds read-only sets of ad-type id strings. The loaders test an item's getAdTypeId against these
 * sets to decide whether a layer may load that item. Each set is built once at class
 * initialisation from StringDecryptor.decrypt results and wrapped as unmodifiable, so adding to a
 * set throws UnsupportedOperationException. Equal values within one set merge, so a set can hold
 * fewer entries than are listed.
 */
package com.privitro.new1;

import com.vallelia.cleaner.StringDecryptor;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The ad-type ids (hidden strings) that the loaders know. */
public final class CleanerStringSets {
    /** Types a splash waterfall layer loads. */
    public static final Set<String> SUPPORTED_AD_TYPE_IDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))));
    /** Types the native ad layers and the interstitial Mintegral bid load. */
    public static final Set<String> primaryKeywords = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))));
    /** Types a splash bidding layer loads. */
    public static final Set<String> secondaryKeywords = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))));
    /** Types the interstitial layers 0 to 4 load. */
    public static final Set<String> tertiaryKeywords = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))));

    /**
     * The private constructor leaves only the static sets usable.
     */
    private CleanerStringSets() {}
}
