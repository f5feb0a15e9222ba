package com.vivo.push;

import android.content.Context;

/**
 * Stand-in for the vendor push SDK's public client (not served by any registry): a device without the
 * vendor's push service, so {@link #isSupport()} answers false and nothing is started.
 */
public class PushClient {

    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    /**
     * Never calls back here; the SDK reports through the listener.
     */
    public void turnOnPush(IPushActionListener listener) {
    }
}
