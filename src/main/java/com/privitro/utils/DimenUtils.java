/*
 * Converts the screen size from pixels to dp by dividing by density, truncates to int, then
 * subtracts the margin twice. Example: 1080 px at density 3.0 with a margin of 16 gives 360 − 32 =
 * 328.
 */
package com.privitro.utils;

import android.content.Context;

import com.app.common.util.ScreenUtils;

public final class DimenUtils {
    private DimenUtils() {}

    /** The screen width in dp less the given margin on each side. */
    public static int getAdWidthDp(int marginDp) {
        return (int) (ScreenUtils.getScreenWidth() / ScreenUtils.getDensity()) - 2 * marginDp;
    }

    /** The screen height in dp less the given margin on each side. */
    public static int getAdHeightDp(Context context, int marginDp) {
        // The height comes from the context's display metrics, while the width comes from
        // `ScreenUtils`.
        return (int) (context.getResources().getDisplayMetrics().heightPixels
                / context.getResources().getDisplayMetrics().density) - 2 * marginDp;
    }
}
