/*
 * Wraps a TTSplashAd as a splash entry. show hides the placeholder view, takes the SDK-provided
 * splash view and adds it to the container. It first detaches the view from any earlier parent so
 * that the view can be added again.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.privitro.common.bean.ItemBean;

public class TtSplashAdImpl extends ZpInnerSplashAdImpl {
    private TTSplashAd ttAd;

    public TtSplashAdImpl(@NonNull String adPositionTag,
                          @NonNull ItemBean bean,
                          @NonNull TTSplashAd ttAd) {
        super(adPositionTag, bean);

        this.ttAd = ttAd;
    }

    @Override
    public boolean show(Activity activity, View viewTarget, ViewGroup container) {
        super.show(activity, viewTarget, container);
        if (!canShow()) {
            return false;
        }

        if (viewTarget != null) {
            viewTarget.setVisibility(View.INVISIBLE);
        }

        View view = ttAd.getSplashView();

        // Detach the splash view from any previous parent; failures are ignored
        try {
            if (view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
        } catch (Exception e) {
        }

        // Android throws when adding a view that still has a parent, which is why the detach runs
        // first; with a null container the view stays detached and true is still returned.
        if (this.container != null) {
            shown = true;
            this.container.addView(view);
        }

        return true;
    }
}
