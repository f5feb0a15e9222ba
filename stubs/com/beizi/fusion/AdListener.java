/** Stand-in for the Beizi ad SDK (fusion), which no registry serves: only the members the ad code calls; loads answer with the SDK's failure callback on the main looper. */
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdTick(long millisLeft);
}
