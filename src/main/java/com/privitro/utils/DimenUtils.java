package com.privitro.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Ad sizes from the screen's size. */
public final class DimenUtils {

    private DimenUtils() {}

    /** The screen's width in dp less the given margin (in dp) on each side. */
    public static int getAdWidthDp(int marginDp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density) - 2 * marginDp;
    }
}
