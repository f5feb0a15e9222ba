/*
 * Helpers that build SharedPreferences keys by string concatenation and write a string value under
 * a key.
 */
package app.deviceid;

import android.content.SharedPreferences;

public class PrefUtil {
    public static String concat(StringBuilder sb, String key, String value) {
        sb.append(key);
        sb.append(value);
        return sb.toString();
    }

    public static StringBuilder startBuilder(String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        return sb;
    }

    public static void saveString(SharedPreferences sp, String realKey, String value) {
        // apply updates memory at once and persists asynchronously without reporting failure.
        sp.edit().putString(realKey, value).apply();
    }
}
