/*
 * Draws circles centred in the view that grow from initialRadius to maxRadius, or shrink when
 * reverse is set, over duration ms while they fade out. Each onDraw drops finished ripples, draws
 * the rest, may add a new ripple, and schedules the next frame 10 ms later while any ripple
 * remains. start and stop switch spawning on and off. A Ripple stores only its start time and
 * reads the view's current settings on every frame, so changing a setting also changes ripples
 * already running.
 */
package com.n.notify.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RippleView extends View {

    /**
     * Defaults are in pixels and ms; maxRadius is replaced on the first size change unless
     * setMaxRadius was called.
     */
    private float initialRadius = 50;
    private float maxRadius = 900;
    private long duration = 4000;
    private int rippleMaxAlpha = 255;
    private float maxRadiusRate = 1f;
    private boolean maxRadiusSet;
    private boolean started;
    /** Ripples shrink from the max radius to the initial one. */
    protected boolean reverse;
    /** A ripple follows the last one; else one ripple a start. */
    protected boolean repeat = true;
    /** The least time, in ms, between two ripples. */
    protected long spacing;
    private final List<Ripple> ripples = new ArrayList<Ripple>();
    private Interpolator interpolator = new LinearInterpolator();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleView(Context context) {
        super(context);
    }


    private float getPadding() {
        // A new ripple waits until the last one has grown this far, e.g. 80 px in a 500 px wide
        // view.
        return getWidth() * 0.16f;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        Iterator<Ripple> ripples = this.ripples.iterator();
        paint.setAlpha(rippleMaxAlpha);
        while (ripples.hasNext()) {
            Ripple ripple = ripples.next();
            float radius = ripple.getRadius();
            // Once duration has passed, the ripple is removed through the iterator so the list can
            // change during the loop.
            if (ripple.elapsed() < 1f) {
                paint.setAlpha(ripple.getAlpha());
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
            } else {
                ripples.remove();
            }
        }

        // Spawns when no ripple exists, or when the last has grown past the padding and is at
        // least spacing ms old. With linear timing, 4000 ms and radii 50 to 900, growth is
        // t/4000*850, so an 80 px padding is reached at about 377 ms.
        if (started && (this.ripples.size() == 0
                || this.ripples.get(this.ripples.size() - 1).grown() > getPadding() / 1f
                && this.ripples.get(this.ripples.size() - 1).age() >= spacing)) {
            this.ripples.add(new Ripple());
            // With repeat false, spawning stops after one ripple per start.
            started = repeat;
        }

        if (this.ripples.size() > 0) {
            // The frame loop ends when the list empties; start's invalidate begins it again.
            postInvalidateDelayed(10);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (!maxRadiusSet) {
            // A 400×600 view with rate 1 gives a max radius of 200.
            maxRadius = (Math.min(w, h) * maxRadiusRate) / 2.0f;
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusSet = true;
    }

    /**
     * Takes effect only at the next size change, and only if no explicit max radius was set.
     */
    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setRippleMaxAlpha(int rippleAlpha) {
        this.rippleMaxAlpha = rippleAlpha;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void start() {
        if (!started) {
            started = true;
            invalidate();
        }
    }

    public void stop() {
        started = false;
        ripples.clear();
        invalidate();
    }

    private class Ripple {

        private final long startTime = System.currentTimeMillis();

        long age() {
            return System.currentTimeMillis() - startTime;
        }

        float elapsed() {
            return age() * 1f / duration;
        }

        float grown() {
            return interpolator.getInterpolation(elapsed()) * (maxRadius - initialRadius);
        }

        float getRadius() {
            return reverse ? maxRadius - grown() : initialRadius + grown();
        }

        int getAlpha() {
            // The interpolator is applied to the time and then again here; with linear timing,
            // halfway gives 255 - 0.5*255 = 127.
            float normalizedTime = grown() / (maxRadius - initialRadius);
            return (int) (rippleMaxAlpha - interpolator.getInterpolation(normalizedTime) * rippleMaxAlpha);
        }

    }
}
