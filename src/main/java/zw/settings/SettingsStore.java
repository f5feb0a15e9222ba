package zw.settings;

import zw.prefs.Prefs;

/** The time since ads were last let through, kept in the app's settings store. */
public final class SettingsStore {
    static final String KEY_LAST = "ad_last_allowed";
    static final String KEY_SKIP = "ad_skip_interval";

    private SettingsStore() {}

    public static boolean shouldSkipCheck() {
        return Prefs.getPrefs().getInt(KEY_SKIP, 0) == 1;
    }

    public static long getElapsedMillis() {
        return System.currentTimeMillis() - Prefs.getPrefs().getLong(KEY_LAST, 0L);
    }

    public static void resetTimer() {
        Prefs.getPrefs().putLong(KEY_LAST, System.currentTimeMillis());
    }
}
