/** Stand-in for the Tencent ad SDK (GDT), which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad error on the main looper. The SDK's given classes (ADSize, SDKSrcConfig, DevTools, AdError) stay in src/main/java. */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onVideoPageOpen();

    void onVideoPageClose();
}
