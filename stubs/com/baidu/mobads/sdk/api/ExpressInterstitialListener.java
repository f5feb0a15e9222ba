/** Stand-in for the Baidu ad SDK (mobads), which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad callback on the main looper. */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onAdClick();

    void onNoAd(int reason, String message);

    void onADLoaded();

    void onADExposed();

    void onAdClose();

    void onADExposureFailed();

    void onAdFailed(int reason, String message);

    void onLpClosed();

    void onVideoDownloadFailed();

    void onVideoDownloadSuccess();
}
