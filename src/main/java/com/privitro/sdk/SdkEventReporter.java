/*
 * `reportClose` builds a new map each call and records `ad_close` through the analytics singleton.
 * It uses the same three keys as `SdkAdReporter`, so both events carry position, unit and
 * `ad_type` alike.
 */
package com.privitro.sdk;

import com.kunyu.lib.app_proxy.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/** Reports the ad layer's own events with the analytics facade. */
public final class SdkEventReporter {
    private SdkEventReporter() {}

    /** An ad of the position was closed after it was shown to the end. */
    public static void reportClose(String adPositionTag, String adUnitId, String adTypeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", adPositionTag);
        params.put("unit", adUnitId);
        params.put("ad_type", adTypeId);
        Analytics.getInstance().record("ad_close", params);
    }
}
