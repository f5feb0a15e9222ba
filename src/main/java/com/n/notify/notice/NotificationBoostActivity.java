package com.n.notify.notice;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;

@Route(path = "/dialog/notificationBoost")
public class NotificationBoostActivity extends AutoBoosterActivity {

    public static void startActivity(Context context) {
        BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""));
    }

    @Override
    protected String getScenario() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSendNum();
    }
}
