/*
 * Draws count dots spaced evenly across the width and staggered in height. They rise from the
 * bottom and wrap back around while a repeating linear animator advances one shared phase. stop
 * cancels the animator and leaves the dots frozen. setup and setScale show on the next frame, but
 * a new speed takes effect only on the next start.
 */
package com.wx.widget.view.floatview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** Dots rising through the view, over and over, until stopped. */
public class FloatView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float scale = 1f;
    private int count;
    private int speed = 1;
    private float phase;

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    /** The dots' radius, in dp. */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /** How many dots, and how many view heights a dot rises in a second. */
    public void setup(int count, int speed) {
        this.count = count;
        // Speeds below 1 become 1, which also keeps the division in start from dividing by zero.
        this.speed = Math.max(speed, 1);
    }

    public void start() {
        // Cancels any previous animator first, so two animators never advance the phase together.
        stop();
        // One cycle lasts 1000 / speed ms in integer division; for example, speed 3 gives 333 ms.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000L / speed);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dp radius is converted to pixels on each frame; for example, scale 2 at density 3
        // gives 6 px.
        float radius = scale * getResources().getDisplayMetrics().density;
        // With count 0 nothing is drawn, so no dots appear until setup is called.
        for (int i = 0; i < count; i++) {
            // Dot i is offset by i/count of a cycle, which spreads the dots evenly in height. With
            // 4 dots at phase 0.9, dot 1 sits at (0.9 + 0.25) % 1 = 0.15 of the height, measured
            // from the bottom.
            float y = ((phase + (float) i / count) % 1f) * getHeight();
            // Each dot is centred in its own column, width/count wide.
            canvas.drawCircle(getWidth() * (i + 0.5f) / count, getHeight() - y, radius, paint);
        }
    }
}
