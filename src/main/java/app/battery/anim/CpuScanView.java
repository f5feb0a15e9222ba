/*
 * Shows an animated CPU scan inside a circle view: a scan bar sweeps up and down over a target
 * image while a floating view plays, and an ice overlay can then fade in. bindViews stores the
 * child views, and setupViews uses them to build the animators, start the float view and post the
 * start of the scan loop. startAnimations, startIceAnimation and cancelAnimators then use those
 * animators, so they rely on setupViews having run.
 */
package app.battery.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.wx.widget.view.floatview.FloatView;

import zw.circle.CircleViewBase;

public class CpuScanView extends CircleViewBase {
    AppCompatImageView targetImage;
    private ImageView cpuBackImage, cpuBorderImage, cpuIceImage, scanTopImage, scanBottomImage;
    private LinearLayout scanWrapper;
    FloatView floatView;
    private ObjectAnimator progressAnimator, colorAnimator, iceAnimator;
    private AnimatorSet bottomAnimatorSet, topAnimatorSet;

    public CpuScanView(Context context) {
        super(context);
    }

    /**
     * Runs an endless two-phase loop. The top set moves the wrapper from 0 down to the target's
     * top over 1000 ms, then fades the top scan image from 1 to 0 over 200 ms. When it ends, it
     * shows the bottom scan image and starts the bottom set, which moves the wrapper back up and
     * fades the bottom image. The bottom set's end listener then starts the top set again.
     */
    private void startScanAnimation() {
        ObjectAnimator scanTopEndFrameAnimator, scanBottomBeginFrameAnimator, scanBottomEndFrameAnimator;
        // targetImage.getTop() is read once, so the sweep distance is fixed at this point; this is
        // why the method is posted rather than called directly.
        scanBottomBeginFrameAnimator = ObjectAnimator.ofFloat(scanWrapper, StringDecryptor.decrypt(""), 0f, targetImage.getTop());
        scanBottomBeginFrameAnimator.setDuration(1000);
        scanTopEndFrameAnimator = ObjectAnimator.ofFloat(scanTopImage, StringDecryptor.decrypt(""), 1f, 0f);
        scanTopEndFrameAnimator.setDuration(200);
        scanBottomEndFrameAnimator = ObjectAnimator.ofFloat(scanWrapper, StringDecryptor.decrypt(""), targetImage.getTop(), 0f);
        scanBottomEndFrameAnimator.setDuration(1000);


        // The clone keeps the property, the 1→0 values and the 200 ms duration; only the target
        // changes, to the bottom scan image.
        ObjectAnimator scanTopBeginFrameAnimator = scanTopEndFrameAnimator.clone();
        scanTopBeginFrameAnimator.setTarget(scanBottomImage);

        bottomAnimatorSet = new AnimatorSet();
        bottomAnimatorSet.play(scanBottomEndFrameAnimator).before(scanTopBeginFrameAnimator);

        topAnimatorSet = new AnimatorSet();
        topAnimatorSet.play(scanBottomBeginFrameAnimator).before(scanTopEndFrameAnimator);

        bottomAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                topAnimatorSet.start();
            }
        });
        topAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scanBottomImage.setVisibility(View.VISIBLE);
                bottomAnimatorSet.start();
            }
        });

        // Starts the loop with the downward pass.
        topAnimatorSet.start();
    }

    private void initAnimators() {
        progressAnimator = ObjectAnimator.ofFloat(null, StringDecryptor.decrypt(""), 0f, 1f);
        progressAnimator.setDuration(1000);

        // Fades the ice overlay in over 500 ms. The start listener makes the overlay visible only
        // when the fade begins.
        iceAnimator = ObjectAnimator.ofFloat(cpuIceImage, StringDecryptor.decrypt(""), 0f, 1f);
        iceAnimator.setDuration(500);
        iceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (cpuIceImage != null) {
                    cpuIceImage.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void startIceAnimation() {
        // Stops the floating view before the ice appears, so the two do not play together.
        floatView.stop();
        iceAnimator.start();
    }

    @Override
    protected void bindViews(View view) {
        targetImage = view.findViewById(R.id.iv_target);
        floatView = view.findViewById(R.id.circle_float_view);
        cpuBackImage = view.findViewById(R.id.iv_cpu_back);
        cpuBorderImage = view.findViewById(R.id.iv_cpu_border);
        cpuIceImage = view.findViewById(R.id.iv_cpu_ice);
        scanBottomImage = view.findViewById(R.id.iv_scan_bottom);
        scanTopImage = view.findViewById(R.id.iv_scan_top);
        scanWrapper = view.findViewById(R.id.ll_scan_wrapper);
    }

    @Override
    protected void setupViews(View view) {
        initAnimators();
        floatView.setScale(4f);
        floatView.setup(4, 2);
        floatView.start();
        // ofArgb blends the colors channel by channel, so the first child of the root moves
        // smoothly from the orange background to the primary color instead of passing through
        // unrelated integer values.
        colorAnimator = ObjectAnimator.ofArgb(((ViewGroup) view.findViewById(R.id.circle_root_view)).getChildAt(0), StringDecryptor.decrypt(""), ContextCompat.getColor(context, R.color.color_orange_bg), ContextCompat.getColor(context, R.color.colorPrimary));
        // Posting defers the scan loop until after layout, so getTop() returns the laid-out
        // position rather than 0.
        cpuBackImage.post(() -> startScanAnimation());
    }

    @Override
    public void cancelAnimators() {
        floatView.stop();

        // The sets are null until the posted loop has started. Listeners are removed before cancel
        // because cancel also fires onAnimationEnd, which would otherwise start the other set
        // again.
        if (bottomAnimatorSet != null) {
            bottomAnimatorSet.removeAllListeners();
            bottomAnimatorSet.cancel();
        }
        if (topAnimatorSet != null) {
            topAnimatorSet.removeAllListeners();
            topAnimatorSet.cancel();
        }

        if (iceAnimator != null) {
            iceAnimator.cancel();
        }
        // These two have no null check, so this expects setupViews to have run.
        progressAnimator.cancel();
        colorAnimator.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_in_circle_cpu;
    }

    @Override
    public void startAnimations() {
        progressAnimator.start();
        colorAnimator.start();
    }
}
