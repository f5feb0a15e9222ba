/*
 * Created once, keeping the application context of the first Context passed in; later calls ignore
 * their argument and return that instance.
 */
package com.vivo.push.util;

import android.content.Context;

/** Holds the application context for the push SDK's stores. */
public final class ContextHolder {

    private static ContextHolder instance;

    public Context context;

    public static synchronized ContextHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ContextHolder();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
