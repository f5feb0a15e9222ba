/*
 * Contract for a single ad unit. It covers loading through load2, readiness checks, showing into a
 * caller-supplied container, and teardown through destroy or release. It also carries the bidding
 * inputs (price, bid token, floor) and the outcome passed to onBidResult. Lifecycle and display
 * calls are marked main-thread, while the identity getters are marked callable from any thread.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.privitro.BidResult;
import com.privitro.common.bean.ItemBean;

/**
 * The type parameter ties each ad to a listener type whose callbacks receive that ad.
 */
public interface Ad<T extends AdListener2<?>> {

    void setMuted(boolean muted);

    @MainThread
    @UiThread
    void destroy();

    @MainThread
    @UiThread
    boolean isPrepared();

    @MainThread
    @UiThread
    void load2();

    @MainThread
    @UiThread
    void setSkipEnabled(boolean enabled);

    @MainThread
    @UiThread
    boolean show(@NonNull Activity activity, @NonNull ViewGroup container);

    boolean canShow();

    int getFloorLevel();

    void setFloorLevel(int level);

    void release();

    @AnyThread
    @NonNull
    String getAdPositionTag();

    @AnyThread
    @NonNull
    String getAdUnitId();

    @AnyThread
    @NonNull
    String getPositionId();


    String getAdSource();

    String getECPMLevel();

    void setPrice(int price);

    @NonNull
    ItemBean getItem();

    void setBidToken(String bidToken);

    void setBidFloor(int bidFloor);

    long getTimeout();

    float getScore();

    void onBidResult(BidResult bidResult);

    long getLoadTime();

    String getAdType();
}
