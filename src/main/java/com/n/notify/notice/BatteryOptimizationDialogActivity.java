package com.n.notify.notice;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.notice.base.BaseCommonDialogActivity;

import org.greenrobot.eventbus.EventBus;

import zw.event.ScenarioEvent;
import zw.random.RandomSource;
import core.Prefs.Settings;
import zw.tracking.EventTracker;

@Route(path = "/dialog/batteryOptimization")
public class BatteryOptimizationDialogActivity extends BaseCommonDialogActivity {

    private static final String TAG = null;

    @Override
    protected void buttonClick(View view) {
        //发送事件
        ScenarioEvent scenarioEvent = new ScenarioEvent<String>();
        scenarioEvent.setScenario(StringDecryptor.decrypt(""));
        EventBus.getDefault().post(scenarioEvent);
        finish();
    }

    @Override
    public String getNativeChanceValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getScenario() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getSortName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void initView() {
        super.initView();
        adsTag = TAG;
        int random = RandomSource.RANDOM.nextInt(10, 30);
        EventTracker.track(8);
        ivLogo.setImageResource(R.mipmap.logo_battery_optimization);
        Spanned point = Html.fromHtml(StringDecryptor.decrypt("") + (random) + StringDecryptor.decrypt(""));
        tvBlack.setText(point);
        tvGrey.setText(StringDecryptor.decrypt(""));
        btnGo.setText(StringDecryptor.decrypt(""));
        mlfAdLine.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onCloseClicked() {
        Settings.setLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        super.onCloseClicked();
    }
}
