/*
 * Fills the lower part of the view with a translucent rectangle whose height follows the level set
 * by setProgress.
 */
package com.wx.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Water filling the view from the bottom up to the given level. */
public class WaterLevelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public WaterLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#8034C759"));
    }

    /** The level, from 0 (empty) to 1 (full). */
    public void setProgress(float progress) {
        // Values outside 0..1 are clamped, so 1.5 draws full and -0.2 draws empty.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The top edge sits at height × (1 − level); for example, a 200 px view at 0.25 fills from
        // y 150 to 200.
        canvas.drawRect(0f, getHeight() * (1f - progress), getWidth(), getHeight(), paint);
    }
}
