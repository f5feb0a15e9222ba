/*
 * Carries the SDK's preferences to report parts such as CdidPayload.
 */
package app.deviceid;

import android.content.SharedPreferences;

public final class SdkContext {
    /** The SDK's stored settings. */
    public final SharedPreferences config;

    public SdkContext(SharedPreferences config) {
        this.config = config;
    }
}
