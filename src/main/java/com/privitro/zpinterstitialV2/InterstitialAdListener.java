package com.privitro.zpinterstitialV2;

import androidx.annotation.NonNull;

import com.privitro.new1.AdListener2;

public interface InterstitialAdListener extends AdListener2<InterstitialAdView> {

    /**
     * 显示回调
     */
    void onAdShow2(@NonNull InterstitialAdView adView);

    /**
     * 关闭回调
     */
    void onAdClose(@NonNull InterstitialAdView adView);
}
