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

    private float initialRadius = 50;
    private float maxRadius = 900;
    private long duration = 4000;
    private int rippleMaxAlpha = 255;
    private float maxRadiusRate = 1f;
    private boolean maxRadiusSet;
    private boolean started;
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
            if (radius < maxRadius) {
                paint.setAlpha(ripple.getAlpha());
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
            } else {
                ripples.remove();
            }
        }

        if (this.ripples.size() == 0
                || this.ripples.get(this.ripples.size() - 1).getRadius() - initialRadius > getPadding() / 1f) {
            this.ripples.add(new Ripple());
        }

        if (this.ripples.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initialRadius = getWidth() / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (!maxRadiusSet) {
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
        }
    }

    private class Ripple {

        private final long startTime = System.currentTimeMillis();

        float getRadius() {
            float normalizedTime = (System.currentTimeMillis() - startTime) * 1f / duration;
            return initialRadius + interpolator.getInterpolation(normalizedTime) * (maxRadius - initialRadius);
        }

        int getAlpha() {
            float normalizedTime = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            return (int) (rippleMaxAlpha - interpolator.getInterpolation(normalizedTime) * rippleMaxAlpha);
        }

    }
}
