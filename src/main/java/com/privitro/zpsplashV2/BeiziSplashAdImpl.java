/*
 * Wraps a loaded Beizi SplashAd for the shared splash flow: once the base show and canShow() allow
 * it, the caller's skip view is hidden, shown is set, and the container is handed to the Beizi ad
 * to render.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.beizi.fusion.SplashAd;
import com.privitro.common.bean.ItemBean;

/** A Beizi splash ad: shown in the container, with the network's own skip button. */
public class BeiziSplashAdImpl extends ZpInnerSplashAdImpl {
    private final SplashAd beiziAd;

    public BeiziSplashAdImpl(@NonNull String adPositionTag, @NonNull ItemBean bean, @NonNull SplashAd beiziAd) {
        super(adPositionTag, bean);
        this.beiziAd = beiziAd;
    }

    @Override
    public boolean show(Activity activity, View skipView, ViewGroup container) {
        super.show(activity, skipView, container);
        if (!canShow()) {
            return false;
        }
        if (skipView != null) {
            // INVISIBLE rather than GONE keeps the skip view's space in the layout while it is
            // hidden.
            skipView.setVisibility(View.INVISIBLE);
        }
        shown = true;
        beiziAd.show(container);
        return true;
    }
}
