/*
 * Adapts a com.kwad SDK feed ad to the ad controller base. show runs the base checks, then
 * installs a listener that forwards clicks, exposures and dislikes to the base controller, and
 * then attaches the SDK's feed view to the container.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.kwad.sdk.api.KsFeedAd;

class KsFeedAdWrapper extends AbstractAdController {

    private KsFeedAd feedAd;

    public KsFeedAdWrapper(@NonNull String adChanceTag, @NonNull ItemBean itemBean,
                           @NonNull KsFeedAd feedAd) {
        super(adChanceTag, itemBean);
        this.feedAd = feedAd;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!isPrepared()) {
            return false;
        }

        boolean displayStatus = super.show(activity, container);
        if (!displayStatus) {
            return false;
        }

        if (feedAd == null) {
            return false;
        }

        // The listener is set before getFeedView; a dislike closes the ad, and the download tip
        // dialog callbacks do nothing.
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyClicked();
            }

            @Override
            public void onAdShow() {
                notifyExposed();
            }

            @Override
            public void onDislikeClicked() {
                close();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });

        View feedAdView = feedAd.getFeedView(activity);
        if (feedAdView != null) {
            // A view that has a parent cannot be added to another container, so a feed view that
            // is already attached is left in place.
            if (feedAdView.getParent() == null) {
                container.addView(feedAdView);
            }
        }

        // shown is set and true is returned even when getFeedView returns null.
        shown = true;
        return true;
    }

}
