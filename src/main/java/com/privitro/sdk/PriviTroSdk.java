package com.privitro.sdk;

import com.privitro.common.config.PriviTroConfig;

import com.kunyu.lib.app_proxy.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/** The ad layer's entry points. */
public final class PriviTroSdk {
    private static final IDoAdReporter report = (adFormat, ecpm, adUnitId, adPositionTag, positionId, layer, cType,
                                                 chanceKey, chanceValue) -> {
        Map<String, Object> params = new HashMap<>();
        params.put("format", adFormat);
        params.put("ecpm", ecpm);
        params.put("unit", adUnitId);
        params.put("position", adPositionTag);
        params.put("layer", layer);
        Analytics.getInstance().record("ad_show_revenue", params);
    };

    private PriviTroSdk() {}

    /** The reporter of ad shows: it records each show with the analytics facade. */
    public static IDoAdReporter getReport() {
        return report;
    }

    /** The remote switch of the ad layer: off when the shipped config's switches set "adsOff". */
    public static MagicConfig getMagicConfig() {
        return MAGIC_CONFIG;
    }

    private static final MagicConfig MAGIC_CONFIG = () -> !PriviTroConfig.getSwitch("adsOff");

    public interface MagicConfig {
        boolean isEnabled();
    }
}
