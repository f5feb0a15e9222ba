/** Stand-in for the Baidu ad SDK (mobads), which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad callback on the main looper. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressInterstitialAd {
    /** The reason every load answers with: the stand-in has no ads. */
    public static final int NO_AD = 3;
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(InterAdDownloadWindowListener listener) {
    }

    public void setDialogFrame(boolean dialogFrame) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNoAd(NO_AD, "no ad (Baidu SDK stand-in)");
        });
    }

    public void show(Activity activity) {
    }

    /**
     * Always the empty string here, whereas the Baidu SDK returns the loaded ad's eCPM price
     * level.
     */
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }

    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void onADPrivacyClose();
    }
}
