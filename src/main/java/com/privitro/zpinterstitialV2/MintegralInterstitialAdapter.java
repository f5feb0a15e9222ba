/*
 * Wraps a Mintegral interstitial that arrives as either a regular handler or a bidding handler,
 * chosen by the constructor that is used, so the other one stays null. show runs the shared base
 * checks, gives the SDK the current activity through a weak reference, then shows the ad with
 * whichever handler is present. releaseResources runs the base release and then removes the video
 * listener from that handler.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;
import com.mbridge.msdk.out.MBridgeSDKFactory.MBridgeSDK;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import java.lang.ref.WeakReference;

class MintegralInterstitialAdapter extends BaseInterstitialAd {
    /**
     * 普通广告
     */
    private MBNewInterstitialHandler interstitialHandler;
    /**
     * 竞价广告
     */
    private MBBidInterstitialVideoHandler bidVideoHandler;

    /**
     * Leaves bidVideoHandler null, so show takes the regular show path.
     */
    protected MintegralInterstitialAdapter(@NonNull String adPositionTag, @NonNull ItemBean itemBean,
                                           MBNewInterstitialHandler interstitialHandler) {
        super(adPositionTag, itemBean);
        this.interstitialHandler = interstitialHandler;
    }

    /**
     * Leaves interstitialHandler null, so show takes the showFromBid path.
     */
    protected MintegralInterstitialAdapter(@NonNull String adPositionTag, @NonNull ItemBean itemBean,
                                           MBBidInterstitialVideoHandler bidVideoHandler) {
        super(adPositionTag, itemBean);
        this.bidVideoHandler = bidVideoHandler;
    }

    @Override
    public boolean show(@Nullable Activity activity, @Nullable ViewGroup adView) {
        if (!checkAdsEnabled()) {
            return false;
        }
        if (!super.show(activity, adView)) {
            return false;
        }
        if (!isPrepared()) {
            return false;
        }
        // With no handler there is nothing to show, so the call returns before the activity is
        // handed to the SDK.
        if (interstitialHandler == null && bidVideoHandler == null) {
            return false;
        }
        MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        // Gives the SDK the activity before either show call; because the reference is weak, the
        // SDK holding it does not keep the activity alive.
        mBridgeSDK.updateDialogWeakActivity(new WeakReference<>(activity));
        // If both handlers were set, the regular one would win, but each constructor sets only one
        // of them.
        if (interstitialHandler != null) {
            interstitialHandler.show();
            played = true;
            return true;
        }
        if (bidVideoHandler != null) {
            bidVideoHandler.showFromBid();
            played = true;
            return true;
        }
        return false;
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Clearing the listener leaves later handler events with no listener that points back into
        // this released adapter.
        if (interstitialHandler != null) {
            interstitialHandler.setInterstitialVideoListener(null);
        }
        if (bidVideoHandler != null) {
            bidVideoHandler.setInterstitialVideoListener(null);
        }
    }
}
