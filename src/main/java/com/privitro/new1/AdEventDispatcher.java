package com.privitro.new1;

import org.greenrobot.eventbus.EventBus;

/** Hands each shown ad on to the app's EventBus subscribers. */
public final class AdEventDispatcher {
    private static final AdEventDispatcher instance = new AdEventDispatcher();

    public static AdEventDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Ad ad) {
        EventBus.getDefault().post(ad);
    }
}
