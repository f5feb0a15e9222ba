package com.privitro.zpinterstitialV2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.BidResult;
import com.privitro.new1.AdInfo;

public interface InterstitialAdManager extends InterstitialAdListener {

    int getAdType();

    void setAdView(@NonNull InterstitialAdView adView);

    @Nullable
    InterstitialAdView getAdView();

    void showAd(int adType, @NonNull InterstitialAdView interstitialAdView,
                boolean isLoadResult5, boolean isRealtimePrice, boolean isShowOnLoaded);

    void loadAd(int isCacheOnly, String otherInfo, @NonNull AdInfo adInfo, boolean isUserCall, boolean isShowOnLoaded);

    void preloadAd(int adType, String posId, boolean checkNotExpire);

    void showWithRequest(@NonNull BidResult bidResult1);

    void bindAdData(@NonNull InterstitialAdController.AdState data);

    void setAdUnitId(String posId);

    boolean canShow(Activity activity);


    void destroy();

    /**
     * Default bodies of setAdView and showWithRequest: layers other than client bidding ignore them.
     */
    final class DefaultImpls {
        static void bindAdView(@NonNull InterstitialAdManager manager, @NonNull InterstitialAdView adView) {
        }

        static void bindRequest(@NonNull InterstitialAdManager manager, @NonNull BidResult bidResult) {
        }
    }
}
