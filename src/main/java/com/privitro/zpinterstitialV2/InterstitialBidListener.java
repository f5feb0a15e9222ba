/*
 * Extends the slot lifecycle callbacks with bid win, bid loss and impression-detail events, each
 * carrying a non-null key-value map.
 */
package com.privitro.zpinterstitialV2;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Adds bid win, bid loss and impression-detail callbacks as key-value maps.
 */
public interface InterstitialBidListener extends InterstitialSlotListener {

    void onBidWin(@NonNull Map<String, Object> result);

    void onBidFail(@NonNull Map<String, Object> result);

    /**
     * 广告曝光回调详情
     */
    void onAdImpressedDetail(@NonNull Map<String, Object> result);

}
