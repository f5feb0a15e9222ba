/** Stand-in for the Sigmob ad SDK (windad), which no registry serves: only the members the ad code calls; the SDK is never initialised and loads answer with its error on the main looper. */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdSuccessLoad();

    void onSplashAdFailToLoad(WindAdError error, String placementId);

    void onSplashAdSuccessPresent();

    void onSplashAdClicked();

    void onSplashClosed();
}
