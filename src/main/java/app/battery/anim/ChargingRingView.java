/*
 * Animates a battery ring: one image turns through 0 to 360 at a constant speed, another pulses,
 * and a water level view fills from 0 to 1 once. bindViews finds the three views, initAnimators
 * builds one animator per view, and startAnimations and stopAnimations start or cancel all three
 * together.
 */
package app.battery.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.wx.widget.view.WaterLevelView;

import zw.circle.CircleViewBase;

/**
 * 电池流光环
 */
public class ChargingRingView extends CircleViewBase {

    private ObjectAnimator ringAnimator;
    private ObjectAnimator lightAnimator;
    private ValueAnimator progressAnimator;

    private ImageView ringImage;
    private ImageView lightImage;

    private WaterLevelView waterLevelView;

    public ChargingRingView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_in_circle_battery;
    }

    @Override
    protected void bindViews(View mainView) {
        ringImage = mainView.findViewById(R.id.iv_ring);
        lightImage = mainView.findViewById(R.id.iv_light);
        waterLevelView = mainView.findViewById(R.id.water_level);
    }

    @Override
    protected void initAnimators(View mainView) {
        // Swings between 1 and 0.6 in 200 ms steps, reversing each time, and never stops on its
        // own.
        lightAnimator = ObjectAnimator.ofFloat(lightImage, StringDecryptor.decrypt(""), 1f, 0.6f);
        lightAnimator.setRepeatMode(ValueAnimator.REVERSE);
        lightAnimator.setRepeatCount(ValueAnimator.INFINITE);
        lightAnimator.setDuration(200);

        // 0 to 360 over 500 ms means two full cycles per second; the linear interpolator keeps the
        // speed even across each restart.
        ringAnimator = ObjectAnimator.ofFloat(ringImage, StringDecryptor.decrypt(""), 0, 360);
        ringAnimator.setDuration(500);
        ringAnimator.setInterpolator(new LinearInterpolator());
        ringAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        ringAnimator.setRepeatMode(ObjectAnimator.RESTART);

        // Runs once with no repeat: after a 500 ms delay it rises from 0 to 1 over 2 s, e.g. 1 s
        // after the delay the view receives 0.5.
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(2000);
        progressAnimator.setStartDelay(500);
        progressAnimator.addUpdateListener(
                animation -> waterLevelView.setProgress((Float) animation.getAnimatedValue()));
    }

    @Override
    public void startAnimations() {
        ringAnimator.start();
        lightAnimator.start();
        progressAnimator.start();
    }

    @Override
    public void stopAnimations() {
        // Cancelling leaves the water level at whatever fraction it had reached, and the next
        // start runs it from 0 again.
        ringAnimator.cancel();
        lightAnimator.cancel();
        progressAnimator.cancel();
    }
}
