/*
 * Adapts a loaded Baidu ExpressResponse to the ad controller base with a 30-minute timeout. On
 * show, after readiness and base checks, it registers interaction, privacy and dislike listeners,
 * renders, binds the activity and adds the express view to the container. SDK callbacks are
 * forwarded to the base notify methods or to close. Bid outcomes go back to the response, and
 * expiry also depends on the SDK's availability flag. After releaseResources nulls the response,
 * show returns false and isExpired returns true.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.vallelia.cleaner.StringDecryptor;

import java.util.concurrent.TimeUnit;

class BaiduExpressAd extends AbstractAdController {

    /**
     * Set in the constructor and cleared by releaseResources; when null, show fails and the ad
     * counts as expired.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressAd(@NonNull String positionTag, @NonNull ItemBean item, ExpressResponse expressResponse) {
        super(positionTag, item);
        this.expressResponse = expressResponse;
        // Replaces the base timeout with 30 minutes, which is 1,800,000 ms.
        this.timeoutMillis = TimeUnit.MINUTES.toMillis(30);
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!isPrepared()) {
            return false;
        }

        boolean show = super.show(activity, container);
        if (!show) {
            return false;
        }

        if (expressResponse == null) {
            return false;
        }
        // bindListeners ends by calling render(), so the callbacks are attached before rendering
        // starts and before the view is requested.
        bindListeners();

        final View expressAdView = expressResponse.getExpressAdView();
        if (expressAdView == null) {
            return false;
        }
        // shown is set only after the view has been added, so every early return leaves it
        // untouched.
        expressResponse.bindInteractionActivity(activity);
        container.addView(expressAdView);
        shown = true;
        return true;
    }
    private void bindListeners() {
        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {

            @Override
            public void onAdClick() {
                notifyClicked();
            }

            @Override
            public void onAdUnionClick() {
                notifyClicked();
            }

            @Override
            public void onAdRenderSuccess(View view, float expressWidth, float expressHeight) {
            }

            @Override
            public void onAdExposed() {
                notifyExposed();
            }

            @Override
            public void onAdRenderFail(View view, String msg, int code) {
                // A render failure is reported as a failed ad.
                notifyFailed();
            }
        });

        // Privacy and download-window events are accepted but ignored.
        expressResponse.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void onADPrivacyClick() {

            }

            @Override
            public void adDownloadWindowShow() {

            }

            @Override
            public void adDownloadWindowClose() {

            }
        });

        expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {

            @Override
            public void onDislikeWindowShow() {

            }

            @Override
            public void onDislikeItemClick() {
                // Picking a dislike reason closes the ad.
                close();
            }

            @Override
            public void onDislikeWindowClose() {

            }
        });

        expressResponse.render();
    }

    @Override
    public void reportShow(int price) {
        super.reportShow(price);
        // The base bookkeeping runs first, then the win is reported to the response.
        expressResponse.biddingSuccess("");
    }

    @Override
    public void reportBidResult(BidResult bidResult) {
        super.reportBidResult(bidResult);
        // Each of the two low-price types sends its own coded reason to biddingFail, and every
        // other price type sends a third.
        if (bidResult.getPriceType() == PriceType.LOW_FLOOR_PRICE) {
            expressResponse.biddingFail(StringDecryptor.decrypt("c18L"));
        } else if (bidResult.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            expressResponse.biddingFail(StringDecryptor.decrypt("c18K"));
        } else {
            expressResponse.biddingFail(StringDecryptor.decrypt("eF8J"));
        }
    }

    @Override
    public String getECPMLevel() {
        return expressResponse.getECPMLevel();
    }

    @Override
    public boolean isExpired() {
        // A released or SDK-unavailable response expires the ad at once; only otherwise does the
        // base check decide.
        if (expressResponse == null || !expressResponse.isAdAvailable()) {
            return true;
        }
        return super.isExpired();
    }

    @Override
    public void releaseResources() {
        // Only the reference is dropped, and no view is removed from the container.
        if (expressResponse != null) {
            expressResponse = null;
        }
    }
}
