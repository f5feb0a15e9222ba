/** Stand-in for the Tencent ad SDK (GDT), which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad error on the main looper. The SDK's given classes (ADSize, SDKSrcConfig, DevTools, AdError) stay in src/main/java. */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
