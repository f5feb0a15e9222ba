package com.n.notify.notice;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.notice.base.BaseCommonDialogActivity;

import org.greenrobot.eventbus.EventBus;

import zw.event.ScenarioEvent;

/**
 * 微信清理引导的Dialog
 */
@Route(path = "/dialog/wxGuide")
public class WxDialogActivity extends BaseCommonDialogActivity {

    public static void startActivity(Context context) {
        BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""));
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
        ivLogo.setImageResource(R.drawable.icon_wx_clean_logo);
        tvBlack.setText(R.string.wx_clean);
        tvGrey.setText(R.string.phone_will_fast_after_clean);
        btnGo.setText(getString(R.string.clean_now));
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(R.string.clean_next_time);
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

}
