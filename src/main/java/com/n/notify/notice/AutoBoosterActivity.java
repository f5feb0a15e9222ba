package com.n.notify.notice;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;
import android.app.ActivityManager.RunningAppProcessInfo;
import com.n.notify.R;
import com.n.notify.notice.base.BaseNewDialogActivity;

import java.math.BigDecimal;
import java.util.Random;

import zw.tracking.EventTracker;
import app.config2.SessionState;

@Route(path = "/dialog/newBoost")
public class AutoBoosterActivity extends BaseNewDialogActivity {
    private static final String TAG = null;

    private boolean isBoosting;
    private int useMemory = 0;
    private Random random;

    public static void startActivity(Context context) {
        BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""));
    }

    @Override
    public String getNativeChanceValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void initView() {
        super.initView();
        isBoosting = true;
        adsTag = TAG;
        random = new Random();
        EventTracker.report(StringDecryptor.decrypt(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isBoosting) {
            EventTracker.report(StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected String getScenario() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void onFunctionCompleted(TextView tvBold, TextView unit, TextView tvBoldNumber, TextView tvDesc) {
        isBoosting = false;
        tvBold.setText(StringDecryptor.decrypt(""));
        tvDesc.setText(R.string.total_reset_memery);
        // 保留两位小数
        if (useMemory > 1000) {
            float f = new BigDecimal(useMemory * 1.0f / 1024).setScale(2, BigDecimal.ROUND_UP).floatValue();
            tvBoldNumber.setText(String.valueOf(f));
            unit.setText(StringDecryptor.decrypt(""));
        } else {
            tvBoldNumber.setText(String.valueOf(useMemory));
            unit.setText(StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected void onFunctionProgress(RunningAppProcessInfo info) {
        useMemory += random.nextInt(60 + 1) + 20;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        SessionState.hasFocus = hasFocus;
        super.onWindowFocusChanged(hasFocus);
    }
}
