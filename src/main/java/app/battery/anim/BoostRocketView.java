/*
 * Animates a rocket inside a circular view: the rocket layout bobs up and down, both rocket images
 * flicker, and two line views stream downward one after the other. bindViews fills the view fields
 * and initAnimators builds the animators from them, so views must be bound before the animators
 * are built. startAnimations and stopAnimations start or cancel the same five animators together,
 * so both need initAnimators to have run first.
 */
package app.battery.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.common.util.AnimUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;

import zw.circle.CircleViewBase;

/**
 * 加速火箭
 */
public class BoostRocketView extends CircleViewBase {

    private ImageView topRocketImage;
    private ImageView bottomRocketImage;
    private RelativeLayout rocketLayout;

    private AnimatorSet rocketAnimatorSet;
    private ObjectAnimator topRocketAnimator;
    private ObjectAnimator rocketBounceAnimator;
    private ObjectAnimator line1Animator;
    private ObjectAnimator line2Animator;
    private View line1View;
    private View line2View;

    public BoostRocketView(Context context) {
        super(context);
    }

    /**
     * Hides the line, then moves it from -50 to 200 px of vertical translation once per second,
     * jumping back to the top on each repeat, forever. The listener makes the line visible once
     * the animator reports that it has started.
     */
    private ObjectAnimator createLineAnimator(final View view) {
        view.setVisibility(View.GONE);
        ObjectAnimator linePositionAnimator = ObjectAnimator.ofFloat(view,
                View.TRANSLATION_Y, -50f, 200f);
        linePositionAnimator.setRepeatMode(ObjectAnimator.RESTART);
        linePositionAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        linePositionAnimator.setDuration(1000);
        linePositionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator anim) {
                super.onAnimationStart(anim);
                view.setVisibility(View.VISIBLE);
            }
        });

        return linePositionAnimator;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_in_circle_auto_boost;
    }

    @Override
    protected void bindViews(View mainView) {
        rocketLayout = mainView.findViewById(R.id.rl_rocket);
        topRocketImage = mainView.findViewById(R.id.iv_rocket_top);
        bottomRocketImage = mainView.findViewById(R.id.iv_rocket_bottom);
        line1View = mainView.findViewById(R.id.line1);
        line2View = mainView.findViewById(R.id.line2);
    }

    @Override
    protected void initAnimators(View mainView) {
        rocketBounceAnimator = AnimUtils.createBounceAnimator(rocketLayout, -6.0f, 0.0f, -6.0f);
        // Started here already, so the bounce runs as soon as the animators are built;
        // startAnimations starts it again.
        rocketBounceAnimator.start();

        topRocketAnimator = ObjectAnimator.ofFloat(topRocketImage,
                StringDecryptor.decrypt("IANJLBQ="), 1.0f, 0.9f);
        // 50 ms with REVERSE and infinite repeats swings between 1.0 and 0.9 and back, one full
        // swing every 100 ms.
        topRocketAnimator.setDuration(50);
        topRocketAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        topRocketAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator bottomRocketAnimator1 = ObjectAnimator.ofFloat(bottomRocketImage,
                StringDecryptor.decrypt("IANJLBQ="), 1.0f, 0.9f);
        bottomRocketAnimator1.setDuration(50);
        bottomRocketAnimator1.setRepeatMode(ObjectAnimator.REVERSE);
        bottomRocketAnimator1.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator bottomRocketAnimator2 = ObjectAnimator.ofFloat(bottomRocketImage,
                StringDecryptor.decrypt("MgxYKBAu"), 1.0f, 0.95f);
        bottomRocketAnimator2.setDuration(50);
        // RESTART snaps back to 1.0 every 50 ms instead of easing back, which gives a sharper
        // jitter than the reversing animator beside it.
        bottomRocketAnimator2.setRepeatMode(ObjectAnimator.RESTART);
        bottomRocketAnimator2.setRepeatCount(ObjectAnimator.INFINITE);

        rocketAnimatorSet = new AnimatorSet();
        // Playing both bottom animators in one set lets a single start or cancel drive them
        // together.
        rocketAnimatorSet.play(bottomRocketAnimator1).with(bottomRocketAnimator2);

        line1Animator = createLineAnimator(line1View);
        line2Animator = createLineAnimator(line2View);
        // A 500 ms delay is half the 1000 ms line cycle, so the second line is halfway down when
        // the first one restarts.
        line2Animator.setStartDelay(500);
    }

    @Override
    public void startAnimations() {
        topRocketAnimator.start();
        rocketAnimatorSet.start();
        rocketBounceAnimator.start();
        line1Animator.start();
        line2Animator.start();
    }

    @Override
    public void stopAnimations() {
        // Cancelling leaves each view at the value it had reached, and lines that were made
        // visible stay visible.
        topRocketAnimator.cancel();
        rocketAnimatorSet.cancel();
        rocketBounceAnimator.cancel();
        line1Animator.cancel();
        line2Animator.cancel();
    }
}
