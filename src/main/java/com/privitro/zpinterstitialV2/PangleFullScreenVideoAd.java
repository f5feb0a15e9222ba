/*
 * Wraps a full screen video ad from the ad SDK behind the interstitial interface. show passes only
 * the activity to the SDK, leaves the container untouched, and marks the ad as played once it has
 * been handed over.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.privitro.common.bean.ItemBean;

/**
 * Full screen video ad backed by TTFullScreenVideoAd, served through the interstitial interface.
 */
class PangleFullScreenVideoAd extends BaseInterstitialAd {
    private final TTFullScreenVideoAd fullScreenAd;

    PangleFullScreenVideoAd(@NonNull String positionTag, @NonNull ItemBean bean, TTFullScreenVideoAd fullScreenAd) {
        super(positionTag, bean);
        this.fullScreenAd = fullScreenAd;
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup adContainer) {
        if (!checkAdsEnabled()) return false;
        // Both the inherited ads-enabled check and the prepared state must pass; otherwise nothing
        // is shown and false is returned.
        if (fullScreenAd == null || !isPrepared()) return false;
        fullScreenAd.showFullScreenVideoAd(activity);
        played = true;
        return true;
    }
}
