/*
 * Posts runnables to a Handler on the main looper, so work queued from any thread runs later on
 * the main thread.
 */
package com.vivo.push;

import android.os.Handler;
import android.os.Looper;

/** Runs the app's callbacks on the main thread. */
public final class CallbackExecutor {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
