package com.app.common.util;

import android.content.Intent;

import core.Prefs.BoolSettings;

public class CounterIntentHandler {
    public static void incrementExtraCounter(Intent intent) {
        int extraCounter = intent.getIntExtra(
                com.vallelia.cleaner.StringDecryptor.decrypt(""),
                0
        );
        if (extraCounter != 0) {
            int times = BoolSettings.getInt(com.vallelia.cleaner.StringDecryptor.decrypt("") + extraCounter);
            BoolSettings.setInt(com.vallelia.cleaner.StringDecryptor.decrypt("") + extraCounter, times + 1);
            String timesKey = com.vallelia.cleaner.StringDecryptor.decrypt("") + extraCounter;
            BoolSettings.setInt(timesKey, BoolSettings.getInt(timesKey) + 1);
        }
    }
}
