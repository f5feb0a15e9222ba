/*
 * Wraps a Mintegral reward-video handler as an interstitial. The constructor used decides the
 * mode: one takes a plain handler, the other takes a bidding handler plus its bid token. show uses
 * whichever handler is set, and releaseResources drops both references.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

class MBRewardInterstitial extends BaseInterstitialAd {

    private MBRewardVideoHandler rewardVideoHandler;
    private MBBidRewardVideoHandler bidRewardHandler;
    private String bidToken;


    protected MBRewardInterstitial(@NonNull String adId, @NonNull ItemBean itemBean, MBRewardVideoHandler rewardVideoHandler) {
        super(adId, itemBean);
        this.rewardVideoHandler = rewardVideoHandler;
    }

    /**
     * Bidding mode: the token is kept until show passes it to showFromBid.
     */
    protected MBRewardInterstitial(@NonNull String adId, @NonNull ItemBean itemBean, MBBidRewardVideoHandler bidRewardHandler, String bidToken) {
        super(adId, itemBean);
        this.bidRewardHandler = bidRewardHandler;
        this.bidToken = bidToken;
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup rootView) {
        if (!checkAdsEnabled()) {
            return false;
        }

        if (!isPrepared()) {
            return false;
        }

        if (rewardVideoHandler != null) {
            // The plain handler is shown with two strings produced by StringDecryptor.
            rewardVideoHandler.show(StringDecryptor.decrypt("cA=="), StringDecryptor.decrypt("cF0K"));
        } else if (bidRewardHandler != null) {
            bidRewardHandler.showFromBid(bidToken);
        } else {
            // This is reached when neither handler is set, for example after releaseResources. In
            // that case played stays unchanged.
            return false;
        }

        played = true;
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (rewardVideoHandler != null) {
            // The references are only cleared here; no destroy call is made on either handler.
            rewardVideoHandler = null;
        }
        if (bidRewardHandler != null) {
            bidRewardHandler = null;
        }
    }
}
