/*
 * Interstitial ad contract adding price, start time, show-time recording, mute state and a
 * cache-origin flag.
 */
package com.privitro.zpinterstitialV2;

import com.privitro.new1.Ad;

/**
 * 插屏广告视图接口
 */
public interface InterstitialAdView extends Ad<InterstitialAdListener> {
    float getPrice();

    long getStartTime();

    void recordShowTime();

    boolean isMuted();

    void setFromCache(boolean fromCache);
}
