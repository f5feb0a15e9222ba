/*
 * Tests whether an int matches a spec that is either one number or two numbers joined by a
 * separator string; a range match includes both bounds.
 */
package com.app.common.util;

import android.text.TextUtils;

public class RangeMatcher {

    public static boolean matchesRange(int value, String str) {
        // A null or empty spec never matches.
        if (TextUtils.isEmpty(str))
            return false;
        String splitChar = com.vallelia.cleaner.StringDecryptor.decrypt("bA==");
        try {
            if (str.contains(splitChar)) {
                String[] parts = TextUtils.split(str.trim(), splitChar);
                // A spec that splits into more or fewer than two parts, such as one with two
                // separators, fails instead of falling through.
                if (parts.length == 2) {
                    int min = Integer.valueOf(parts[0]);
                    int max = Integer.valueOf(parts[1]);
                    return isWithinRange(value, min, max);
                } else {
                    return false;
                }
            }
            // A spec without the separator must equal value exactly; it is not trimmed on this
            // path, so surrounding spaces make it fail to parse.
            int minToMax = Integer.valueOf(str);
            return value == minToMax;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isWithinRange(int testValue, int min, int max) {
        // Both ends are inclusive, so 5 and 10 match 5..10, and a spec whose min exceeds its max
        // never matches.
        return testValue >= min && testValue <= max;
    }

}
