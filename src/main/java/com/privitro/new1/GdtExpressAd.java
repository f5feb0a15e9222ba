/*
 * Wraps a loaded NativeExpressADView as an ad controller. Its price is the view's eCPM, showing
 * adds the view to the caller's container, and bid outcomes go back to the view as win or loss
 * notifications. Each override runs the base controller's method first and then the view-specific
 * step. Once releaseResources has destroyed the view and cleared the field, show returns false.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.qq.e.ads.nativ.NativeExpressADView;

class GdtExpressAd extends AbstractAdController {
    private AdLoader.ExpressListener listener;
    private NativeExpressADView adView;

    public GdtExpressAd(@NonNull String positionId, @NonNull ItemBean adItem, @NonNull NativeExpressADView adView) {
        super(positionId, adItem);
        this.adView = adView;
    }

    @Override
    public void reportBidResult(BidResult bidResult) {
        super.reportBidResult(bidResult);
        // Only the two low-price outcomes send the actual bid price, with reason code 1. Every
        // other outcome sends price 0 with reason code 10001.
        if (bidResult.getPriceType() == PriceType.LOW_FLOOR_PRICE || bidResult.getPriceType() == PriceType.LOW_OTHER_PRICE) {
            adView.sendLossNotification(bidResult.getPrice(), 1, "");
        }else {
            adView.sendLossNotification(0, 10001, "");
        }
    }

    public void setExpressListener(AdLoader.ExpressListener listener) {
        this.listener = listener;
    }

    @Override
    public int getPriceCent() {
        return adView.getECPM();
    }

    @Override
    public void reportShow(int price) {
        super.reportShow(price);
        // The base class records the show first, and then the same price is sent as the winning
        // price.
        adView.sendWinNotification(price);
    }

    @Override
    public void releaseResources() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup adContainer) {
        if (!isPrepared()) return false;

        if (!super.show(activity, adContainer)) {
            return false;
        }

        // If a listener was set, it receives the showing activity before the view is attached.
        if (this.listener != null) {
            this.listener.setActivity(activity);
        }

        if (adView == null) {
            return false;
        }
        adContainer.addView(adView);

        shown = true;
        return true;
    }

}
