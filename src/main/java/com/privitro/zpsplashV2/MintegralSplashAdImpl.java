/*
 * Wraps a Mintegral splash handler as a splash entry with a 30-second timeout. show hides the
 * placeholder view and points the SDK's dialog activity at the showing activity. It then either
 * loads and shows by bid token for bidding items or shows the already-loaded ad.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.common.bean.ItemBean;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.lang.ref.WeakReference;

public class MintegralSplashAdImpl extends ZpInnerSplashAdImpl {
    private final MBSplashHandler mbHandler;
    private final String bidToken;

    public MintegralSplashAdImpl(@NonNull String adPositionTag,
                                 @NonNull ItemBean bean,
                                 @NonNull MBSplashHandler mbHandler,
                                 String bidToken) {
        super(adPositionTag, bean);

        this.mbHandler = mbHandler;
        // Replaces the inherited timeout for this network.
        this.timeoutSeconds = 30;
        this.bidToken = bidToken;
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

        // The inherited container field, not the parameter, decides whether anything is displayed;
        // if it is null, true is still returned.
        if (this.container != null) {
            shown = true;
            MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));

            // Bidding items use the token given to the constructor, passed on as-is even if null.
            if (bean.isBidding()) {
                mbHandler.loadAndShowByToken(bidToken, container);
            } else {
                mbHandler.show(container);
            }
        }

        return true;
    }
}
