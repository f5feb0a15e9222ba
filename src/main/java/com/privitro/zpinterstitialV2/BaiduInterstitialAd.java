/*
 * Wraps a Baidu ExpressInterstitialAd as a BaseInterstitialAd with a fixed 30-minute lifetime. Bid
 * results are passed back to the SDK: reportEcpm signals a bidding success, and reportBid signals
 * a bidding failure with a code chosen by the winner's price type. show() stops when ads are
 * disabled, when the base check fails or when no SDK ad is held; otherwise it shows the SDK ad on
 * the activity and marks it played.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;

import java.util.concurrent.TimeUnit;

class BaiduInterstitialAd extends BaseInterstitialAd {

    private ExpressInterstitialAd expressAd;

    protected BaiduInterstitialAd(@NonNull String positionTag, @NonNull ItemBean item, ExpressInterstitialAd expressAd) {
        super(positionTag, item);
        this.expressAd = expressAd;

        // 百度广告固定 30 分钟过期
        this.timeoutMillis = TimeUnit.MINUTES.toMillis(30);
    }

    @Override
    public void reportBid(BidResult winner) {
        super.reportBid(winner);
        // The failure code sent to the SDK depends on why this ad lost: a low floor price, a lower
        // price than another bidder, or any other price type.
        if (winner.getPriceType() == PriceType.LOW_FLOOR_PRICE) {
            expressAd.biddingFail(StringDecryptor.decrypt("c18L"));
        } else if (winner.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            expressAd.biddingFail(StringDecryptor.decrypt("c18K"));
        } else {
            expressAd.biddingFail(StringDecryptor.decrypt("eF8J"));
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!checkAdsEnabled()) {
            return false;
        }
        if (!super.show(activity, container)) {
            return false;
        }
        if (expressAd == null) {
            return false;
        }
        expressAd.show(activity);
        played = true;
        return true;
    }

    @Override
    public String getECPMLevel() {
        return expressAd.getECPMLevel();
    }

    @Override
    public void reportEcpm(int ecpmInt) {
        super.reportEcpm(ecpmInt);
        expressAd.biddingSuccess("");
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }
}
