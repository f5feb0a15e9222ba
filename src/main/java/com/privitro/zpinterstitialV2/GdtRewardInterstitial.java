/*
 * Wraps a Tencent RewardVideoAD as an interstitial and takes part in bidding. reportBid and
 * reportEcpm send loss and win notifications back to the SDK, and getFloorLevel reports the ad's
 * own ECPM. show keeps only a weak reference to the activity it displays in. If
 * registerDownloadConfirmListener has been called while download confirmation is enabled, download
 * prompts use that activity when the SDK's own activity is no longer alive.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.PriceType;
import com.privitro.BidResult;
import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.lang.ref.WeakReference;

import zw.downloadconfirm.DownloadConfirmHelper;

class GdtRewardInterstitial extends BaseInterstitialAd {

    private RewardVideoAD rewardVideoAd;
    private WeakReference<Activity> activityRef;

    protected GdtRewardInterstitial(@NonNull String adId, @NonNull ItemBean itemBean, RewardVideoAD rewardVideoAd) {
        super(adId, itemBean);
        this.rewardVideoAd = rewardVideoAd;
    }

    /**
     * When the price type is neither LOW_FLOOR_PRICE nor LOW_OTHER_PRICE, the loss is sent with
     * price 0 and code 10001. Otherwise it is sent with the price from the result and code 1.
     */
    @Override
    public void reportBid(BidResult lossResult) {
        super.reportBid(lossResult);
        if (lossResult.getPriceType() != PriceType.LOW_FLOOR_PRICE
                && lossResult.getPriceType() != PriceType.LOW_OTHER_PRICE) {
            rewardVideoAd.sendLossNotification(0, 10001, "");
        } else {
            rewardVideoAd.sendLossNotification(lossResult.getPrice(), 1, "");
        }
    }

    @Override
    public int getFloorLevel() {
        return rewardVideoAd.getECPM();
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && rewardVideoAd.isValid();
    }

    @Override
    public void reportEcpm(int ecpmLevel) {
        super.reportEcpm(ecpmLevel);
        // After the base bookkeeping, the same ecpmLevel is passed to the SDK as the winning
        // price.
        rewardVideoAd.sendWinNotification(ecpmLevel);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }

    /**
     * Does nothing when there is no ad or when SdkConfig disables download confirmation.
     * Otherwise, confirmation prompts are routed to DownloadConfirmHelper.
     */
    public void registerDownloadConfirmListener() {
        if (rewardVideoAd != null) {
            if (SdkConfig.isDownloadConfirmEnabled()) {
                rewardVideoAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                    @Override
                    public void onDownloadConfirm(Activity activity, int confirmType, String apkInfo, DownloadConfirmCallBack callBack) {
                        // Fall back to the activity the ad was shown in
                        if (!ActivityUtils.isActivityAlive(activity)) {
                            // activityRef is null until show has run, and the referenced activity
                            // can be garbage-collected, so either case leaves activity null.
                            activity = activityRef == null ? null : activityRef.get();
                        }

                        if (!ActivityUtils.isActivityAlive(activity)) {
                            // When neither activity is alive, the method returns without invoking
                            // callBack.
                            return;
                        }

                        DownloadConfirmHelper.show(activity, confirmType, apkInfo, callBack, null);
                    }
                });
            }
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup rootView) {
        if (!checkAdsEnabled()) {
            return false;
        }

        // The null check must come first because isPrepared dereferences rewardVideoAd.
        if (rewardVideoAd == null || !isPrepared()) {
            return false;
        }
        // The activity is stored before showAD so that a download prompt raised during display can
        // fall back to it.
        activityRef = new WeakReference<>(activity);
        rewardVideoAd.showAD(activity);
        played = true;
        return true;
    }
}
