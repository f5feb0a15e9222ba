/** Stand-in for the Baidu SDK's express feed ad (the SDK is not served); no load yields one. */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

public interface ExpressResponse {
    void setInteractionListener(ExpressInteractionListener listener);

    void setAdPrivacyListener(ExpressAdDownloadWindowListener listener);

    void setAdDislikeListener(ExpressDislikeListener listener);

    void render();

    View getExpressAdView();

    void bindInteractionActivity(Activity activity);

    void biddingSuccess(String price);

    void biddingFail(String reason);

    String getECPMLevel();

    boolean isAdAvailable();

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);
    }

    interface ExpressAdDownloadWindowListener {
        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();

        void adDownloadWindowShow();

        void adDownloadWindowClose();
    }

    interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick();

        void onDislikeWindowClose();
    }
}
