/*
 * Animates a long value toward a target over 500 ms and passes each frame's value to an optional
 * listener. A call made while an animation is running only stores the new target; when the run
 * ends, the end listener starts another run if the target has moved. startValue is set as soon as
 * a run starts, so each run begins where the previous one was headed.
 */
package com.app.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;

public class LongValueAnimator {

    /**
     * Holds where the next run starts; it equals the target of the run most recently started.
     */
    private long startValue;
    private long targetValue;
    private ValueAnimator animator;
    private OnUpdateListener listener;

    public void setListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public void animateTo(long targetValue) {
        this.targetValue = targetValue;
        // The running animation is left alone; the end listener below picks up the newer target.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofObject(new TypeEvaluator<Long>() {
            @Override
            public Long evaluate(float fraction, Long startValue, Long endValue) {

                // This is linear interpolation: from 100 to 300 at fraction 0.25 it gives 100 +
                // 0.25 × 200 = 150.
                return (long) (startValue + fraction * (endValue - startValue));
            }
        }, startValue, LongValueAnimator.this.targetValue);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long value = (long) animation.getAnimatedValue();
                if (listener != null) {
                    listener.onUpdate(value);
                }
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Suppose the value animates to 100 and animateTo(200) arrives mid-run: once the
                // run ends, startValue is 100 and the target is 200, so a 100→200 run follows.
                if (startValue != LongValueAnimator.this.targetValue) {
                    animateTo(LongValueAnimator.this.targetValue);
                }
            }
        });
        animator.setDuration(500);
        animator.start();
        // This is set only after start() so the evaluator has already received the old start
        // value.
        startValue = targetValue;
    }

    public void cancel() {
        // ValueAnimator.cancel also fires onAnimationEnd, so a pending target that differs can
        // start a new run.
        if (animator != null) {
            animator.cancel();
        }
    }

    public interface OnUpdateListener {
        void onUpdate(long value);
    }
}
