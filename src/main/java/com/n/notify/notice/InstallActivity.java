package com.n.notify.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.b.bgstarter.BgStarter;
import com.app.common.util.AppPackageUtils;
import com.app.common.util.ProcessUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;
import com.n.notify.notice.base.BaseDialogActivity;
import com.n.notify.notice.base.BaseDialogAdActivity;
import com.n.notify.view.RippleView;
import com.wx.widget.GuideClickButton;

import zw.config.ConfigKeys;
import zw.tracking.EventTracker;
import zw.runtime.ArgumentChecks;
import zw.runtime.ConstructorMarker;

@Route(path = "/dialog/activity/install")
public final class InstallActivity extends BaseDialogAdActivity {

    public static final Companion Companion = new Companion((ConstructorMarker)null);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_install;
    }

    @Override
    protected String getScenario() {
        return this.getIntent().getIntExtra(StringDecryptor.decrypt(""), -1) == 220075 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
    }

    @Override
    protected void initData() {
        final String packageName = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
        ImageView iv = this.findViewById(R.id.img_app);
        if (iv != null)
            iv.setImageDrawable(AppPackageUtils.getAppIcon(packageName));
        if (this.getIntent().getIntExtra(StringDecryptor.decrypt(""), -1) == 220076) {
            ((TextView) this.findViewById(R.id.txt_title)).setText(R.string.find_app_update);
            ((TextView) this.findViewById(R.id.txt_app_state)).setText(R.string.updated);
        }
        InstallActivity activity = this;
        final Button btnOpenApp = findViewById(R.id.btn_open_app);
        btnOpenApp.setOnClickListener(v -> {
            ArgumentChecks.checkNotNull(activity, StringDecryptor.decrypt(""));
            EventTracker.report(StringDecryptor.decrypt(""), ArgumentChecks.concat(StringDecryptor.decrypt(""), ConfigKeys.SOURCE_TAG));
            if (packageName != null) {
                try {
                    activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
                    activity.finish();
                }catch (Exception e) { }
            }
        });
        final GuideClickButton btnScan = findViewById(R.id.btn_scan);
        btnScan.setOnClickListener(v -> {
            ArgumentChecks.checkNotNull(activity, StringDecryptor.decrypt(""));
            EventTracker.report(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            final Intent intent = new Intent();
            intent.setAction(StringDecryptor.decrypt(""));
            activity.sendBroadcast(intent);
            activity.finish();
        });
    }

    @Override
    protected void initView() {
        nativeAdContainer = findViewById(R.id.fl_dialog_ad_wrapper);
        RippleView rippleView = findViewById(R.id.ripple_view);
        if (rippleView != null) {
            rippleView.setColor(Color.parseColor(StringDecryptor.decrypt("")));
            rippleView.setRippleMaxAlpha(255);
            rippleView.start();
        }
        InstallActivity activity = this;
        final ImageView imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(v -> {
            ArgumentChecks.checkNotNull(activity, StringDecryptor.decrypt(""));
            EventTracker.report(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            activity.finish();
        });

    }

    public static final void startActivity(Context context) {
        Companion.startActivity(context);
    }

    public static final class Companion  {

        private Companion() {
        }

        public final void startActivity(Context ctx) {
            ArgumentChecks.checkNotNull(ctx, StringDecryptor.decrypt(""));
            if (!ProcessUtils.isMainProcess(ctx))
                return;
            // Skip when a dialog activity is already showing
            if (BaseDialogActivity.foregroundTracker.getCount() > 0)
                return;
            BgStarter.startBackgroundActivity(ctx, StringDecryptor.decrypt(""));
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
