package com.n.notify.notice;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.notice.base.BaseCommonDialogActivity;

import org.greenrobot.eventbus.EventBus;

import zw.tracking.EventTracker;
import zw.event.ScenarioEvent;
import core.Prefs.Settings;

@Route(path = "/dialog/junkGuide")
public class JunkDialogActivity extends BaseCommonDialogActivity {


    public static void startActivity(Context context) {
        BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""));
    }

    @Override
    protected void buttonClick(View v) {
        EventTracker.report(getScenario());
        ScenarioEvent scenarioEvent = new ScenarioEvent();
        scenarioEvent.setScenario(StringDecryptor.decrypt(""));
        EventBus.getDefault().post(scenarioEvent);
        finish();
    }

    @Override
    protected void initData() {
        ivLogo.setImageResource(R.drawable.noti_sys_dia_junk);

        final long lastCleanTime = Settings.getLong(StringDecryptor.decrypt(""));
        int days = 1;
        if(lastCleanTime > 0){
            long delta = System.currentTimeMillis() - lastCleanTime;
            days = (int)(delta / DateUtils.DAY_IN_MILLIS) + 1;
        }
        tvBlack.setText(getString(R.string.x_days_not_clean_phone, days));
        tvGrey.setText(R.string.lot_of_junk_will_slow_down_phone);
        btnGo.setText(getString(R.string.one_key_clean));

        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(R.string.clean_after_time);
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
