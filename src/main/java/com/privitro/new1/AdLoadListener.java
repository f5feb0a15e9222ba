/*
 * Events an ad raises to the layer that loaded it; only onClose takes the wider Ad type, so
 * implementations cast it.
 */
package com.privitro.new1;

import androidx.annotation.NonNull;

/**
 * 广告事件：加载这条广告的层通过 AbstractAdController.addListener 收到
 */
public interface AdLoadListener {

    void onLoaded(@NonNull LoadedAd ad);

    /**
     * 曝光
     */
    void onShow(@NonNull LoadedAd ad);

    void onClick(@NonNull LoadedAd ad);

    void onError(@NonNull LoadedAd ad);

    void onClose(@NonNull Ad ad);
}
