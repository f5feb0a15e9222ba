/*
 * Contract for a loaded splash ad: showing it into a container with an optional skip view, plus
 * the prices, timings, cache flag and bidding data that loading and reporting read.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.privitro.new1.Ad;

/** A loaded splash ad as its layer and SplashManager use it. */
public interface SplashAd extends Ad {

    /**
     * Implementations return false when the ad cannot be shown.
     */
    boolean show(Activity activity, View skipView, ViewGroup container);

    /** The price that ranks this ad against the other layers' ads, in cents. */
    int getPriority();

    int getPrice();

    int getBidPrice();

    int getEcpm();

    String getBidToken();

    long getLoadStartTime();

    long getFinishTime();

    boolean isCached();

    void setCached(boolean cached);

    void setSource(String source);

    void markShown();

    void setBiddingFailNum(int num);

    void setBiddingFailPercent(int percent);
}
