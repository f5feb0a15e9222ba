package com.n.notify.notice;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;

@Route(path = "/dialog/newLowPower")
public class NewLowPowerActivity extends NotificationBatteryActivity {


    public static void startActivity(Context context) {
        BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""));
    }

    @Nullable
    @Override
    protected String getInitialText() {
        return getString(R.string.battery_low);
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
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
