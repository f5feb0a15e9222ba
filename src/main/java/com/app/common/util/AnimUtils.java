/*
 * Factory of looping view animations; callers must start the returned animator and cancel it
 * themselves.
 */
package com.app.common.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/** Ready-made view animations. */
public class AnimUtils {

    /** Moves the view up and down through the given offsets (in pixels), over and over. */
    public static ObjectAnimator createBounceAnimator(View view, float... offsets) {
        // Offsets 0, -20, 0 lift the view 20 px and drop it back every 1000 ms, restarting
        // forever.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offsets);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }
}
