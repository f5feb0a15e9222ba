package com.privitro.new1;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/** Hands each shown ad on to the app's EventBus subscribers. */
public final class AdEventDispatcher {
    private static final AdEventDispatcher instance = new AdEventDispatcher();
    private static final Map<String, AdCascadeManager> cascadeManagers = new HashMap<>();

    /** The one native ad cascade of an ad position, made on first use. */
    public static synchronized AdCascadeManager getCascadeManager(String adPositionTag) {
        AdCascadeManager manager = cascadeManagers.get(adPositionTag);
        if (manager == null) {
            manager = new AdCascadeManager();
            cascadeManagers.put(adPositionTag, manager);
        }
        return manager;
    }

    public static AdEventDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Ad ad) {
        EventBus.getDefault().post(ad);
    }
}
