package com.vivo.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The push SDK's local store: one preferences file, opened with a context. */
public class w {

    public static final String a_4 = "PushStore";
    private static final String NAME = "com.vivo.push.store";

    public SharedPreferences b;

    /** Opens the store; false without a context. */
    public final boolean a(Context context) {
        if (context == null) {
            return false;
        }
        if (this.b == null) {
            this.b = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return true;
    }
}
