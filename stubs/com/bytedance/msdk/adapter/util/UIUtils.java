/** Stand-in for the GroMore (bytedance msdk) mediation SDK, which no registry serves: only the members the ad code calls; its config never loads, so loads answer with the SDK's error on the main looper. */
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public final class UIUtils {
    private UIUtils() {}

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
