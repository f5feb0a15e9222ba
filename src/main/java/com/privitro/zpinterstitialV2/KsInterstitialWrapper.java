/*
 * Wraps an already loaded KsInterstitialAd so it is shown through the base class lifecycle and
 * readiness checks.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * ks-interstitial-implementation
 */
class KsInterstitialWrapper extends BaseInterstitialAd {

    private KsInterstitialAd ksAd;

    protected KsInterstitialWrapper(@NonNull String positionTag, @NonNull ItemBean data, KsInterstitialAd ad) {
        super(positionTag, data);

        this.ksAd = ad;
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup container) {
        // The order matters: with ads disabled, failure is notified first; then super.show binds
        // and clears the container; then readiness is checked.
        if (!checkAdsEnabled()) {
            return false;
        }
        if (!super.show(activity, container)) {
            return false;
        }
        if (ksAd == null || !isPrepared()) {
            return false;
        }
        final KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .build();
        ksAd.showInterstitialAd(activity, config);
        // Setting played makes isPrepared false, so the same instance cannot be shown twice.
        played = true;
        return true;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }
}
