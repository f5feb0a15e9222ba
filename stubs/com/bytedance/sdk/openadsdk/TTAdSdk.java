/** Stand-in for the Pangle (bytedance openadsdk) ad SDK, which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad error on the main looper. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }

    public static final class TTAdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative();
        }
    }
}
