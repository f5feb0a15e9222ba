package com.privitro.new1;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.BidResult;

/**
 * 广告管理器的属性
 */
public interface AdProvider extends AdLoadListener {
    /**
     * As an AdLoadListener, a provider can be registered on a controller through addListener and then
     * gets its onLoaded, onShow and onClose callbacks.
     */
    int getRequestCount();

    /**
     * @return 获取当前广告
     */
    @Nullable
    LoadedAd getCurrentAd();

    void showCachedAd(int positionCtrlId, @NonNull LoadedAd ad, boolean canPreload, boolean firstRequest, boolean useCache);

    void showAdBySource(int positionCtrlId,
                        String adSource,
                        @NonNull AdInfo priceType,
                        boolean showCurrentOnFailed,
                        boolean taskAsNew);

    void showAdById(int positionCtrlId, String adId, boolean reportNow);

    void onAdResult(@NonNull BidResult bidResult);

    void onAdCached(@NonNull LoadedAd ad);

    void setConfig(@NonNull AdCascadeManager.AdConfig task);

    void onAdRequest(String adSource);

    boolean showAdInActivity(Activity activity);

    void clearAds();
}
