/** Stand-in for the GroMore (bytedance msdk) mediation SDK, which no registry serves: only the members the ad code calls; its config never loads, so loads answer with the SDK's error on the main looper. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {
    public GMSplashAd(Activity activity, String adUnitId) {
    }

    /**
     * The slot is ignored and no request is made; the load always fails, unlike the real splash
     * ad.
     */
    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onSplashAdLoadFail(new AdError(-1, "no config (GroMore SDK stand-in)")));
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
    }

    /**
     * Empty: unlike the real ad, nothing shows, and the listener passed to setAdSplashListener is
     * dropped.
     */
    public void showAd(ViewGroup container) {
    }

    public String getPreEcpm() {
        return null;
    }
}
