/*
 * Exposes three RippleView settings as setters, each writing straight into an inherited field: the
 * reverse flag, the repeat flag and the spacing.
 */
package com.wx.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.n.notify.view.RippleView;

/** RippleView's ripples with a wave's settings: their direction, one or many, and the time between them. */
public class WaveView extends RippleView {

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * What reverse changes is decided entirely inside RippleView.
     */
    public void setMaxToMin(boolean maxToMin) {
        reverse = maxToMin;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    /** The least time, in ms, between two waves. */
    public void setSpeed(int speed) {
        // A larger value means fewer waves, not faster ones.
        spacing = speed;
    }
}
