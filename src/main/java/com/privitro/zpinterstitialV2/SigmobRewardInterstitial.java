/*
 * Wraps a Sigmob WindRewardedVideoAd as an interstitial. show marks the ad as played only when the
 * SDK reports that the ad was shown, and releaseResources destroys the ad.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

class SigmobRewardInterstitial extends BaseInterstitialAd {

    private WindRewardedVideoAd rewardedVideoAd;

    protected SigmobRewardInterstitial(@NonNull String adId, @NonNull ItemBean itemBean, WindRewardedVideoAd rewardedVideoAd) {
        super(adId, itemBean);
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup rootView) {
        if (!checkAdsEnabled()) {
            return false;
        }

        if (rewardedVideoAd == null || !isPrepared()) {
            return false;
        }

        // A false result from the SDK leaves played unset, so the caller sees the failure.
        if (!rewardedVideoAd.show(activity, null)) {
            return false;
        }
        played = true;
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            // Clearing the field makes any later show call return false at the null check.
            rewardedVideoAd = null;
        }
    }
}
