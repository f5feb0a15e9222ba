/*
 * Wraps a GDT splash ad (SplashAD) as a bidding-capable splash entry. The constructor creates the
 * SDK ad, and fetchAd loads it without showing it. Bid results and wins are passed to the SDK as
 * loss or win notifications, and show hands the container to the SDK. The creating activity is
 * held weakly, and readiness requires it to still be alive. show also records the showing
 * activity, which the download-confirm listener from bindDownloadConfirm falls back to when the
 * SDK's own activity is gone.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.ActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.lang.ref.WeakReference;

import zw.downloadconfirm.DownloadConfirmHelper;

public class GdtSplashAdImpl extends ZpInnerSplashAdImpl {
    private SplashAD gdtAd;
    /**
     * Weak, so the wrapper does not keep the creating activity alive; isPrepared treats a cleared
     * reference as not ready.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set only by show when a container is given, so the download-confirm fallback finds nothing
     * before the ad is shown.
     */
    private WeakReference<Activity> dialogActivityRef;

    public GdtSplashAdImpl(@NonNull Activity activity,
                           @NonNull String adPositionTag,
                           @NonNull ItemBean bean,
                           SplashADListener listener) {
        super(adPositionTag, bean);

        gdtAd = new SplashAD(activity, bean.getId(), listener, 3500);
        activityRef = new WeakReference<>(activity);
    }


    @Override
    public void onBidResult(BidResult bidResult) {
        super.onBidResult(bidResult);

        // Low-price outcomes report the bid price with reason 1; every other price type, unknown
        // ones included, reports price 0 with reason 10001.
        if (bidResult.getPriceType() == PriceType.LOW_FLOOR_PRICE ||
                bidResult.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            gdtAd.sendLossNotification(bidResult.getPrice(), 1, "");
        } else {
            gdtAd.sendLossNotification(0, 10001, "");
        }
    }

    @Override
    public int getEcpm() {
        return gdtAd.getECPM();
    }

    @Override
    public boolean isPrepared() {
        Activity activity = activityRef == null ? null : activityRef.get();
        return ActivityUtils.isActivityAlive(activity) && super.isPrepared();
    }

    @Override
    public void onBidWin(int secondEcpm) {
        super.onBidWin(secondEcpm);
        gdtAd.sendWinNotification(secondEcpm);
    }

    /**
     * Only loads; the fetched ad is displayed later when show passes a container.
     */
    void fetchAd() {
        gdtAd.fetchAdOnly();
    }

    String getEcpmLevel() {
        return gdtAd != null ? gdtAd.getECPMLevel() : null;
    }

    public void bindDownloadConfirm() {
        // The listener is installed only when SdkConfig enables download confirmation and the ad
        // exists.
        if (gdtAd != null && SdkConfig.isDownloadConfirmEnabled()) {
            gdtAd.setDownloadConfirmListener(new DownloadConfirmListener() {
                @Override
                public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
                    // If the activity supplied by the SDK is no longer alive, use the one recorded
                    // by show; if neither is alive, no dialog is shown and the callback is not
                    // invoked here.
                    if (!ActivityUtils.isActivityAlive(activity)) {
                        activity = dialogActivityRef == null ? null : dialogActivityRef.get();
                    }
                    if (ActivityUtils.isActivityAlive(activity)) {
                        DownloadConfirmHelper.show(activity, i, s, downloadConfirmCallBack, null);
                    }
                }
            });
        }
    }

    @Override
    public boolean show(Activity activity, View viewTarget, ViewGroup container) {
        super.show(activity, viewTarget, container);
        // canShow is checked after super.show, so any state set there is visible to it.
        if (!canShow()) {
            return false;
        }

        // With a null container nothing is displayed and shown is left unchanged, yet true is
        // still returned.
        if (container != null) {
            this.dialogActivityRef = new WeakReference<>(activity);
            shown = true;
            gdtAd.showAd(container);
        }

        return true;
    }
}
