package com.n.notify.notice;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.b.bgstarter.BgStarter;
import com.app.common.util.ProcessUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.notice.base.BaseCommonDialogActivity;

import org.greenrobot.eventbus.EventBus;

import zw.tracking.EventTracker;
import zw.event.ScenarioEvent;
import zw.random.RandomSource;
import core.Prefs.Settings;

@Route(path = "/dialog/oldLowPower")
public class LowPowerActivity extends BaseCommonDialogActivity {
    private static final String TAG = null;


    public static void startActivity(Context context) {
        if (!ProcessUtils.isMainProcess(context))
            return;
        BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""));
    }


    @Override
    protected void buttonClick(View v) {
        ScenarioEvent scenarioEvent = new ScenarioEvent();
        scenarioEvent.setScenario(StringDecryptor.decrypt(""));
        EventBus.getDefault().post(scenarioEvent);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        adsTag = TAG;
        int coin = RandomSource.RANDOM.nextInt(20, 40);
        EventTracker.track(8);
        ivLogo.setImageResource(R.mipmap.logo_low_power);
        tvBlack.setText(getString(R.string.low_power_please_charge));
        String text = StringDecryptor.decrypt("") + coin + StringDecryptor.decrypt("");
        Spanned spanned = Html.fromHtml(text);
        tvGrey.setText(spanned);
        btnGo.setText(StringDecryptor.decrypt(""));
        mlfAdLine.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCloseClicked() {
        Settings.setLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
        super.onCloseClicked();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getScenario() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getNativeChanceValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getSortName() {
        return StringDecryptor.decrypt("");
    }
}
