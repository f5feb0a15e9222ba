/*
 * Checks that an Activity exists and is neither finishing nor destroyed.
 */
package com.privitro.utils;

import android.app.Activity;

public class ActivityUtils {

    /** 判断 activity 是否还存活 */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

}
