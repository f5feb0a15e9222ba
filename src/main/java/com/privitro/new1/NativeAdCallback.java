package com.privitro.new1;

/**
 * Lifecycle callbacks for a native ad: prepared, failed, impressed, closed and clicked.
 */
public interface NativeAdCallback {

    void onAdPrepared();

    void onAdFailed();

    void onAdImpressed();

    void onAdClosed();

    void onAdClicked();

}
