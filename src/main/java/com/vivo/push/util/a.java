package com.vivo.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A preferences file of the push SDK: opened by name, cleared whole; also applies editors. */
public final class a {

    private SharedPreferences b;

    public final void a(Context context, String name) {
        this.b = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final void a() {
        if (this.b != null) {
            a(this.b.edit().clear());
        }
    }

    public static void a(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
