/*
 * Adds video-skip and reward callbacks to the generic listener contract, each passed the
 * interstitial ad view concerned.
 */
package com.privitro.zpinterstitialV2;

import androidx.annotation.NonNull;

import com.privitro.new1.AdListener2;

public interface InterstitialAdListener extends AdListener2<InterstitialAdView> {

    /**
     * 视频跳过回调
     */
    void onAdVideoSkipped(@NonNull InterstitialAdView adView);

    /**
     * 获得奖励回调
     */
    void onAdRewarded(@NonNull InterstitialAdView adView);
}
