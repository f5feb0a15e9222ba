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
    int getState();

    /**
     * @return 获取当前广告
     */
    @Nullable
    LoadedAd getCurrentAd();

    void onItemLoaded(int loaderId, @NonNull LoadedAd ad, boolean onMainThread, boolean fromCache, boolean timedOut);

    void onItemFailed(int loaderId,
                        String adUnitId,
                        @NonNull AdInfo cause,
                        boolean onMainThread,
                        boolean timedOut);

    void onItemTimedOut(int loaderId, String adUnitId, boolean onMainThread);

    void onAdResult(@NonNull BidResult bidResult);

    void onAdCached(@NonNull LoadedAd ad);

    void setConfig(@NonNull AdCascadeManager.AdConfig task);

    void setRequestId(String requestId);

    boolean startLoad(Activity activity);

    void reset();
}
