/*
 * Keeps one AdCascadeManager and one InterstitialAdController per ad position tag. Both are
 * created on first request and held for the life of the process in static maps. Shown ads are
 * relayed to EventBus. Both getters are synchronized on the class, so concurrent first calls for
 * one tag get the same instance.
 */
package com.privitro.new1;

import com.privitro.zpinterstitialV2.InterstitialAdController;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/** Holds each ad position's native cascade and interstitial slot, and hands each shown ad on to the app's EventBus subscribers. */
public final class AdEventDispatcher {
    private static final AdEventDispatcher instance = new AdEventDispatcher();
    private static final Map<String, AdCascadeManager> cascadeManagers = new HashMap<>();
    private static final Map<String, InterstitialAdController> controllers = new HashMap<>();

    /** The one native ad cascade of an ad position, made on first use. */
    public static synchronized AdCascadeManager getCascadeManager(String adPositionTag) {
        // A null tag is allowed here, since HashMap accepts a null key.
        AdCascadeManager manager = cascadeManagers.get(adPositionTag);
        if (manager == null) {
            manager = new AdCascadeManager();
            cascadeManagers.put(adPositionTag, manager);
        }
        return manager;
    }

    /** The one interstitial slot of an ad position, made on first use. */
    public static synchronized InterstitialAdController getController(String adPositionTag) {
        InterstitialAdController controller = controllers.get(adPositionTag);
        if (controller == null) {
            controller = new InterstitialAdController();
            controllers.put(adPositionTag, controller);
        }
        return controller;
    }

    public static AdEventDispatcher getInstance() {
        return instance;
    }

    /**
     * Posts the ad on the default EventBus; each subscriber receives it on the thread its
     * subscription mode chooses.
     */
    public void dispatch(Ad ad) {
        EventBus.getDefault().post(ad);
    }
}
