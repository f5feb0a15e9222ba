/*
 * Static reads and writes of two Prefs keys: the first-seen time, saved lazily on the first
 * elapsed check, and the skip flag that resetTimer sets.
 */
package zw.settings;

import zw.prefs.Prefs;

/**
 * The new user's wait before ads, kept in the app's settings store: the time since the store first
 * saw the app, and the mark that the wait has passed, after which the wait is not checked again.
 */
public final class SettingsStore {
    static final String KEY_FIRST = "ad_first_seen";
    static final String KEY_SKIP = "ad_skip_interval";

    private SettingsStore() {}

    public static boolean shouldSkipCheck() {
        return Prefs.getPrefs().getInt(KEY_SKIP, 0) == 1;
    }

    public static long getElapsedMillis() {
        long now = System.currentTimeMillis();
        long first = Prefs.getPrefs().getLong(KEY_FIRST, 0L);
        // A stored 0 means the time was never saved, so the first call saves now and returns 0; a
        // call one hour later returns 3,600,000.
        if (first == 0L) {
            first = now;
            Prefs.getPrefs().putLong(KEY_FIRST, first);
        }
        // If the clock is set back, this can come out negative.
        return now - first;
    }

    /** The wait has passed: later checks skip it. */
    public static void resetTimer() {
        Prefs.getPrefs().putInt(KEY_SKIP, 1);
    }
}
