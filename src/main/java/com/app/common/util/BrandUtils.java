/*
 * Classifies the device by checking whether the lowercased Build.BRAND contains one of four tokens
 * that StringDecryptor produces when the class loads. Each check is a substring match, so a brand
 * that merely includes a token also matches.
 */
package com.app.common.util;

import android.os.Build;

import com.vallelia.cleaner.StringDecryptor;

public class BrandUtils {

    public static final String brandFirst = StringDecryptor.decrypt("");
    public static final String brandSecond = StringDecryptor.decrypt("");
    public static final String brandThird = StringDecryptor.decrypt("");
    public static final String brandFourth = StringDecryptor.decrypt("");

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    public static boolean isBrandThird() {
        return Build.BRAND.toLowerCase().contains(brandThird);
    }

    /**
     * True if either of the two tokens appears in the brand; the brand is lowercased again for
     * each check.
     */
    public static boolean isBrandFirstOrSecond() {
        return Build.BRAND.toLowerCase().contains(brandFirst) || Build.BRAND.toLowerCase().contains(brandSecond);
    }

    public static boolean isBrandFourth() {
        return Build.BRAND.toLowerCase().contains(brandFourth);
    }
}
