/*
 * Keeps one random UUID per preferences store as the client device id; a missing or empty stored
 * value is replaced and saved, and later calls return the saved one.
 */
package app.deviceid;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class CdidHelper {
    /** The stored client device id; the first call stores a new random one. */
    public static String getCdid(SharedPreferences config) {
        String cdid = config.getString("cdid", null);
        if (TextUtils.isEmpty(cdid)) {
            cdid = UUID.randomUUID().toString();
            PrefUtil.saveString(config, "cdid", cdid);
        }
        return cdid;
    }
}
