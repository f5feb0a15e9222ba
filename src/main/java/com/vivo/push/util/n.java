package com.vivo.push.util;

import android.content.Context;
import android.util.Log;

/** The push SDK's log: error (a), warning (b), info (c), debug (d); the lines about an app are logged in debug mode only. */
public final class n {

    private static boolean a;

    public static void a(boolean debug) {
        a = debug;
    }

    public static boolean a() {
        return a;
    }

    public static void a(String tag, String message) {
        Log.e(tag, message);
    }

    public static void a(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void a(Context context, String message) {
        if (a) {
            Log.i(context.getPackageName(), message);
        }
    }

    public static void b(Context context, String message) {
        if (a) {
            Log.w(context.getPackageName(), message);
        }
    }

    public static void c(Context context, String message) {
        if (a) {
            Log.e(context.getPackageName(), message);
        }
    }
}
