package com.app.common.util;

import android.content.Context;
import android.util.TypedValue;

/** View measures. */
public class ViewUtils {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
