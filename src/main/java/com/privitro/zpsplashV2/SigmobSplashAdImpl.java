/*
 * Wraps a Sigmob WindSplashAD as a splash entry with a 30-second timeout; show hides the
 * placeholder view and asks the SDK to display the ad in the container.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.sigmob.windad.Splash.WindSplashAD;

public class SigmobSplashAdImpl extends ZpInnerSplashAdImpl {
    private WindSplashAD sigmobAd;

    public SigmobSplashAdImpl(@NonNull String adPositionTag,
                           @NonNull ItemBean bean,
                           @NonNull WindSplashAD sigmobAd) {
        super(adPositionTag, bean);

        this.sigmobAd = sigmobAd;
        timeoutSeconds = 30;
    }

    @Override
    public boolean show(Activity activity, View viewTarget, ViewGroup container) {
        super.show(activity, viewTarget, container);
        if (!canShow()) {
            return false;
        }

        // INVISIBLE rather than GONE, so the target keeps its space in the layout.
        if (viewTarget != null) {
            viewTarget.setVisibility(View.INVISIBLE);
        }

        // With a null container field nothing is displayed and shown is left unchanged, but true
        // is still returned.
        if (this.container != null) {
            shown = true;
            sigmobAd.showAd(container);
        }

        return true;
    }
}
