package com.n.notify.notice.base;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.wx.widget.GuideClickButton;

import org.greenrobot.eventbus.EventBus;

import zw.tracking.EventTracker;
import zw.event.ScenarioEvent;
import core.Prefs.Settings;
import app.config2.SessionState;

/**
 * 我们APP的一个Dialog的格式,广告Bean和格式都是固定的，只需要设置不同的内容即可
 */
public abstract class BaseCommonDialogActivity extends BaseDialogAdActivity implements View.OnClickListener {
    private static final String TAG = null;
    protected GuideClickButton btnGo;
    protected TextView tvBlack;
    protected RelativeLayout rlBtn;

    protected TextView tvGrey;
    protected ImageView ivSettings;
    protected ImageView ivLogo;
    protected ImageView bigLogo;
    protected TextView tvCoinNum;
    protected TextView btnCancel;
    protected TextView tvPop;

    @Override
    public int getLayoutId() {

        return R.layout.activity_common_dialog;
    }

    @Override
    protected void initView() {
        tvBlack = findViewById(R.id.tv_black);
        tvGrey = findViewById(R.id.tv_grey);
        ivSettings = findViewById(R.id.iv_settings);
        viewClose = findViewById(R.id.iv_close);
        btnGo = findViewById(R.id.btn_go);
        ivLogo = findViewById(R.id.iv_logo);
        tvCoinNum = findViewById(R.id.tv_coin_take);
        btnCancel = findViewById(R.id.btn_cancel);
        nativeAdContainer = findViewById(R.id.fl_dialog_ad_wrapper);
        tvPop = findViewById(R.id.tv_pop);
        rlBtn = findViewById(R.id.rl_btn);
        mlfAdLine = findViewById(R.id.mfl_ad_wrapper);
        bigLogo = findViewById(R.id.iv_big_logo);
        ivSettings.setOnClickListener(this);
        viewClose.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 4.0f, 1.0f, 4.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1500);// 设置动画持续时间
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_settings) {
            EventTracker.report(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getScenario());
            ScenarioEvent event = new ScenarioEvent();
            event.setScenario(StringDecryptor.decrypt(""));
            EventBus.getDefault().post(event);
            finish();
        } else if (id == R.id.iv_close) {
            // 关闭由 onCloseClicked() 处理
        } else if (id == R.id.btn_go) {
            EventTracker.report(getSortName(), null, getScenario(), StringDecryptor.decrypt(""));
            SessionState.lastAction = StringDecryptor.decrypt("");
            EventTracker.report(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getScenario(),
                    StringDecryptor.decrypt("") + Settings.getLong(StringDecryptor.decrypt("")));
            buttonClick(v);
        } else if (id == R.id.btn_cancel) {
            EventTracker.report(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getScenario());
            finish();
        }
    }

    protected abstract void buttonClick(View view);

    protected abstract String getSortName();

}
