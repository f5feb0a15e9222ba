/** Stand-in for the Baidu ad SDK (mobads), which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad callback on the main looper. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getVideoUrl();

    String getBaiduLogoUrl();

    String getAdLogoUrl();

    String getECPMLevel();

    int getAdActionType();

    int getDownloadStatus();

    boolean isAdAvailable(Context context);

    void biddingSuccess(String secondPrice);

    void biddingFail(String reason);

    void unionLogoClick();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
