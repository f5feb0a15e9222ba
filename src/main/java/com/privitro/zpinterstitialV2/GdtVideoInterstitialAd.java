/*
 * Adapts a UnifiedInterstitialAD shown as a full-screen video to the interstitial base class. A
 * media listener set in the constructor records when the video finishes, and isVideoComplete()
 * exposes that flag. Bid results and winning prices go through the base class and then to the SDK
 * as loss or win notifications. show() passes the ads-enabled, base and readiness gates, keeps the
 * activity weakly for the download-confirm fallback, and opens the full-screen ad.
 * releaseResources() destroys the ad and nulls the field, so later shows return false.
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
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

import zw.downloadconfirm.DownloadConfirmHelper;

class GdtVideoInterstitialAd extends BaseInterstitialAd {


    private UnifiedInterstitialAD interstitialAd;
    private WeakReference<Activity> activityRef;
    /**
     * Set only by onVideoComplete and never reset, so once true it stays true for this instance.
     */
    private boolean videoCompleted;


    protected GdtVideoInterstitialAd(@NonNull String adId, @NonNull ItemBean itemBean, UnifiedInterstitialAD interstitialAd) {
        super(adId, itemBean);
        this.interstitialAd = interstitialAd;
        // Registered in the constructor so completion is tracked from the first playback, which
        // means the ad passed in must not be null. Only onVideoComplete changes state; the other
        // callbacks do nothing.
        interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {

            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady(long l) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoComplete() {
                videoCompleted = true;
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }
        });
    }


    @Override
    public void reportBid(BidResult result) {
        super.reportBid(result);

        // Same mapping as the plain interstitial: low-price losses send the winning price with
        // code 1, and anything else sends 0 with code 10001.
        if (result.getPriceType() == PriceType.LOW_FLOOR_PRICE || result.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            interstitialAd.sendLossNotification(result.getPrice(), 1, "");
        } else {
            interstitialAd.sendLossNotification(0, 10001, "");
        }
    }


    @Override
    public int getFloorLevel() {
        return interstitialAd.getECPM();
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && interstitialAd.isValid();
    }


    @Override
    public void reportEcpm(int price) {
        super.reportEcpm(price);

        // The base class records the price before the SDK is told this ad won.
        interstitialAd.sendWinNotification(price);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();

        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Clearing the field makes show() return false and setDownloadConfirm() a no-op from
            // then on.
            interstitialAd = null;
        }
    }


    public void setDownloadConfirm() {
        if (interstitialAd == null || !SdkConfig.isDownloadConfirmEnabled()) return;

        interstitialAd.setDownloadConfirmListener(new DownloadConfirmListener() {

            @Override
            public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
                // fall back to the activity the ad was shown in
                if (!ActivityUtils.isActivityAlive(activity)) {
                    activity = activityRef == null ? null : activityRef.get();
                }
                // Skips the dialog when neither the callback's activity nor the stored one is
                // alive.
                if (ActivityUtils.isActivityAlive(activity)) {
                    DownloadConfirmHelper.show(activity, i, s, downloadConfirmCallBack, null);
                }
            }
        });
    }

    /**
     * False until the SDK reports the video finished.
     */
    boolean isVideoComplete() {
        return videoCompleted;
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup adContainer) {
        // All three gates must pass in order: checkAdsEnabled(), super.show(), then a live, valid
        // ad.
        if (!checkAdsEnabled()) return false;
        if (!super.show(activity, adContainer)) {
            return false;
        }
        if (interstitialAd == null || !isPrepared()) {
            return false;
        }

        // Kept weakly for the download-confirm listener's fallback before the ad is displayed.
        activityRef = new WeakReference<>(activity);

        interstitialAd.showFullScreenAD(activity);

        played = true;
        return true;
    }
}
