/*
 * Wraps a Baidu SplashAd so it can act as a splash ad in the shared splash hierarchy, with its
 * expiry fixed at thirty minutes in the constructor. Bid outcomes are forwarded to the wrapped ad,
 * and show draws it into the caller's container. The bidding, show and destroy overrides run the
 * superclass logic before touching the Baidu object.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.SplashAd;
import com.privitro.BidResult;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecoder;

import java.util.concurrent.TimeUnit;

public class BaiduSplashAd extends ZpInnerSplashAdImpl {

    private SplashAd splashAd;

    public BaiduSplashAd(@NonNull String adPositionTag, @NonNull ItemBean itemBean, @NonNull SplashAd splashAd) {
        super(adPositionTag, itemBean);
        this.splashAd = splashAd;
        /**
         * 百度开屏广告的过期时间
         */
        expireDuration = TimeUnit.MINUTES.toMillis(30);
    }


    @Override
    public void onBidResult(BidResult bidResult) {
        super.onBidResult(bidResult);
        // Every branch reports a bidding failure. The price type only selects which encoded reason
        // string is sent, and any type other than the two checked falls to the third string.
        if (bidResult.getPriceType() == com.privitro.PriceType.LOW_FLOOR_PRICE) {
            splashAd.biddingFail(StringDecoder.decode("c18L"));
        } else if (bidResult.getPriceType() == com.privitro.PriceType.LOW_OTHER_PRICE) {
            splashAd.biddingFail(StringDecoder.decode("c18K"));
        } else {
            splashAd.biddingFail(StringDecoder.decode("eF8J"));
        }
    }


    @Override
    public boolean show(Activity activity, View skipView, ViewGroup container) {
        super.show(activity, skipView, container);
        // The shared skip view is hidden even when the wrapped ad is null and show then returns
        // false.
        if (skipView != null) {
            skipView.setVisibility(View.INVISIBLE);
        }

        if (splashAd == null) {
            return false;
        }

        splashAd.show(container);
        // shown is set only after the ad has been given the container, so a null ad leaves it
        // false.
        shown = true;
        return true;
    }


    @Override
    public String getECPMLevel() {
        return splashAd.getECPMLevel();
    }


    @Override
    public void onBidWin(int i) {
        super.onBidWin(i);
        splashAd.biddingSuccess("");
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
