/*
 * Adapts a KsNativeAd to the interstitial base class. show() asks the ad for a video view with a
 * default play config and adds it to the container. It then registers the container for
 * interaction so the ad's click and show callbacks reach notifyClick and notifyImpressed.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.privitro.common.bean.ItemBean;

import java.util.Collections;

/**
 * Kuaishou native ad shown as an interstitial: its video view goes into the container.
 */
class KsNativeAdWrapper extends BaseInterstitialAd {
    /**
     * Final and never cleared; this class does not override releaseResources(), so the ad object
     * stays referenced.
     */
    private final KsNativeAd nativeAd;

    KsNativeAdWrapper(@NonNull String positionTag, @NonNull ItemBean bean, KsNativeAd nativeAd) {
        super(positionTag, bean);
        this.nativeAd = nativeAd;
    }

    /**
     * Gated by checkAdsEnabled(), super.show() and isPrepared() in that order. A null video view
     * returns false before the container is made visible or touched.
     */
    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!checkAdsEnabled()) return false;
        if (!super.show(activity, container)) return false;
        if (nativeAd == null || !isPrepared()) return false;
        View view = nativeAd.getVideoView(activity, new KsAdVideoPlayConfig.Builder().build());
        if (view == null) return false;
        container.setVisibility(View.VISIBLE);
        container.addView(view);
        // Registration happens after the view is added. The video view is passed as the
        // single-element clickable list, with the container as the root.
        nativeAd.registerViewForInteraction(activity, container, Collections.singletonList(view),
                new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View v, KsNativeAd ad) {
                        notifyClick();
                    }

                    @Override
                    public void onAdShow(KsNativeAd ad) {
                        notifyImpressed();
                    }

                    // Returns false and never uses the supplied listener.
                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
                        return false;
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }
                });
        // played is set only after the view is attached and registered.
        played = true;
        return true;
    }
}
