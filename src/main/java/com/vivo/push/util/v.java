package com.vivo.push.util;

import zw.AdEventTracker.AppContextHolder;

/** The local store opened on the application context: values put by key, or cleared whole. */
public final class v extends w {

    private static v c;

    public static synchronized v b() {
        if (c == null) {
            c = new v();
            c.a(AppContextHolder.context);
        }
        return c;
    }

    public final void a(String key, int value) {
        a.a(this.b.edit().putInt(key, value));
    }

    public final void a(String key, String value) {
        a.a(this.b.edit().putString(key, value));
    }

    public final void a() {
        a.a(this.b.edit().clear());
    }
}
