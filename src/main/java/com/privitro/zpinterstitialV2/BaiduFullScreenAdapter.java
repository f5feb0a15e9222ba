/*
 * Wraps a Baidu full-screen video ad as an interstitial, passing bid outcomes and show requests on
 * to it while the base class keeps shared state such as the played flag and the timeout. Bid
 * results and eCPM reports go through the base class first, and only then to the Baidu ad.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;

import java.util.concurrent.TimeUnit;

class BaiduFullScreenAdapter extends BaseInterstitialAd {
    private final FullScreenVideoAd baiduAd;

    protected BaiduFullScreenAdapter(@NonNull String adPositionTag, @NonNull ItemBean itemBean, FullScreenVideoAd baiduAd) {
        super(adPositionTag, itemBean);
        this.baiduAd = baiduAd;
        // Overrides the base timeout with 30 minutes, which is 30 × 60,000 = 1,800,000 ms.
        timeoutMillis = TimeUnit.MINUTES.toMillis(30);
    }


    @Override
    public void reportBid(BidResult bidResult) {
        super.reportBid(bidResult);
        // Picks one of three reason codes by price type, after the base class has recorded the
        // result; any price type other than the two low-price cases gets the last code.
        if (bidResult.getPriceType() == PriceType.LOW_FLOOR_PRICE) {
            baiduAd.biddingFail(StringDecryptor.decrypt("c18L"));
        } else if (bidResult.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            baiduAd.biddingFail(StringDecryptor.decrypt("c18K"));
        } else {
            baiduAd.biddingFail(StringDecryptor.decrypt("eF8J"));
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup adView) {
        if (!checkAdsEnabled()) {
            return false;
        }
        // Checks run in order: disabled ads or a base refusal stop the call before the Baidu ad is
        // touched, and played is set only after show has been called on it.
        if (!super.show(activity, adView)) {
            return false;
        }
        if (baiduAd == null) {
            return false;
        }
        baiduAd.show();
        played = true;
        return true;
    }

    @Override
    public String getECPMLevel() {
        return baiduAd.getECPMLevel();
    }

    @Override
    public void reportEcpm(int ecpm) {
        super.reportEcpm(ecpm);
        // Reports the win to the Baidu ad after the base class has handled the eCPM.
        baiduAd.biddingSuccess("");
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }
}
