/*
 * A singleton that reads the consent flag from Prefs on each call: a stored 1 means granted, and a
 * missing key or any other number means not granted.
 */
package zw.settings;

import zw.prefs.Prefs;

/** Whether the user agreed to the privacy terms, kept in the app's settings store. */
public final class ConsentState {
    static final String KEY = "privacy_consent";
    private static final ConsentState instance = new ConsentState();

    public static ConsentState getInstance() {
        return instance;
    }

    public boolean isGranted() {
        return Prefs.getPrefs().getInt(KEY, 0) == 1;
    }
}
