/*
 * Base for scan-style dialogs. initView binds the shared layout and lets subclasses restyle it
 * through the resource getters. initData then runs an animator from 0 to 100 over SCAN_MILLIS that
 * fills the progress bar and hands running processes to onFunctionProgress in step. When the
 * animator ends, completeScan swaps the scanning block for the result and lets the subclass fill
 * it. The go button posts a ScenarioEvent for getScenario and closes the dialog. initData uses
 * circleView and progressBar, which initView sets, so it must run after initView.
 */
package com.n.notify.notice.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.n.notify.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

import app.battery.anim.BoostRocketView;
import core.Prefs.Settings;
import zw.circle.CircleViewBase;
import zw.event.ScenarioEvent;

/**
 * The scan dialog: its circle animation runs while the progress goes through the running apps,
 * then the result shows with its go button.
 */
public abstract class BaseNewDialogActivity extends BaseDialogAdActivity {
    /**
     * Prefix of the Settings key that counts showings; the full key is this prefix followed by
     * getScenario(), so each scenario has its own count.
     */
    public static final String SEND_NUM_KEY = "send_num_";
    /**
     * Length of the scan animation; it also sets how fast running apps are handed to the subclass.
     */
    private static final long SCAN_MILLIS = 3000;

    private CircleViewBase circleView;
    private ValueAnimator scanAnimator;
    private ProgressBar progressBar;
    /**
     * Index of the next running app to report. It only grows, so each app is reported once.
     */
    private int scanned;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_dialog;
    }

    @Override
    protected void initView() {
        // viewClose, nativeAdContainer and mlfAdLine are inherited fields, set here from this
        // layout.
        viewClose = findViewById(R.id.iv_close);
        nativeAdContainer = findViewById(R.id.fl_dialog_ad_wrapper);
        mlfAdLine = findViewById(R.id.mfl_ad_wrapper);
        progressBar = findViewById(R.id.pb_scan);
        // Subclasses choose the bar's look by overriding getProgressDrawableId.
        progressBar.setProgressDrawable(ContextCompat.getDrawable(this, getProgressDrawableId()));
        ((TextView) findViewById(R.id.tv_scan)).setText(getInitialText());
        findViewById(R.id.ll_size_wrapper).setBackgroundResource(getSizeWrapperBgResId());
        ((TextView) findViewById(R.id.tv_number)).setTextColor(getSizeTextColor());
        ((ImageView) findViewById(R.id.iv_star)).setImageResource(getStarResId());
        ViewGroup circle = findViewById(R.id.fl_circle);
        circle.setBackgroundResource(getCircleBgResId());
        // One instance per activity: it is added to the circle here, started in initData, and
        // stopped in completeScan and onDestroy.
        circleView = getNotifyViewManager();
        circle.addView(circleView.createView(circle));
        // The event carries the scenario to its EventBus subscribers before the dialog closes.
        findViewById(R.id.btn_go).setOnClickListener(v -> {
            ScenarioEvent<Object> event = new ScenarioEvent<>();
            event.setScenario(getScenario());
            EventBus.getDefault().post(event);
            finish();
        });
    }

    @Override
    protected void initData() {
        // getRunningAppProcesses can return null; the empty list then runs the bar to the end
        // without reporting any app.
        List<RunningAppProcessInfo> running = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
        final List<RunningAppProcessInfo> apps = running == null ? Collections.emptyList() : running;
        circleView.startAnimations();
        scanAnimator = ValueAnimator.ofInt(0, 100).setDuration(SCAN_MILLIS);
        scanAnimator.addUpdateListener(animation -> {
            int progress = (Integer) animation.getAnimatedValue();
            progressBar.setProgress(progress);
            // Catches up to the share of apps that matches the progress. With 7 apps at 50 percent
            // the target is 7*50/100 = 3, so apps 0 to 2 have been reported. The loop makes up for
            // frames the animator skipped. At 100 all 7 are reported.
            while (scanned < apps.size() * progress / 100) {
                onFunctionProgress(apps.get(scanned++));
            }
        });
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                completeScan();
            }
        });
        scanAnimator.start();
    }

    /**
     * Stops the circle, shows the result block instead of the scanning block, and passes the four
     * result views to the subclass.
     */
    private void completeScan() {
        circleView.stopAnimations();
        findViewById(R.id.ll_scanning).setVisibility(View.GONE);
        findViewById(R.id.ll_result).setVisibility(View.VISIBLE);
        onFunctionCompleted(findViewById(R.id.tv_title), findViewById(R.id.tv_unit),
                findViewById(R.id.tv_number), findViewById(R.id.tv_desc));
    }

    @Override
    protected void onDestroy() {
        if (scanAnimator != null) {
            // Listeners are removed before cancel, because cancel still calls onAnimationEnd,
            // which would otherwise run completeScan during teardown.
            scanAnimator.removeAllListeners();
            scanAnimator.cancel();
        }
        circleView.stopAnimations();
        super.onDestroy();
    }

    /** Counts one more showing of this dialog. */
    protected void addSendNum() {
        String key = SEND_NUM_KEY + getScenario();
        Settings.setInt(key, Settings.getInt(key) + 1);
    }

    /** The text under the circle while the scan runs. */
    protected String getInitialText() {
        return getString(R.string.scanning_memory);
    }

    /** The animation in the circle. */
    protected CircleViewBase getNotifyViewManager() {
        // Default circle animation; a subclass overrides this for another scan look.
        return new BoostRocketView(this);
    }

    /**
     * This getter and the ones below are the boost defaults; subclasses override them to restyle
     * the shared layout.
     */
    protected int getSizeWrapperBgResId() {
        return R.drawable.shape_boost_result_bg;
    }

    protected int getSizeTextColor() {
        return ContextCompat.getColor(this, R.color.colorPrimary);
    }

    protected int getProgressDrawableId() {
        return R.drawable.shape_progress_boost;
    }

    protected int getCircleBgResId() {
        return R.drawable.circle_boost_bg;
    }

    protected int getStarResId() {
        return R.drawable.blue_star;
    }

    /** One running app gone through. */
    protected abstract void onFunctionProgress(RunningAppProcessInfo info);

    /** The scan is done: the title, unit, number and description of its result. */
    protected abstract void onFunctionCompleted(TextView tvTitle, TextView tvUnit, TextView tvNumber, TextView tvDesc);
}
