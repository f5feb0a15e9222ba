/*
 * Wraps a TTRewardVideoAd so it can be shown through the interstitial base class. show() plays the
 * ad on the given activity and marks it played. releaseResources() does only the base cleanup.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.privitro.common.bean.ItemBean;

class PangleRewardVideoAd extends BaseInterstitialAd {

    private TTRewardVideoAd rewardAd;


    protected PangleRewardVideoAd(@NonNull String adId, @NonNull ItemBean itemBean, TTRewardVideoAd rewardVideoAd) {
        super(adId, itemBean);
        this.rewardAd = rewardVideoAd;
    }


    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup adContainer) {
        // Gated only by checkAdsEnabled() and isPrepared(). This class does not call super.show().
        if (!checkAdsEnabled()) return false;
        if (rewardAd == null || !isPrepared()) {
            return false;
        }

        // The adContainer argument is unused, because the reward video plays on the activity
        // itself.
        rewardAd.showRewardVideoAd(activity);
        played = true;
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }
}
