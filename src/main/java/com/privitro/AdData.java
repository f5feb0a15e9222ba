package com.privitro;

import android.app.Activity;

import com.privitro.new1.AdCascadeManager;
import com.privitro.new1.AdEventDispatcher;
import com.privitro.new1.NativeAdPosition;

/**
 * Loads the native ad of an ad position ahead of its show: the ad waits in the position's cascade
 * (AdEventDispatcher.getCascadeManager) until it is asked for.
 */
public class AdData {
    private final Activity activity;
    private final AdCascadeManager manager;

    public AdData(Activity activity, String adPositionTag, String chanceValue) {
        this.activity = activity;
        this.manager = AdEventDispatcher.getCascadeManager(adPositionTag);
        manager.setConfig(new AdCascadeManager.AdConfig.AdConfigBuilder(null,
                new NativeAdPosition(adPositionTag, null, chanceValue, 0, 0)).build());
    }

    public boolean load() {
        return manager.requestLoad(activity);
    }
}
