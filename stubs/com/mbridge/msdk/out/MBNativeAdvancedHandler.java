/** Stand-in for the Mintegral SDK's native advanced ad (the SDK is not served): a load answers no fill on the main looper. */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class MBNativeAdvancedHandler {
    private final String placementId;
    private final String unitId;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setNativeViewSize(int width, int height) {}

    public void setCloseButtonState(MBMultiStateEnum state) {}

    public void setPlayMuteState(int state) {}

    public void autoLoopPlay(int mode) {}

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLoadFailed(new MBridgeIds(placementId, unitId), "no fill");
        });
    }

    public void loadByToken(String token) {
        load();
    }

    /**
     * Always null in this stub, while the real handler returns the view that holds the ad.
     */
    public ViewGroup getAdViewGroup() {
        return null;
    }

    public void release() {}
}
