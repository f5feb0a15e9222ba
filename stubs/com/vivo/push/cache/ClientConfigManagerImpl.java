package com.vivo.push.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the vendor push SDK's client config (not served by any registry): on a device without the vendor's
 * push service the push switch and the debug flag are kept in the app's own preferences, both off until set.
 */
public class ClientConfigManagerImpl {

    public static final String PREFS = "push_client_config";
    public static final String ENABLE_PUSH = "enable_push";
    private static final String DEBUG = "debug";
    private final SharedPreferences prefs;

    private ClientConfigManagerImpl(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ClientConfigManagerImpl getInstance(Context context) {
        return new ClientConfigManagerImpl(context);
    }

    public boolean isEnablePush() {
        return prefs.getBoolean(ENABLE_PUSH, false);
    }

    public boolean isDebug() {
        return prefs.getBoolean(DEBUG, false);
    }

    /** Sets the debug flag from the push service's mode value (non-zero is on) and answers it. */
    public boolean isDebug(int mode) {
        prefs.edit().putBoolean(DEBUG, mode != 0).apply();
        return mode != 0;
    }

    public void clearPush() {
        prefs.edit().clear().apply();
    }
}
