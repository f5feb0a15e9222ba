/*
 * Shows a Toutiao express native ad by adding its rendered express view to the container. When an
 * activity is given, a dislike callback is installed, so choosing a reason or cancelling in the
 * dislike dialog closes the ad. For one position id, matched against a decrypted constant, the
 * container also gets its own background. releaseResources destroys the ad and clears the field.
 */
package com.privitro.new1;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;

/**
 * 穿山甲 渲染式广告
 */
class ToutiaoNativeAd extends AbstractAdController {
    private TTNativeExpressAd ad;
    /**
     * Copy of the position id, used only to choose the container background in show.
     */
    String positionTag;
    public ToutiaoNativeAd(@NonNull String positionId, @NonNull ItemBean adItem, @NonNull TTNativeExpressAd ad) {
        super(positionId, adItem);
        this.ad = ad;
        positionTag=positionId;
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup adContainer) {
        if (!isPrepared()) return false;

        if (!super.show(activity, adContainer)) {
            return false;
        }
        if (ad == null) {
            return false;
        }
        // With no activity, no dislike callback is set, so the dislike dialog never triggers
        // close().
        if (activity != null) {
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // Choosing a reason and cancelling both close the ad. onShow does nothing.
                    close();
                }

                @Override
                public void onCancel() {
                    close();
                }
            });
        }
        adContainer.addView(ad.getExpressAdView());

        if(!TextUtils.isEmpty(positionTag) && TextUtils.equals(positionTag, StringDecryptor.decrypt("BQBXIQ=="))){
            adContainer.setBackgroundResource(R.drawable.native_done_bg_csj);
        }
        shown = true;
        return true;
    }

    @Override
    public void releaseResources() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

}
