/*
 * Sends one analytics event whose parameters are a fixed number, the ad config version from
 * PriviTroConfig and the two booleans given by the caller.
 */
package com.privitro.utils;

import com.privitro.common.config.PriviTroConfig;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the ad config version and two flags as an analytics event.
 */
public final class AdAnalyticsReporter {

    public static final void reportAdSwitches(boolean interstitialEnabled, boolean nativeEnabled) {
        String eventName = StringDecryptor.decrypt("");
        // A new map is built on every call, so no parameters are shared between reports.
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), 552);
        params.put(StringDecryptor.decrypt(""), PriviTroConfig.getAdConfigVersion());
        params.put(StringDecryptor.decrypt(""), interstitialEnabled);
        params.put(StringDecryptor.decrypt(""), nativeEnabled);
        Analytics.getInstance().record(eventName, params);
    }
}
