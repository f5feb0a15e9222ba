package com.vivo.push;

import android.os.Handler;
import android.os.Looper;

/** Runs the app's callbacks on the main thread. */
public final class f {

    private static final Handler a = new Handler(Looper.getMainLooper());

    public static void b(Runnable runnable) {
        a.post(runnable);
    }
}
