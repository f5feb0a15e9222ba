/** Stand-in for the GroMore (bytedance msdk) mediation SDK, which no registry serves: only the members the ad code calls; its config never loads, so loads answer with the SDK's error on the main looper. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    public GMRewardAd(Context context, String adUnitId) {
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onRewardVideoLoadFail(new AdError(-1, "no config (GroMore SDK stand-in)")));
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
    }

    /**
     * Shows nothing and grants no reward; GroMore plays the loaded video and calls the set
     * listener.
     */
    public void showRewardAd(Activity activity) {
    }

    public boolean isReady() {
        return false;
    }

    public String getPreEcpm() {
        return "";
    }

    public void destroy() {
    }
}
