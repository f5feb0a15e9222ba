/** Stand-in for the GroMore (bytedance msdk) mediation SDK, which no registry serves: only the members the ad code calls; its config never loads, so loads answer with the SDK's error on the main looper. */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd {
    public GMFullVideoAd(Context context, String adUnitId) {
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFullVideoLoadFail(new AdError(-1, "no config (GroMore SDK stand-in)")));
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
    }

    public void showFullAd(Activity activity) {
    }

    /**
     * Always false here; in GroMore it turns true once an ad has loaded.
     */
    public boolean isReady() {
        return false;
    }

    public String getPreEcpm() {
        return "";
    }

    public void destroy() {
    }
}
