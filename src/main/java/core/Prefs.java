/*
 * Forwards int and long reads and writes to the zw.prefs store; a key never written reads as 0.
 */
package core;

/** The app's settings store under the names the counters use. */
public final class Prefs {

    private Prefs() {}

    public static final class Settings {

        private Settings() {}

        /**
         * Each call goes to whatever getPrefs returns at that moment, and no value is cached here.
         */
        public static int getInt(String key) {
            return zw.prefs.Prefs.getPrefs().getInt(key, 0);
        }

        public static void setInt(String key, int value) {
            zw.prefs.Prefs.getPrefs().putInt(key, value);
        }

        public static long getLong(String key) {
            return zw.prefs.Prefs.getPrefs().getLong(key, 0L);
        }

        public static void setLong(String key, long value) {
            zw.prefs.Prefs.getPrefs().putLong(key, value);
        }
    }
}
