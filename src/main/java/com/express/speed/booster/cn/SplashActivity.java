/*
 * Launcher screen. It sets up the shared SplashManager for the "splash" position, starts a load,
 * and shows the ad once SplashManager calls onAdPrepared. Every way out finishes the activity: a
 * skip tap, a failed start, a failed load, a failed show, or the ad closing. Impressions and
 * clicks change nothing here.
 */
package com.express.speed.booster.cn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.privitro.new1.AdManagerProvider;
import com.privitro.new1.AdPositionInfo;
import com.privitro.zpsplashV2.SplashAdCallback;
import com.privitro.zpsplashV2.SplashManager;

/**
 * The launcher: runs the splash ad flow of SplashManager once and finishes when it ends
 * (the code has no main screen to go on to).
 */
public class SplashActivity extends Activity implements SplashAdCallback {
    /**
     * The ad position tag that picks this screen's ad config.
     */
    static final String POSITION = "splash";
    private SplashManager manager;
    private ViewGroup container;
    /**
     * Set to true once showAd succeeds, so a repeated onAdPrepared cannot show a second ad.
     */
    private boolean showing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        container = findViewById(R.id.splash_container);
        View skipView = findViewById(R.id.splash_skip);
        skipView.setOnClickListener(v -> finish());
        manager = AdManagerProvider.getSplashManager();
        manager.setSlot(new SplashManager.AdSlot.SlotBuilder(this, new AdPositionInfo() {
            @Override
            public String getAdPositionTag() {
                return POSITION;
            }

            @Override
            public String getChanceKey() {
                return null;
            }

            @Override
            public String getChanceValue() {
                return null;
            }
        }).build());
        // A false result ends the splash at once instead of waiting for callbacks.
        if (!manager.tryStartLoad(this, skipView, container)) {
            finish();
        }
    }

    @Override
    public void onAdPrepared() {
        // isFinishing covers the case where a skip or a failure has already closed the screen
        // before the ad was ready.
        if (!showing && !isFinishing()) {
            showing = manager.showAd(this, container);
            if (!showing) {
                finish();
            }
        }
    }

    @Override
    public void onAdFailed() {
        finish();
    }

    @Override
    public void onAdClosed() {
        finish();
    }

    @Override
    public void onAdImpressed() {
    }

    @Override
    public void onAdClicked() {
    }
}
