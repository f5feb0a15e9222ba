/*
 * Pairs a support check with a lookup whose IdResult holds a support flag and the identifier.
 */
package app.deviceid;

import android.content.Context;

public interface OaidProvider {
    IdResult getIdResult(Context context);

    boolean isSupported(Context context);

    class IdResult {
        public boolean supported;
        public String oaid;
    }
}
