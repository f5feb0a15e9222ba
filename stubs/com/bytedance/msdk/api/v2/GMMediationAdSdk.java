/** Stand-in for the GroMore (bytedance msdk) mediation SDK, which no registry serves: only the members the ad code calls; its config never loads, so loads answer with the SDK's error on the main looper. */
package com.bytedance.msdk.api.v2;

public final class GMMediationAdSdk {
    private GMMediationAdSdk() {}

    /** The mediation config comes from the network; the stand-in never has it. */
    public static boolean configLoadSuccess() {
        return false;
    }

    /** The config never loads, so a registered callback is never called. */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
    }
}
