/** Stand-in for the Baidu ad SDK (mobads), which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad callback on the main looper. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullScreenVideoAd {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad (Baidu SDK stand-in)"));
    }

    /**
     * Shows nothing here, while the Baidu SDK shows the loaded video full screen.
     */
    public void show() {
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }

    public interface FullScreenVideoAdListener {
        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdSkip(float progress);

        void onAdFailed(String message);

        void onAdLoaded();

        void onAdClose(float progress);
    }
}
