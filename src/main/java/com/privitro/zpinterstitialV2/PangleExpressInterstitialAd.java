/*
 * Wraps an express interstitial from the ad SDK so it can be shown through the shared interstitial
 * interface. show hands only the activity to the SDK, which draws the ad in its own dialog, and
 * releaseResources destroys the SDK ad.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.common.bean.ItemBean;

/**
 * Express interstitial ad backed by TTNativeExpressAd, which the SDK shows in its own dialog.
 */
class PangleExpressInterstitialAd extends BaseInterstitialAd {
    private TTNativeExpressAd expressAd;

    PangleExpressInterstitialAd(@NonNull String positionTag, @NonNull ItemBean bean, TTNativeExpressAd expressAd) {
        super(positionTag, bean);
        this.expressAd = expressAd;
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup adContainer) {
        if (!checkAdsEnabled()) return false;
        // The container argument is unused here. After releaseResources the reference is null, so
        // a released ad is refused and played stays unchanged.
        if (expressAd == null || !isPrepared()) return false;
        expressAd.showInteractionExpressAd(activity);
        played = true;
        return true;
    }

    @Override
    public void releaseResources() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
