/*
 * Interstitial manager contract: it takes ad listener callbacks plus per-loader success, failure
 * and timeout reports, exposes a state and current ad view, and starts and ends work through load
 * and destroy. DefaultImpls holds empty static bodies for onAdChosen and onOtherPrice.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.BidResult;
import com.privitro.new1.AdInfo;

public interface InterstitialAdManager extends InterstitialAdListener {

    int getState();

    void onAdChosen(@NonNull InterstitialAdView adView);

    @Nullable
    InterstitialAdView getAdView();

    /**
     * loaderId tells which loader reported; the flags give the calling thread, whether the view
     * came from cache, and the timeout status.
     */
    void onItemLoaded(int loaderId, @NonNull InterstitialAdView interstitialAdView,
                boolean onMainThread, boolean fromCache, boolean timedOut);

    void onItemFailed(int loaderId, String adUnitId, @NonNull AdInfo adInfo, boolean onMainThread, boolean timedOut);

    void onItemTimeout(int loaderId, String adUnitId, boolean onMainThread);

    void onOtherPrice(@NonNull BidResult bidResult);

    void bindAdData(@NonNull InterstitialAdController.AdState data);

    void setRequestId(String requestId);

    boolean load(Activity activity);


    void destroy();

    /**
     * Default bodies of onAdChosen and onOtherPrice: layers other than client bidding ignore them.
     */
    final class DefaultImpls {
        static void onAdChosen(@NonNull InterstitialAdManager manager, @NonNull InterstitialAdView adView) {
        }

        static void onOtherPrice(@NonNull InterstitialAdManager manager, @NonNull BidResult bidResult) {
        }
    }
}
