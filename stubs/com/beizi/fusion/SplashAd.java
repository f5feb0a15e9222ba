/** Stand-in for the Beizi ad SDK (fusion), which no registry serves: only the members the ad code calls; loads answer with the SDK's failure callback on the main looper. */
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    /** The code every load fails with: the stand-in has no ads. */
    public static final int NO_AD = 1;
    private final AdListener listener;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeoutMillis) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(NO_AD));
    }

    /**
     * Adds nothing to the container here, unlike the Beizi SDK.
     */
    public void show(ViewGroup container) {
    }
}
