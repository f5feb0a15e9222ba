package com.n.notify.notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.b.bgstarter.BgStarter;
import com.app.common.util.ProcessUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.notice.base.BaseCommonDialogActivity;

import org.greenrobot.eventbus.EventBus;

import zw.event.ScenarioEvent;
import zw.tracking.EventTracker;

/**
 * 连接wifi的Dialog
 */
@Route(path = "/dialog/wifi")
public class WifiActivity extends BaseCommonDialogActivity {
    private static final String TAG = null;

    public static void startActivity(Context context, Intent intent) {
        if(!ProcessUtils.isMainProcess(context)) {
            return;
        }
        BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""), intent.getExtras());
    }

    @Override
    protected String getSortName() {

        return StringDecryptor.decrypt("");
    }

    /**
     * 获取场景名
     */
    @Override
    protected String getScenario() {

        return StringDecryptor.decrypt("");
    }

    @Override
    protected void initData() {
        super.initData();
        String name = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (name == null || name.contains(StringDecryptor.decrypt(""))) {
            tvBlack.setText(getString(R.string.wifi_connected_no_name));
        } else {
            tvBlack.setText(getString(R.string.have_connectted, name));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        adsTag = TAG;
        EventTracker.track(7);
        ivLogo.setImageResource(R.drawable.logo_wifi);
        tvGrey.setText(R.string.close_back_app);
        btnGo.setText(R.string.go_boost);
    }

    @Override
    protected void buttonClick(View view) {
        ScenarioEvent event = new ScenarioEvent();
        event.setScenario(StringDecryptor.decrypt(""));
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public String getNativeChanceValue() {

        return StringDecryptor.decrypt("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
