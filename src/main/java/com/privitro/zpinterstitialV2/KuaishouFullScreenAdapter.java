/*
 * Wraps a Kuaishou full-screen video ad as an interstitial. The constructor ties the SDK's
 * interaction callbacks to the base class notifications, and show hands the ad the activity once
 * the base checks and the prepared state pass.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.kwad.sdk.api.KsFullScreenVideoAd;

class KuaishouFullScreenAdapter extends BaseInterstitialAd {
    private KsFullScreenVideoAd ksAd;

    protected KuaishouFullScreenAdapter(@NonNull String adPositionTag, @NonNull ItemBean itemBean, KsFullScreenVideoAd ksAd) {
        super(adPositionTag, itemBean);
        this.ksAd = ksAd;

        // The ad must be non-null here because the listener is set on it at once; registering it
        // before any show lets every callback fired during playback reach this adapter.
        this.ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                dismiss();
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                // A playback error is reported as a close, not through dismiss.
                notifyClosed();
            }

            // The end of the video raises no notification of its own.
            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {
                notifyImpressed();
            }

            @Override
            public void onSkippedVideo() {
                notifyVideoSkipped();
            }

            @Override
            public void onAdClicked() {
                notifyClick();
            }
        });
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup adView) {
        if (!checkAdsEnabled()) {
            return false;
        }
        if (!super.show(activity, adView)) {
            return false;
        }
        // Besides the null check, the base prepared state must hold, so an ad that is not ready
        // returns false with played left unchanged.
        if (ksAd == null || !isPrepared()) {
            return false;
        }
        ksAd.showFullScreenVideoAd(activity, null);
        played = true;
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }
}
