/*
 * Shows a KsNativeAd by filling the shared native card with its app name, description and icon,
 * setting the download button's text to the action description, and registering the card for
 * interaction. Clicks and exposures go to the base controller's notifications. The download-dialog
 * callback returns false, and the tip-dialog callbacks do nothing. releaseResources only drops the
 * reference, so show returns false afterwards.
 */
package com.privitro.new1;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsNativeAd;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;

import java.util.Collections;

/**
 * 快手 自渲染原生广告：按 KsFeedAdWrapper 的写法展示，素材填入通用原生卡片
 */
class KsNativeAdWrapper extends AbstractAdController {

    private KsNativeAd nativeAd;

    public KsNativeAdWrapper(@NonNull String adChanceTag, @NonNull ItemBean itemBean, @NonNull KsNativeAd nativeAd) {
        super(adChanceTag, itemBean);
        this.nativeAd = nativeAd;
    }

    @Override
    public void releaseResources() {
        nativeAd = null;
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup container) {
        // Both base checks must pass before anything is inflated or registered.
        if (!isPrepared()) {
            return false;
        }
        if (!super.show(activity, container)) {
            return false;
        }
        if (nativeAd == null) {
            return false;
        }
        ViewGroup adView = inflateCard(activity, container, nativeAd.getAppName(), nativeAd.getAdDescription(), nativeAd.getAppIconUrl());
        ((Button) adView.findViewById(R.id.btn_download)).setText(nativeAd.getActionDescription());
        // The whole card is the only clicked view, and the activity is passed straight through to
        // registerViewForInteraction.
        nativeAd.registerViewForInteraction(activity, adView, Collections.singletonList(adView), new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                notifyExposed();
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        // The card is added only after registration, so interaction is wired before the view
        // appears.
        container.addView(adView);
        // shown is set once the card is in the container.
        shown = true;
        return true;
    }
}
