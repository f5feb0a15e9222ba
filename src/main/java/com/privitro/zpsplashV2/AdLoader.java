package com.privitro.zpsplashV2;

import android.app.Activity;

import com.privitro.BidResult;
import com.privitro.new1.AdInfo;

/**
 * A splash layer: what SplashManager calls on it (reset to getStatus), what its item loaders
 * (SplashAdLoader) report to it, and the events of the ads it loaded.
 */
interface AdLoader {

    void reset();

    void setRequestId(String requestId);

    /** Starts loading; false when there is nothing to load. */
    boolean startLoad(Activity activity);

    void bindSlot(SplashManager.AdSlot slot);

    /** 101 idle, 102 loading, 103 loaded, 104 failed. */
    int getStatus();

    /** The best loaded ad of the layer, or null. */
    SplashAd getCurrentAd();

    void onBidLoss(BidResult result);

    void updateBidPrices(SplashAd winner);

    void onAdLoaded(int loaderId, SplashAd ad, boolean onMainThread, boolean fromCache, boolean timedOut);

    void onAdLoadFailed(int loaderId, String itemId, AdInfo error, boolean onMainThread, boolean timedOut);

    void onAdLoadTimeout(int loaderId, String itemId, boolean onMainThread);

    /** The ad was put on screen. */
    void onAdExposed(SplashAd ad);

    /** The network counted the impression. */
    void onAdShown(SplashAd ad);

    void onAdClicked(SplashAd ad);

    void onAdClosed(SplashAd ad);

    void onAdFailed(SplashAd ad);
}
