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

import zw.random.RandomSource;
import zw.ranges.IntRange;
import zw.ranges.RandomUtil;
import zw.runtime.ConstructorMarker;
import zw.runtime.ArgumentChecks;

@Route(path = "/dialog/boostGuide")
public final class BoostGuideActivity extends BaseCommonDialogActivity {

    public static final BackgroundLauncher Companion = new BackgroundLauncher(null);

    @Override
    protected String getScenario() {
        return StringDecryptor.decrypt("");
    }

    @Override
    protected String getSortName() {
        return StringDecryptor.decrypt("");
    }



    @Override
    protected void initData() {
        bigLogo.setImageResource(R.drawable.logo_guide_cpu);
        ivLogo.setVisibility(View.GONE);
        tvBlack.setText(getString(R.string.x_memery_used,
            RandomUtil.pickInRange(new IntRange(66, 86), RandomSource.RANDOM)));
        tvGrey.setText(R.string.high_memery_will_slow);
        btnGo.setText(R.string.one_key_boost);
        btnGo.setTextColor(Color.WHITE);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setText(R.string.clean_after_time);
    }


    @Override
    protected void buttonClick(View view) {
        Intent intent = new Intent(ArgumentChecks.concat(AppProxy.getContext().getPackageName(), StringDecryptor.decrypt("")));
        intent.setPackage(getPackageName());
        startService(intent);

    }

    public static final class BackgroundLauncher {
        private BackgroundLauncher() {
        }

        public final void startActivity(Context context) {
            BgStarter.startBackgroundActivity(context, StringDecryptor.decrypt(""));
        }

        public BackgroundLauncher(ConstructorMarker marker) {
            this();
        }
    }
}
