/** Stand-in for the Pangle (bytedance openadsdk) ad SDK, which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad error on the main looper. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    void showDislikeDialog();

    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
