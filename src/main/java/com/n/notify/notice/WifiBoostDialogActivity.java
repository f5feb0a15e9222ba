package com.n.notify.notice;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;

import zw.random.RandomSource;
import zw.ranges.IntRange;
import zw.ranges.RandomUtil;

/**
 * WiFi加速的Dialog
 */
@Route(path = "/dialog/wifiBoost")
public final class WifiBoostDialogActivity extends NotificationBoostActivity {
    @Override
    protected String getScenario() {

        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getInitialText() {

        return getString(R.string.wifi_boost_text);
    }

    @SuppressLint("")
    @Override
    protected void onFunctionCompleted(TextView wifiBoostTxt, TextView wifiBoostFormula, TextView wifiBoostNumber, TextView wifiBoostUnit) {

        wifiBoostTxt.setText(StringDecryptor.decrypt(""));
        wifiBoostFormula.setText(StringDecryptor.decrypt(""));
        wifiBoostNumber.setText(String.valueOf(RandomUtil.pickInRange(new IntRange(10, 40), RandomSource.RANDOM)));
        wifiBoostUnit.setText(getString(R.string.wifi_boost_done));
    }
}
