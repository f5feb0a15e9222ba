package com.n.notify.notice;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common.util.ProcessUtils;
import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.notice.base.BaseDialogAdActivity;

import org.greenrobot.eventbus.EventBus;

import zw.tracking.EventTracker;
import zw.event.ScenarioEvent;

@Route(path = "/dialog/chargeReport")
public class ChargeStatusActivity extends BaseDialogAdActivity implements View.OnClickListener {
    /**
     * 定义电池充电速度标识 1-快 0-中 -1-慢
     */
    private static final int CHARGE_BAD = -1;

    private static final int CHARGE_GOOD = 0;

    private static final int CHARGE_BEST = 1;

    /**
     * 充电时长为600s以内
     */
    private static final int TEN_MINUTES = 600;

    /**
     * 充电时长为600s至1800s之间
     */
    private static final int THIRTY_MINUTES = 1800;

    /**
     * 充电时长为8小时以内
     */
    private static final int EIGHT_HOURS = 8 * 3600;

    private static final String TAG = null;

    private ImageView ivBattery, ivSettings;

    private TextView tvChargeQuality;

    private TextView tvChargeTime;

    private TextView tvChargePercent;

    private RelativeLayout rlBtn;

    public static void startActivity(Context context) {
        if (!ProcessUtils.isMainProcess(context)) return;
        BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_status;
    }

    @Override
    protected String getScenario() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void initView() {
        adsTag = TAG;
        nativeAdContainer = findViewById(R.id.fl_dialog_ad_wrapper);
        ivBattery = findViewById(R.id.iv_battery);
        viewClose = findViewById(R.id.fl_close_wrapper);
        ivSettings = findViewById(R.id.iv_settings);
        tvChargeQuality = findViewById(R.id.tv_charge_quality);
        tvChargeTime = findViewById(R.id.tv_charge_time);
        tvChargePercent = findViewById(R.id.tv_charge_percent);
        rlBtn = findViewById(R.id.rl_btn);
        mlfAdLine = findViewById(R.id.mfl_ad_wrapper);
        rlBtn.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        long time = getIntent().getLongExtra(StringDecryptor.decrypt(""), 1 * 60 * 1000) / 1000;
        int percent = getIntent().getIntExtra(StringDecryptor.decrypt(""), 1);
        long counts = getIntent().getLongExtra(StringDecryptor.decrypt(""), -1);
        int hour = (int) (time / 3600);
        int minute = (int) (time / 60 % 60);

        int chargeRank = CHARGE_GOOD;
        if (counts == -1 && time < TEN_MINUTES || counts != -1 && time > EIGHT_HOURS) {
            chargeRank = CHARGE_BAD;
        } else if (counts == -1 && time < THIRTY_MINUTES && time > TEN_MINUTES
                || counts != -1 && time > THIRTY_MINUTES && time < EIGHT_HOURS) {
            chargeRank = CHARGE_GOOD;
        } else {
            chargeRank = CHARGE_BEST;
        }
        // 电池图标资源
        switch (chargeRank) {
            case CHARGE_BEST:
                ivBattery.setImageResource(R.drawable.battery_charge_best);
                tvChargeQuality.setText(Html.fromHtml(getString(R.string.charge_quality_best)));
                break;
            case CHARGE_GOOD:
                ivBattery.setImageResource(R.drawable.battery_charge_good);
                tvChargeQuality.setText(Html.fromHtml(getString(R.string.charge_quality_good)));
                break;
            case CHARGE_BAD:
                ivBattery.setImageResource(R.drawable.battery_charge_bad);
                tvChargeQuality.setText(Html.fromHtml(getString(R.string.charge_quality_bad)));
                break;
        }
        tvChargeTime.setText(getString(R.string.hour_minutes, hour, minute));
        tvChargePercent.setText(StringDecryptor.decrypt("") + percent + StringDecryptor.decrypt(""));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_settings) {
            ScenarioEvent event = new ScenarioEvent();
            event.setScenario(StringDecryptor.decrypt(""));
            EventBus.getDefault().post(event);
            EventTracker.report(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            finish();
        } else if( v.getId() == R.id.rl_btn){
            EventTracker.report(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            EventTracker.report(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + getScenario());
            ScenarioEvent event = new ScenarioEvent();
            event.setScenario(StringDecryptor.decrypt(""));
            EventBus.getDefault().post(event);
            finish();
        }
    }

    @Override
    public String getNativeChanceValue() {
        return StringDecryptor.decrypt("");
    }
}
