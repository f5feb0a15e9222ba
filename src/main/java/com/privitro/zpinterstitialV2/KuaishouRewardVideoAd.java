/*
 * Wraps a KsRewardVideoAd behind the interstitial show/release contract. Instead of placing a
 * view, show() asks the reward ad to display itself on the given activity.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * Reward video ad served through the interstitial interface.
 */
class KuaishouRewardVideoAd extends BaseInterstitialAd {

    /**
     * Set only by the constructor; nothing here clears it, so releaseResources() leaves it
     * referenced.
     */
    private KsRewardVideoAd rewardAd;


    protected KuaishouRewardVideoAd(@NonNull String adId, @NonNull ItemBean itemBean, KsRewardVideoAd rewardVideoAd) {
        super(adId, itemBean);
        this.rewardAd = rewardVideoAd;
    }


    /**
     * adContainer is never read, so callers may pass null. The activity is handed to the SDK
     * unchecked. played becomes true once the show call returns.
     */
    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup adContainer) {
        // Gated only by checkAdsEnabled() and isPrepared(). This class does not call super.show().
        if (!checkAdsEnabled()) return false;
        if (rewardAd == null || !isPrepared()) {
            return false;
        }

        // The second argument is passed as null.
        rewardAd.showRewardVideoAd(activity, null);

        played = true;
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }
}
