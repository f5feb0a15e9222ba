package com.privitro.sdk;

/** Switches of the ad SDK layer. */
public final class SdkConfig {
    private SdkConfig() {}

    public static boolean isSdkReady() {
        return AdSdkManager.isInitialized() && AdSdkManager.isReady();
    }
}
