/*
 * Wraps a Baidu reward video ad so it can take part in bidding as an interstitial. Bid results and
 * won prices go through the base class first and are then passed on to the SDK ad as biddingFail
 * or biddingSuccess calls. show() plays the ad once the base checks pass.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;

import java.util.concurrent.TimeUnit;

class BaiduRewardVideoAd extends BaseInterstitialAd {


    private final RewardVideoAd rewardAd;

    protected BaiduRewardVideoAd(@NonNull String adId, @NonNull ItemBean itemBean, RewardVideoAd rewardVideoAd) {
        super(adId, itemBean);
        this.rewardAd = rewardVideoAd;
        // Replaces the timeout left by the superclass constructor with thirty minutes, which is
        // 1,800,000 ms.
        timeoutMillis = TimeUnit.MINUTES.toMillis(30);
    }


    @Override
    public void reportBid(BidResult result) {
        super.reportBid(result);
        // Each of the two low-price types maps to its own decoded reason string for biddingFail.
        // Any other price type takes the last branch.
        if (result.getPriceType() == PriceType.LOW_FLOOR_PRICE) {
            rewardAd.biddingFail(StringDecryptor.decode("c18L"));
        } else if (result.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            rewardAd.biddingFail(StringDecryptor.decode("c18K"));
        } else {
            rewardAd.biddingFail(StringDecryptor.decode("eF8J"));
        }
    }


    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup adContainer) {
        if (!checkAdsEnabled()) return false;
        if (!super.show(activity, adContainer)) {
            return false;
        }
        if (rewardAd == null) {
            return false;
        }
        rewardAd.show();
        // Set only after the SDK show call is made, so a failed gate leaves the ad unplayed.
        played = true;
        return true;
    }

    @Override
    public String getECPMLevel() {
        return rewardAd.getECPMLevel();
    }

    @Override
    public void reportEcpm(int price) {
        super.reportEcpm(price);

        // The won price is recorded only by the base class; the SDK success call gets an empty
        // string.
        rewardAd.biddingSuccess("");
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }
}
