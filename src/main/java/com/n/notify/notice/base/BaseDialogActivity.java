package com.n.notify.notice.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.common.util.DateUtil;
import com.vallelia.cleaner.StringDecryptor;
import com.wx.widget.MoveLineFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import core.Prefs.Settings;
import zw.foreground.ForegroundTracker;
import zw.tracking.EventTracker;
import lib.event.AppEvent;
import lib.event.AppEventBus;
import app.config2.SessionState;

public abstract class BaseDialogActivity extends AppCompatActivity {
    private static final String TAG = StringDecryptor.decrypt("");
    protected static ForegroundTracker foregroundTracker = ForegroundTracker.getInstance();
    protected boolean canFinish;
    public boolean isShowAd = false;
    protected Context mContext;
    protected View viewClose;
    protected View viewLine;
    protected MoveLineFrameLayout mlfAdLine;
    protected ViewGroup nativeAdContainer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.reportExit(getScenario());
    }

    protected abstract String getScenario();

    protected void onCloseClicked() {
        EventTracker.reportExit(getScenario());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getLayoutId() != 0) {
            setContentView(this.getLayoutId());
        }
        this.mContext = this;
        // 注册以接收事件
        AppEventBus.register(this);
        foregroundTracker.addActivity(this);
        SessionState.activeActivities.add(this.getClass().getName());
        initView();
        initData();

        if (viewClose != null) {
            viewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked();
                }
            });
        }
        canFinish = true;
        EventTracker.reportEnter(getScenario());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SessionState.activeActivities.remove(this.getClass().getName());
        AppEventBus.unregister(this);
        foregroundTracker.removeActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePressReceive(AppEvent event) {
        event.handle();
    }

    /**
     * 当前的Activity对应的布局文件ID,可以为0，即没有对应布局
     *
     * @return 布局文件ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化页面视图
     */
    protected abstract void initView();

    /**
     * 加载数据方法,只调用一次
     */
    protected void initData() {
        // ignore
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionState.currentPage = StringDecryptor.decrypt("");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        foregroundTracker.onActivityStopped();
    }

    protected void saveTime() {
        long currentTime = DateUtil.getCurrentMillis();
        Settings.setLong(StringDecryptor.decrypt(""), currentTime);
    }
}
