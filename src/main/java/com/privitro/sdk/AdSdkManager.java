/*
 * Tracks two start-up facts: whether `init` ran, and whether the ad config carries a version.
 * `getProgress` sums them into 0, 0.5 or 1.
 */
package com.privitro.sdk;

import android.content.Context;

import com.privitro.common.config.PriviTroConfig;

/** Starts the ad layer once (the Application calls init) and tells whether its config is there. */
public final class AdSdkManager {
    /**
     * Volatile, so a flag set on one thread is seen by readers on others.
     */
    private static volatile boolean initialized;

    private AdSdkManager() {}

    /**
     * The context is not used; the call only sets the flag.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** True when the ad config holds a version, that is when it was read. */
    public static boolean isReady() {
        return PriviTroConfig.getAdsBean().getVersion() != null;
    }

    /**
     * Example: initialised but with no config version gives 0.5 + 0 = 0.5.
     */
    public static float getProgress() {
        return (initialized ? 0.5f : 0f) + (isReady() ? 0.5f : 0f);
    }
}
