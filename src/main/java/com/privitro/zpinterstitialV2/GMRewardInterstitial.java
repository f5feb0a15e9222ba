/*
 * Wraps a preloaded GMRewardAd as an interstitial. show runs only when ads are enabled, the base
 * class's show succeeds and the ad is ready; it then attaches the listener, launches the ad and
 * records a price taken from the ad's pre-ECPM. The listener forwards impression, click, close,
 * reward and video-error events to the base class's notify and dismiss methods. releaseResources
 * runs the base cleanup and then destroys the ad.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;

class GMRewardInterstitial extends BaseInterstitialAd {

    private GMRewardAd rewardAd;
    private Activity shownActivity;

    protected GMRewardInterstitial(@NonNull String adId, @NonNull ItemBean itemBean, GMRewardAd rewardAd) {
        super(adId, itemBean);
        this.rewardAd = rewardAd;
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup rootView) {
        if (!checkAdsEnabled()) {
            return false;
        }

        // The base class's show must succeed first; when it returns false, no listener is attached
        // and nothing is displayed.
        boolean res = super.show(activity, rootView);
        if (!res) return false;

        // The null check must come first because isPrepared calls rewardAd.isReady() without
        // checking for null.
        if (rewardAd == null || !isPrepared()) return false;

        shownActivity = activity;
        // The listener is attached before showRewardAd so that callbacks raised while the ad is
        // showing reach it.
        rewardAd.setRewardAdListener(rewardListener);

        rewardAd.showRewardAd(shownActivity);

        int price = AdUtils.parseToInt(rewardAd.getPreEcpm());
        // The bid floor uses integer division of the parsed price, so a price of 2550 gives a
        // floor of 25, and anything below 100 gives 0.
        setBidFloor(price / 100);
        setPrice(price);

        played = true;
        return true;
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && rewardAd.isReady();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }


    /**
     * Maps SDK callbacks onto the base class's lifecycle. Skip and complete events are ignored,
     * and only onRewardVerify grants the reward.
     */
    private GMRewardedAdListener rewardListener = new GMRewardedAdListener() {
        /**
         * 广告曝光回调
         */
        @Override
        public void onRewardedAdShow() {
            notifyImpressed();
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
        }

        /**
         * 广告的点击回调
         */
        @Override
        public void onRewardClick() {
            notifyClick();
        }

        /**
         * 广告的关闭回调
         */
        @Override
        public void onRewardedAdClosed() {
            dismiss();
        }

        /**
         * 广告的发放奖励回调
         */
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            notifyRewarded();
        }

        @Override
        public void onVideoError() {
            // A video error ends the ad through notifyClosed rather than through the dismiss path
            // used by a normal close.
            notifyClosed();
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoComplete() {

        }
    };
}
