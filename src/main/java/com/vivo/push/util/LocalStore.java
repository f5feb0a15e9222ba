/*
 * Opens one private preferences file under a fixed name. prefs is set on the first open with a
 * non-null context and reused after that; subclasses such as AppLocalStore edit it.
 */
package com.vivo.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The push SDK's local store: one preferences file, opened with a context. */
public class LocalStore {

    public static final String TAG = "PushStore";
    private static final String NAME = "com.vivo.push.store";

    public SharedPreferences prefs;

    /** Opens the store; false without a context. */
    public final boolean open(Context context) {
        if (context == null) {
            return false;
        }
        // A later open with a different context keeps the first prefs.
        if (this.prefs == null) {
            this.prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return true;
    }
}
