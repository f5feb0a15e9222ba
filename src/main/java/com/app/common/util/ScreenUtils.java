/*
 * Converts sizes to pixels using the display metrics of the context that AppProxy supplies.
 * Besides dp and sp, applyUnit handles units 6 to 10. These either divide by density or scale
 * against a reference screen of 720 by 1280 pixels at density 2. The height and width factors are
 * cached in static fields after their first use.
 */
package com.app.common.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.kunyu.lib.app_proxy.app.AppProxy;

public class ScreenUtils {
    public static Float heightScale;
    public static Float widthScale;

    public static float getHeightScale() {
        if (heightScale == null) {
            // Example: a 1080x1920 screen at density 3 gives 1920*2/(3*1280) = 1.0, the reference
            // proportion. The cached factor does not follow later changes to the metrics.
            heightScale = getScreenHeight() * 2.0F / (getDensity() * 1280.0F);
        }
        return heightScale;
    }

    public static float getDensity() {
        final DisplayMetrics displayMetrics = AppProxy.getContext().getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    public static float getWidthScale() {
        if (widthScale == null) {
            widthScale = getScreenWidth() * 2.0F / (getDensity() * 720.0F);
        }
        return widthScale;
    }

    public static int getScreenHeight() {
        final DisplayMetrics displayMetrics = AppProxy.getContext().getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth() {
        final DisplayMetrics displayMetrics = AppProxy.getContext().getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int toPixels(int dipValue) {
        // The float result is truncated toward zero: 3 dp at density 2.625 gives 7.875, which
        // becomes 7.
        return (int) applyUnit(TypedValue.COMPLEX_UNIT_DIP, dipValue, AppProxy.getContext().getResources().getDisplayMetrics());
    }

    private static float applyUnit(int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(unit, value, metrics);
            // 6 to 10 are the app's own units
            case 6:
                return value / metrics.density;
            case 7:
                return value / metrics.scaledDensity;
            case 8:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getHeightScale(), metrics);
            case 9:
                return value * getHeightScale();
            case 10:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getWidthScale(), metrics);
            // Units not listed above yield 0.
            default:
                return 0;
        }
    }
}
