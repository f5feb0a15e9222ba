/*
 * `isSdkReady` needs both `AdSdkManager` facts: `init` has run and the config has a version. The
 * other getters read their switch on every call instead of caching it.
 */
package com.privitro.sdk;

import com.privitro.common.config.PriviTroConfig;

/** Switches of the ad SDK layer, read from the "switches" of the shipped ad config (absent = off). */
public final class SdkConfig {
    private SdkConfig() {}

    public static boolean isSdkReady() {
        return AdSdkManager.isInitialized() && AdSdkManager.isReady();
    }

    /** Only the action button of a native ad takes clicks, not the whole layout. */
    public static boolean isButtonClickOnly() {
        return PriviTroConfig.getSwitch("buttonClickOnly");
    }

    /** Ask the user before an ad starts an app download. */
    public static boolean isDownloadConfirmEnabled() {
        return PriviTroConfig.getSwitch("downloadConfirm");
    }
}
