/*
 * `reportWin` builds a new map each call and records `ad_sdk_click` with position, unit and ad
 * type under the keys `position`, `unit` and `ad_type`.
 */
package com.privitro.sdk;

import com.kunyu.lib.app_proxy.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/** Reports a native ad's click on its network's side with the analytics facade. */
public final class SdkAdReporter {
    private SdkAdReporter() {}

    public static void reportWin(String adPositionTag, String adUnitId, String adTypeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", adPositionTag);
        params.put("unit", adUnitId);
        params.put("ad_type", adTypeId);
        Analytics.getInstance().record("ad_sdk_click", params);
    }
}
