/*
 * Declares the events an interstitial slot reports to its owner; loaders forward failure, reward,
 * click, close and skip through it.
 */
package com.privitro.zpinterstitialV2;

/**
 * Lifecycle callbacks for an ad, from preparation to close.
 */
public interface InterstitialSlotListener {
    /**
     * 点击时回调
     */
    void onAdClicked();

    /**
     * 视频跳过
     */
    void onAdVideoSkipped();

    /**
     * 获得奖励
     */
    void onAdRewarded();

    /**
     * 关闭时调用
     */
    void onAdClosed();

    /**
     * 广告失败
     */
    void onAdFailed();

    /**
     * 广告展示（曝光）
     */
    void onAdImpressed();

    void onAdPrepared();
}
