package com.privitro.zpsplashV2;

/**
 * 开屏广告的回调接口
 */
public interface SplashAdCallback {

    /**
     * 广告展示失败
     */
    void onAdFailed();

    /**
     * 广告已准备好，可以展示
     */
    void onAdPrepared();

    /**
     * 广告展现
     */
    void onAdImpressed();

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告关闭
     */
    void onAdClosed();
}
