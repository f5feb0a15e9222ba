package com.n.notify.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.n.notify.R;
import com.n.notify.notice.base.BaseCommonDialogActivity;

import zw.runtime.ArgumentChecks;
import zw.runtime.ConstructorMarker;

@Route(
        path = "/dialog/cpuGuide"
)
public final class CpuGuideActivity extends BaseCommonDialogActivity {

    public static final CpuGuideActivity.CpuGuideCompanion Companion = new CpuGuideActivity.CpuGuideCompanion((ConstructorMarker) null);

    @Override
    protected String getSortName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getScenario() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected void buttonClick(View view) {
        String action = ArgumentChecks.concat(AppProxy.getApplication().getPackageName(), StringDecryptor.decrypt(""));
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    @Override
    protected void initData() {
        bigLogo.setImageResource(R.drawable.logo_guide_cpu);
        ivLogo.setVisibility(View.GONE);
        tvBlack.setText(R.string.your_phone_temp_high);
        tvGrey.setText(R.string.heigh_temp_make_phone_bad);
        btnGo.setText(R.string.one_key_temp_down);
        btnGo.setTextColor(Color.WHITE);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(R.string.clean_after_time);
    }

    public static final class CpuGuideCompanion {
        public final void startActivity(Context context) {
            BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""));
        }

        private CpuGuideCompanion() {
        }

        public CpuGuideCompanion(ConstructorMarker marker) {
            this();
        }
    }
}
