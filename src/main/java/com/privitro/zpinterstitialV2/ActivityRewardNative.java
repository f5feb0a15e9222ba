/*
 * Displays the ad view waiting in BaseInterstitialAd.pendingAd inside a container layout, and
 * finishes at once if none is waiting. A static reference to the live instance lets finishActivity
 * close it from elsewhere in the package. Back presses are ignored.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.privitro.R;

public class ActivityRewardNative extends Activity {
    private static Activity activityInstance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_ad_container);

        if (BaseInterstitialAd.pendingAd == null) {
            finish();
            return;
        }

        activityInstance = this;

        ViewGroup flContainer = findViewById(R.id.ad_container);
        flContainer.addView(BaseInterstitialAd.pendingAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        activityInstance = null;
        // Clearing the pending ad makes a later launch without a new ad finish immediately.
        BaseInterstitialAd.pendingAd = null;
    }

    @Override
    public void onBackPressed() {
        // 禁用返回
    }

    static void finishActivity() {
        // The isFinishing check skips a second finish call.
        if (activityInstance != null && !activityInstance.isFinishing()) {
            activityInstance.finish();
        }
    }
}
