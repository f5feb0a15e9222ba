package com.n.notify.notice;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;
import android.app.ActivityManager.RunningAppProcessInfo;
import com.n.notify.R;
import com.n.notify.notice.base.BaseNewDialogActivity;

import app.battery.anim.ChargingRingView;
import zw.circle.CircleViewBase;

@Route(path = "/dialog/newBattery")
public class NotificationBatteryActivity extends BaseNewDialogActivity {
    private int apps = 0;

    public static void startActivity(Context context) {
        BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""));
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSendNum();
    }

    protected int getSizeWrapperBgResId() {
        return R.drawable.shape_battery_result_bg;
    }

    protected int getSizeTextColor() {
        return ContextCompat.getColor(this, R.color.main_green);
    }

    protected void onFunctionProgress(RunningAppProcessInfo appMemInfo) {
        apps++;
    }

    protected int getProgressDrawableId() {
        return R.drawable.shape_progress_battery;
    }

    protected int getCircleBgResId() {
        return R.drawable.circle_battery_bg;
    }

    protected int getStarResId() {
        return R.drawable.green_star;
    }

    protected CircleViewBase getNotifyViewManager() {
        return new ChargingRingView(this);
    }

    protected void onFunctionCompleted(TextView tvVisible, TextView tvTitle, TextView tvSize, TextView tvBtn) {
        tvVisible.setText(StringDecryptor.decrypt(""));
        tvTitle.setText(StringDecryptor.decrypt(""));
        tvSize.setText(String.valueOf(apps));
        tvBtn.setText(getString(R.string.battery_save));

    }

    @Override
    protected String getScenario() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getInitialText() {
        return getString(R.string.analyze_app);
    }

    @Override
    public String getNativeChanceValue() {
        return StringDecryptor.decrypt("");
    }
}
