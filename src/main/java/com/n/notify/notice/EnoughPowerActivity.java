package com.n.notify.notice;

import android.content.Context;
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

@Route(path = "/dialog/enoughPower")
public class EnoughPowerActivity extends BaseCommonDialogActivity {

    private static final String TAG = null;
    private int coin;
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

    @Override
    protected void initView() {
        super.initView();
        adsTag = "";
        tvPop.setVisibility(View.GONE);
        EventTracker.track(8);
        ivLogo.setImageResource(R.drawable.logo_enough_power);
        tvBlack.setText(getString(R.string.enough_power_please_charge));
        tvGrey.setText(R.string.enough_power_phone_good);
        btnGo.setText(R.string.one_key_optimized);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
