/*
 * Plays a junk-clean circle animation: a white stroked ripple starts from a 34-unit radius
 * converted with ScreenUtils, while a fan image is spun with accelerating rotation. setupViews
 * configures the views that bindViews stored, startAnimations plays them, and cancelAnimators
 * stops the ripple and both rotations.
 */
package app.battery.anim;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.app.common.util.ScreenUtils;
import com.n.notify.R;
import com.wx.widget.view.WaveView;

import zw.circle.CircleViewBase;

public class JunkCleanView extends CircleViewBase {
    private WaveView rippleView;
    private ImageView fanImage, ringImage;
    private ObjectAnimator fanAnimator, fanReverseAnimator;

    public JunkCleanView(Context context) {
        super(context);
    }

    @Override
    protected void bindViews(View view) {
        rippleView = view.findViewById(R.id.ripple_view);
        fanImage = view.findViewById(R.id.iv_fan);
        ringImage = view.findViewById(R.id.iv_ring);
    }

    @Override
    protected void setupViews(View view) {
        rippleView.setMaxToMin(true);
        rippleView.setStyle(Paint.Style.STROKE);
        rippleView.setColor(0xFFFFFFFF);
        rippleView.setDuration(1000);
        rippleView.setRepeat(false);
        rippleView.setInterpolator(new AccelerateInterpolator());
        rippleView.setInitialRadius(ScreenUtils.toPixels(34));
        rippleView.setSpeed(500);

        // Rotating to -18000 degrees gives 50 full turns counterclockwise over 10 s, after a 500
        // ms delay. AccelerateInterpolator makes the spin speed up toward the end.
        fanAnimator = ObjectAnimator.ofFloat(fanImage, View.ROTATION, 0f, -18000f);
        fanAnimator.setStartDelay(500);
        fanAnimator.setDuration(10 * 1000);
        fanAnimator.setInterpolator(new AccelerateInterpolator());

        // This mirrors fanAnimator with +18000 degrees, which is 50 turns in the other direction,
        // using the same delay, duration and interpolator on the same image.
        fanReverseAnimator = ObjectAnimator.ofFloat(fanImage, View.ROTATION, 0f, 18000f);
        fanReverseAnimator.setStartDelay(500);
        fanReverseAnimator.setDuration(10 * 1000);
        fanReverseAnimator.setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public void startAnimations() {
        rippleView.start();
        fanReverseAnimator.start();
        fanAnimator.start();
    }

    @Override
    public void cancelAnimators() {
        rippleView.stop();
        fanAnimator.cancel();
        fanReverseAnimator.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_in_circle_junk_clean;
    }
}
