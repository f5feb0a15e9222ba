package com.privitro.utils;

import android.content.Context;

import com.kunyu.lib.app_proxy.app.AppProxy;

public final class DimenUtils {
    private DimenUtils() {}

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The screen width in dp less the given margin on each side. */
    public static int getAdWidthDp(int marginDp) {
        Context context = AppProxy.getContext();
        return (int) (getScreenWidth(context) / context.getResources().getDisplayMetrics().density) - 2 * marginDp;
    }

    /** The screen height in dp less the given margin on each side. */
    public static int getAdHeightDp(Context context, int marginDp) {
        return (int) (getScreenHeight(context) / context.getResources().getDisplayMetrics().density) - 2 * marginDp;
    }
}
