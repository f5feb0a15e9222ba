/*
 * Exercises the launcher activity under Robolectric. The manifest's launch intent resolves to
 * SplashActivity, the ad SDK is already initialized when the test runs, and every path that ends
 * without a shown ad finishes the activity.
 */
package com.express.speed.booster.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.privitro.sdk.AdSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherRunsTheSplashFlowToItsEndAndFinishes() {
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line would then fail with a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(AdSdkManager.isInitialized());
        // the request stops at the screen check (a hidden string), so there is no ad and the launcher ends
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEndOfTheAdFinishesTheLauncher() {
        // Only onCreate runs, so the ad callbacks below are called directly on an activity that
        // has not started or resumed.
        SplashActivity closed = Robolectric.buildActivity(SplashActivity.class).create().get();
        closed.onAdClosed();
        assertTrue(closed.isFinishing());
        SplashActivity prepared = Robolectric.buildActivity(SplashActivity.class).create().get();
        // prepared, but no layer holds a ready ad: nothing to show
        prepared.onAdPrepared();
        assertTrue(prepared.isFinishing());
    }
}
