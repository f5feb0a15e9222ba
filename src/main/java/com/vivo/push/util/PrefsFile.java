/*
 * Wraps one SharedPreferences file. open must run before clear, and clear does nothing while no
 * file is open.
 */
package com.vivo.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A preferences file of the push SDK: opened by name, cleared whole; also applies editors. */
public final class PrefsFile {

    private SharedPreferences prefs;

    public final void open(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final void clear() {
        if (this.prefs != null) {
            apply(this.prefs.edit().clear());
        }
    }

    /**
     * apply writes to memory at once and to disk in the background, and reports no result.
     */
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
