/*
 * Reads an int counter from the intent's extras (defaulting to 0) and, when it is non-zero, adds
 * one to each of two stored Settings integers whose keys are a string from StringDecryptor.decrypt
 * followed by that counter.
 */
package com.app.common.util;

import android.content.Intent;

import core.Prefs.Settings;

public class CounterIntentHandler {
    public static void incrementExtraCounter(Intent intent) {
        int extraCounter = intent.getIntExtra(
                com.vallelia.cleaner.StringDecryptor.decrypt(""),
                0
        );
        // A missing extra and an explicit 0 both read as 0, and neither changes any stored count.
        if (extraCounter != 0) {
            int times = Settings.getInt(com.vallelia.cleaner.StringDecryptor.decrypt("") + extraCounter);
            Settings.setInt(com.vallelia.cleaner.StringDecryptor.decrypt("") + extraCounter, times + 1);
            // This is the second increment; if this prefix yields the same string as the one
            // above, that key goes up by two in a single call.
            String timesKey = com.vallelia.cleaner.StringDecryptor.decrypt("") + extraCounter;
            Settings.setInt(timesKey, Settings.getInt(timesKey) + 1);
        }
    }
}
