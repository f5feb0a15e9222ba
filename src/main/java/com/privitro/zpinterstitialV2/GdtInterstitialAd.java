/*
 * Adapts a UnifiedInterstitialAD to the interstitial base class. Bid results and winning prices
 * are recorded by the base class and then sent to the SDK as loss or win notifications. Readiness
 * combines the base check with the ad's own validity. show() keeps the activity weakly, and the
 * download-confirm listener falls back to it, so that fallback only works after a show.
 * releaseResources() destroys the ad and clears the field, after which show() and isPrepared()
 * return false.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.ActivityUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.lang.ref.WeakReference;

import zw.downloadconfirm.DownloadConfirmHelper;

class GdtInterstitialAd extends BaseInterstitialAd {


    private UnifiedInterstitialAD interstitialAd;
    /**
     * Held weakly so the ad does not keep a shown activity alive; stays null until show() succeeds
     * past its checks.
     */
    private WeakReference<Activity> activityRef;


    protected GdtInterstitialAd(@NonNull String adId, @NonNull ItemBean itemBean, UnifiedInterstitialAD interstitialAd, Activity activity) {
        super(adId, itemBean);
        this.interstitialAd = interstitialAd;
    }


    @Override
    public void reportBid(BidResult result) {
        super.reportBid(result);

        // Low-price losses send the winning price with reason code 1; every other outcome sends
        // price 0 with code 10001.
        if (result.getPriceType() == PriceType.LOW_FLOOR_PRICE || result.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            interstitialAd.sendLossNotification(result.getPrice(), 1, "");
        } else {
            interstitialAd.sendLossNotification(0, 10001, "");
        }
    }


    @Override
    public int getFloorLevel() {
        // The floor level is the ecpm the SDK reports for this loaded ad.
        return interstitialAd.getECPM();
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && interstitialAd != null && interstitialAd.isValid();
    }


    @Override
    public void reportEcpm(int price) {
        super.reportEcpm(price);

        interstitialAd.sendWinNotification(price);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public void setDownloadConfirm() {
        // Does nothing when the ad was already released or the download-confirm feature is
        // switched off in SdkConfig.
        if (interstitialAd == null || !SdkConfig.isDownloadConfirmEnabled()) return;

        interstitialAd.setDownloadConfirmListener(new DownloadConfirmListener() {

            @Override
            public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
                // fall back to the activity the ad was shown in
                if (!ActivityUtils.isActivityAlive(activity)) {
                    activity = activityRef == null ? null : activityRef.get();
                }
                // If neither activity is alive, no dialog is shown and the callback is not invoked
                // from here.
                if (ActivityUtils.isActivityAlive(activity)) {
                    DownloadConfirmHelper.show(activity, i, s, downloadConfirmCallBack, null);
                }
            }
        });
    }


    String getEcpmLevel() {
        return interstitialAd == null ? null : interstitialAd.getECPMLevel();
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup adContainer) {
        if (!super.show(activity, adContainer)) {
            return false;
        }
        if (interstitialAd == null || !isPrepared()) {
            return false;
        }

        // Stored before showing so that a download-confirm request raised during display can fall
        // back to this activity.
        activityRef = new WeakReference<>(activity);

        interstitialAd.show(activity);

        played = true;
        return true;
    }
}
