/** Stand-in for the Sigmob ad SDK (windad), which no registry serves: only the members the ad code calls; the SDK is never initialised and loads answer with its error on the main looper. */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

public class WindSplashAD {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;

    public WindSplashAD(Activity activity, WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSplashAdFailToLoad(
                new WindAdError(-1, "SDK not initialised (Sigmob SDK stand-in)"), request.getPlacementId()));
    }

    /**
     * Empty in this stub; the SDK would show the loaded splash in the container.
     */
    public void showAd(ViewGroup container) {
    }
}
