/*
 * Sets a view's width and height, reusing its existing layout params when it has them or creating
 * plain ViewGroup params when it has none, then reapplies them so the change takes effect.
 */
package com.privitro.utils;

import android.view.View;
import android.view.ViewGroup;

public final class ViewSizeUtils {
    private ViewSizeUtils() {}

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
