/*
 * A lazily created singleton over LocalStore. It is opened on the context held by AppContextHolder
 * on the first getInstance call. putInt, putString and clear each make one edit and hand it to
 * PrefsFile.apply.
 */
package com.vivo.push.util;

import zw.AdEventTracker.AppContextHolder;

/** The local store opened on the application context: values put by key, or cleared whole. */
public final class AppLocalStore extends LocalStore {

    private static AppLocalStore instance;

    /**
     * synchronized so that concurrent first calls create and open only one instance.
     */
    public static synchronized AppLocalStore getInstance() {
        if (instance == null) {
            instance = new AppLocalStore();
            instance.open(AppContextHolder.context);
        }
        return instance;
    }

    public final void putInt(String key, int value) {
        PrefsFile.apply(this.prefs.edit().putInt(key, value));
    }

    public final void putString(String key, String value) {
        PrefsFile.apply(this.prefs.edit().putString(key, value));
    }

    public final void clear() {
        PrefsFile.apply(this.prefs.edit().clear());
    }
}
