package com.vivo.push.util;

import android.content.Context;

/** Holds the application context for the push SDK's stores. */
public final class x {

    private static x c;

    public Context a;

    public static synchronized x b(Context context) {
        if (c == null) {
            c = new x();
            c.a = context.getApplicationContext();
        }
        return c;
    }
}
