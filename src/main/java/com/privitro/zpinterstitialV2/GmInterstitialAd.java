/*
 * Wraps a GMInterstitialAd for the interstitial base class. show() attaches a listener, displays
 * the ad, and then derives the price and ecpm from the SDK's pre-ecpm string. The listener turns
 * click, show and close callbacks into the base class's notifyClick, notifyImpressed and dismiss.
 * Readiness needs both the base check and the SDK's isReady.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.privitro.adapter.AdapterHelper;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;

import java.lang.ref.WeakReference;

class GmInterstitialAd extends BaseInterstitialAd {

    private GMInterstitialAd interstitialAd;

    protected GmInterstitialAd(@NonNull String adId, @NonNull ItemBean itemBean, GMInterstitialAd interstitialAd) {
        super(adId, itemBean);
        this.interstitialAd = interstitialAd;
    }


    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup adContainer) {
        // Both checkAdsEnabled() and super.show() must pass before the ad object is even checked.
        if (!checkAdsEnabled()) return false;
        if (!super.show(activity, adContainer)) {
            return false;
        }
        if (interstitialAd == null || !isPrepared()) {
            return false;
        }

        if (bean.isBidding()) {
            // Bidding items hand the container to AdapterHelper as a weak reference before the ad
            // is shown.
            AdapterHelper.setContainerRef(new WeakReference<>(adContainer));
        }
        // Set just before showAd so this display's impression, click and close callbacks reach the
        // base class.
        interstitialAd.setAdInterstitialListener(interstitialListener);
        interstitialAd.showAd(activity);

        // The pre-ecpm string is parsed to an int, and the price is that value divided by 100 with
        // integer division. For example, 1234 gives a price of 12 and an ecpm of 1234.
        int ecpm = AdUtils.parseToInt(interstitialAd.getPreEcpm());
        setPrice((ecpm / 100));
        setEcpm(ecpm);
        played = true;
        return true;
    }

    GMInterstitialAdListener interstitialListener = new GMInterstitialAdListener() {

        @Override
        public void onInterstitialAdClick() {
            notifyClick();
        }

        @Override
        public void onInterstitialShow() {
            notifyImpressed();
        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onInterstitialClosed() {
            // Closing the ad dismisses this wrapper through the base class.
            dismiss();
        }

        @Override
        public void onInterstitialShowFail(AdError adError) {

        }
    };

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && interstitialAd.isReady();
    }


    @Override
    public void releaseResources() {
        super.releaseResources();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
