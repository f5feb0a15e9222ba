/*
 * Shows a GMNativeAd in a container as an AbstractAdController, taking its eCPM from the ad's
 * pre-eCPM at construction. show first passes the base checks, then installs one listener that
 * forwards click, exposure and render failure to the base notifications. An express ad is
 * rendered, and its view is added only when rendering succeeds. A self-rendered ad is bound into
 * the shared card layout at once. releaseResources destroys the ad and clears the reference, after
 * which show returns false.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;

import java.util.Collections;

/**
 * GroMore 原生广告：模板广告渲染成功后加入容器，自渲染广告填入通用原生卡片（同 zpsplashV2.GroMoreNativeSplashAd）
 */
class GmNativeAd extends AbstractAdController {

    private GMNativeAd nativeAd;

    public GmNativeAd(@NonNull String adPositionTag, @NonNull ItemBean bean, @NonNull GMNativeAd nativeAd) {
        super(adPositionTag, bean);
        this.nativeAd = nativeAd;
        // AdUtils.parseToInt turns the pre-eCPM string into the int stored by setEcpm; this is the
        // only place the eCPM is set in this class.
        setEcpm(AdUtils.parseToInt(nativeAd.getPreEcpm()));
    }

    @Override
    public void releaseResources() {
        if (nativeAd != null) {
            // The ad is destroyed before the field is cleared, and the null check makes a second
            // call do nothing.
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup container) {
        // Both isPrepared and the base show must pass before any listener is installed or any view
        // is added.
        if (!isPrepared()) {
            return false;
        }
        if (!super.show(activity, container)) {
            return false;
        }
        if (nativeAd == null) {
            return false;
        }
        // The listener is installed before render() or registerView, so events from either path
        // reach the base notifications.
        nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                notifyClicked();
            }

            @Override
            public void onAdShow() {
                notifyExposed();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                notifyFailed();
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                // Reads the field again because releaseResources may have cleared it before this
                // callback. The parent check stops the view from being added twice, which addView
                // would reject.
                View expressView = nativeAd == null ? null : nativeAd.getExpressView();
                if (expressView != null && expressView.getParent() == null) {
                    container.addView(expressView);
                }
            }
        });
        if (nativeAd.isExpressAd()) {
            nativeAd.render();
        } else {
            // The self-rendered path fills the card synchronously with title, description and
            // icon; Glide loads the poster into img_poster afterwards, tied to the given activity.
            ViewGroup adView = inflateCard(activity, container, nativeAd.getTitle(), nativeAd.getDescription(), nativeAd.getIconUrl());
            Glide.with(activity).load(nativeAd.getImageUrl()).into((ImageView) adView.findViewById(R.id.img_poster));
            GMViewBinder binder = new GMViewBinder.Builder(R.layout.m_native_page).titleId(R.id.text_title)
                    .descriptionTextId(R.id.text_desc).iconImageId(R.id.img_logo).mainImageId(R.id.img_poster)
                    .callToActionId(R.id.btn_download).build();
            // The whole card is the clickable view, and the download button is the only
            // call-to-action view.
            nativeAd.registerView(adView, Collections.singletonList(adView),
                    Collections.singletonList(adView.findViewById(R.id.btn_download)), binder);
            container.addView(adView);
        }
        // shown is set even for an express ad whose render has not finished yet.
        shown = true;
        return true;
    }
}
