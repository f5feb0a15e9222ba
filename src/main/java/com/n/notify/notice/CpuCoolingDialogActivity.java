package com.n.notify.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.notice.base.BaseCommonDialogActivity;

import zw.runtime.ConstructorMarker;
import zw.random.RandomSource;
import zw.ranges.IntRange;
import zw.ranges.RandomUtil;
import core.Prefs.Settings;

@Route(path = "/dialog/cpuCooling")
public final class CpuCoolingDialogActivity extends BaseCommonDialogActivity {

    public static final int INITIATIVE = 100;
    public static final int PASSIVENESS = 101;

    public final static String CLOSE_CPU_COOLING_DIALOG_TIME_KEY = StringDecryptor.decrypt("");
    public final static String CPU_COOLING_COUNT_KEY = StringDecryptor.decrypt("");

    private int mFrom = INITIATIVE;
    private int mTemperature = 0;

    @Override
    protected String getSortName() {
        return mFrom == INITIATIVE ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
    }

    @Override
    protected String getScenario() {
        return mFrom == INITIATIVE ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
    }

    @Override
    protected void initData() {
        bigLogo.setImageResource(R.drawable.logo_guide_cpu);
        ivLogo.setVisibility(View.GONE);
        if (INITIATIVE == mFrom) {
            mTemperature = RandomUtil.pickInRange(new IntRange(40, 65), RandomSource.RANDOM);
        }
        tvBlack.setText(Html.fromHtml(StringDecryptor.decrypt("") + mTemperature + StringDecryptor.decrypt("")));
        tvGrey.setText(StringDecryptor.decrypt(""));
        btnGo.setText(StringDecryptor.decrypt(""));
        btnCancel.setText(StringDecryptor.decrypt(""));
        btnGo.setTextColor(Color.WHITE);
        btnCancel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();
        mlfAdLine.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void buttonClick(View view) {
        BgStarter.startBackgroundActivity(CpuCoolingDialogActivity.this, StringDecryptor.decrypt(""), new Bundle());
    }

    @Override
    public void onCloseClicked() {
        Settings.setLong(CLOSE_CPU_COOLING_DIALOG_TIME_KEY, System.currentTimeMillis());
        super.onCloseClicked();
    }

    public final int getMFrom() {
        return this.mFrom;
    }

    public final void setMFrom(int mFrom) {
        this.mFrom = mFrom;
    }

    public final int getMTemperature() {
        return this.mTemperature;
    }

    public final void setMTemperature(int mTemperature) {
        this.mTemperature = mTemperature;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFrom = getIntent().getIntExtra(StringDecryptor.decrypt(""), INITIATIVE);
        mTemperature = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        super.onCreate(savedInstanceState);
    }

    public static final class CpuCoolingDialogCompanion {
        private CpuCoolingDialogCompanion() {
        }

        public CpuCoolingDialogCompanion(ConstructorMarker marker) {
            this();
        }
    }

    public static final CpuCoolingDialogActivity.CpuCoolingDialogCompanion Companion = new CpuCoolingDialogActivity.CpuCoolingDialogCompanion((ConstructorMarker) null);
}
