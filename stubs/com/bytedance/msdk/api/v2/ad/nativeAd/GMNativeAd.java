/** Stand-in for the GroMore (bytedance msdk) mediation SDK, which no registry serves: only the members the ad code calls; its config never loads, so loads answer with the SDK's error on the main looper. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

import java.util.List;
import java.util.Map;

public interface GMNativeAd {
    String getPreEcpm();

    Map<String, Object> getMediaExtraInfo();

    boolean isExpressAd();

    int getAdImageMode();

    String getImageUrl();

    List<String> getImageList();

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getActionText();

    int getInteractionType();

    int getAdNetworkPlatformId();

    boolean hasDislike();

    void setDislikeCallback(Activity activity, GMDislikeCallback callback);

    void setNativeAdListener(GMNativeAdListener listener);

    void setVideoListener(GMVideoListener listener);

    View getExpressView();

    void render();

    void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder);

    void destroy();
}
