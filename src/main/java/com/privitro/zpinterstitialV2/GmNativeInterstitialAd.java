/*
 * Adapts a GMNativeAd to the interstitial base class. show() connects the ad's click and show
 * callbacks to notifyClick/notifyImpressed and its dislike selection to dismiss(). It then renders
 * the ad and attaches the express view. releaseResources() destroys the ad once and drops the
 * reference.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.privitro.common.bean.ItemBean;

/**
 * GroMore native ad shown as an interstitial: its express view goes into the container and its
 * dislike closes it.
 */
class GmNativeInterstitialAd extends BaseInterstitialAd {
    /**
     * Not final so releaseResources() can null it; after release, show() always stops at the null
     * check.
     */
    private GMNativeAd nativeAd;

    GmNativeInterstitialAd(@NonNull String positionTag, @NonNull ItemBean bean, GMNativeAd nativeAd) {
        super(positionTag, bean);
        this.nativeAd = nativeAd;
    }

    /**
     * Proceeds only when checkAdsEnabled(), super.show() and isPrepared() pass, in that order.
     * Callbacks are attached and render() runs before the express view is fetched. A null view
     * therefore returns false after those steps have run, leaving the container unchanged. Returns
     * true only once the view has been added.
     */
    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!checkAdsEnabled()) return false;
        if (!super.show(activity, container)) return false;
        if (nativeAd == null || !isPrepared()) return false;
        nativeAd.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdClick() {
                notifyClick();
            }

            @Override
            public void onAdShow() {
                notifyImpressed();
            }
        });
        // The activity is passed through as given, even when null. Only a selected dislike reason
        // closes the ad; cancel, refuse and show are ignored.
        nativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
            @Override
            public void onSelected(int position, String value) {
                dismiss();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }

            @Override
            public void onShow() {
            }
        });
        nativeAd.render();
        View view = nativeAd.getExpressView();
        if (view == null) return false;
        container.setVisibility(View.VISIBLE);
        container.addView(view);
        // played is set only on the success path, after the view is in the container.
        played = true;
        return true;
    }

    @Override
    public void releaseResources() {
        // The null check plus reset makes a second call a no-op.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
