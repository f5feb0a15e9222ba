/*
 * Forwards log calls to android.util.Log. The general methods always log under the caller's tag.
 * The app methods log under the context's package name, and only once the process-wide static
 * switch has been turned on with setDebug(true).
 */
package com.vivo.push.util;

import android.content.Context;
import android.util.Log;

/** The push SDK's log: error, warning, info, debug; the lines about an app are logged in debug mode only. */
public final class PushLogger {

    /**
     * Starts false, so app lines are dropped until setDebug(true) is called.
     */
    private static boolean debug;

    public static void setDebug(boolean debug) {
        PushLogger.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The context is used only when debug is on, since getPackageName is read only in that branch.
     */
    public static void appInfo(Context context, String message) {
        if (debug) {
            Log.i(context.getPackageName(), message);
        }
    }

    public static void appWarn(Context context, String message) {
        if (debug) {
            Log.w(context.getPackageName(), message);
        }
    }

    public static void appError(Context context, String message) {
        if (debug) {
            Log.e(context.getPackageName(), message);
        }
    }
}
