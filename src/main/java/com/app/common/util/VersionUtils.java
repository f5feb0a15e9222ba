/*
 * Reports whether the device runs API 26 (Oreo) or newer.
 */
package com.app.common.util;

import android.os.Build;

public class VersionUtils {
    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
