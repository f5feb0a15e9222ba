/*
 * Static read of one string setting from Prefs, returning null when the key is absent.
 */
package zw.localstore;

import zw.prefs.Prefs;

/** Reads the app's settings store. */
public final class LocalStore {

    private LocalStore() {}

    public static String getString(String key) {
        return Prefs.getPrefs().getString(key, null);
    }
}
