/*
 * Analytics singleton that only logs. Every event is written with Log.i as the event name followed
 * by the params map's toString, and throwables go to Log.w, all under TAG.
 */
package com.kunyu.lib.app_proxy.analytics;

import android.util.Log;

import java.util.Map;

/** The app's analytics facade: each event goes to the log under the tag "Analytics". */
public class Analytics {
    public static final String TAG = "Analytics";
    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public void record(String event, Map<String, ?> params) {
        Log.i(TAG, event + " " + params);
    }

    /**
     * Records under the fixed event name reyun_ad_show.
     */
    public void reyunAdIdShow(Map<String, ?> params) {
        record("reyun_ad_show", params);
    }

    public void onThrowable(Throwable error) {
        Log.w(TAG, error);
    }
}
