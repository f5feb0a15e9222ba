/** Stand-in for the Sigmob ad SDK (windad), which no registry serves: only the members the ad code calls; the SDK is never initialised and loads answer with its error on the main looper. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.Map;

public class WindRewardedVideoAd {
    /** The error every load answers with: the SDK is never initialised. */
    public static final int NOT_INIT = 600100;
    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Starts a load; the answer is the SDK's not-initialised error. */
    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onVideoAdLoadError(new WindAdError(NOT_INIT, "not initialised (Sigmob SDK stand-in)"), "");
        });
        return true;
    }

    /**
     * Plays nothing and answers false in this stub; the SDK starts the loaded video.
     */
    public boolean show(Activity activity, Map<String, Object> options) {
        return false;
    }

    public void destroy() {
    }
}
