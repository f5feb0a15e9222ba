/*
 * Draws a white 4 px line over the children, sweeping from left to right once, over one second,
 * for each startMoveLine call.
 */
package com.wx.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame around an ad; startMoveLine runs a light line once along its top edge. */
public class MoveLineFrameLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no sweep has run. dispatchDraw draws only while the value is in [0, 1), so the line
     * disappears once the animator reaches 1.
     */
    private float position = -1f;

    public MoveLineFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);
        setWillNotDraw(false);
    }

    public void startMoveLine() {
        // Each call starts a new animator. Overlapping calls all write position, so the line
        // follows whichever animator updated last.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        animator.addUpdateListener(a -> {
            position = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (position >= 0f && position < 1f) {
            float x = position * getWidth();
            // The line is a quarter of the width long and starts at x. For example, width 400 at
            // position 0.5 draws from 200 to 300, and late in the sweep the line runs past the
            // right edge.
            canvas.drawLine(x, 0f, x + getWidth() / 4f, 0f, paint);
        }
    }
}
