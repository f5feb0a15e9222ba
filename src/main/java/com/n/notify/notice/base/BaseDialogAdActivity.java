package com.n.notify.notice.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.common.util.CounterIntentHandler;
import com.privitro.utils.DimenUtils;
import com.vallelia.cleaner.StringDecryptor;

import zw.ads.AdManager;
import zw.nativead.DialogAdListener;
import zw.nativead.NativeAdModel;

public abstract class BaseDialogAdActivity extends BaseDialogActivity implements DialogAdListener {
    private static final String TAG = null;

    protected String adsTag = TAG;
    private NativeAdModel mAdModel;

    /**
     * @return 广告位
     */
    private String getADPlacement() {

        return StringDecryptor.decrypt("");
    }

    @Nullable
    public String getNativeChanceValue() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed() {
        if (nativeAdContainer != null) {
            nativeAdContainer.setVisibility(View.GONE);
        }
        if (mlfAdLine != null) {
            mlfAdLine.setVisibility(View.GONE);
        }
        if(viewLine != null) {
            viewLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAdImpressed() {
        if (mlfAdLine != null) {
            mlfAdLine.postDelayed(runnable, 200);
        }
        if(viewLine != null) {
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!BaseDialogAdActivity.this.isFinishing()) {
                if (mlfAdLine != null) {
                    mlfAdLine.startMoveLine();
                }
            }
        }
    };


    @Override
    public void onAdClose() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        finish();
    }

    @Override
    protected void initView() {

    }

    private void loadNativeAd() {
        if (!mAdModel.loadAd(this)) {
            onAdFailed();
        }
    }

    private boolean needRequestAd() {

        return !getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.getInstance().register(this);
        showDialogClose();
        CounterIntentHandler.incrementExtraCounter(getIntent());
        mAdModel = new NativeAdModel(this, nativeAdContainer, DimenUtils.getAdWidthDp(50), getADPlacement(), StringDecryptor.decrypt(""), getNativeChanceValue(), this);
        if (needRequestAd()) {
            loadNativeAd();
        }
    }

    private void showDialogClose() {
        canFinish = true;
    }

    @Override
    protected void onDestroy() {
        if (mlfAdLine != null) {
            mlfAdLine.removeCallbacks(runnable);
        }
        mAdModel.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAdModel.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAdModel.pause();
    }
}
