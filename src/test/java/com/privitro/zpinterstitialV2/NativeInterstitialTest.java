/*
 * Exercises native interstitial ads on screen: the close control of MintegralNativeInterstitialAd
 * under the slot's dislikeBtn setting, the ActivityRewardNative screen that hosts a pending ad
 * view, and the clickable binding of GdtNativeAd. The set-up puts a real container into a live
 * Robolectric activity so findViewById sees the inflated layout, and wires the ad to layer 0 so
 * that its close reaches the RecordingListener. Slot settings come from openSlot and are cleared
 * in tearDown.
 */
package com.privitro.zpinterstitialV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.privitro.R;
import com.privitro.common.config.ParametersConfig;
import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.InterstitialTestSupport.RecordingListener;
import com.privitro.zpinterstitialV2.InterstitialTestSupport.Slot;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeInterstitialTest {
    private static final String TAG = "interstitial_test";

    private Activity activity;
    private RecordingListener listener;
    private MintegralNativeInterstitialAd ad;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        AdUtils.setOverrideEnabled(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listener = new RecordingListener();
        InterstitialAdController controller = new InterstitialAdController();
        controller.setState(new InterstitialAdController.AdState.AdStateBuilder(listener, new Slot(TAG)).build());
        // MBNativeHandler gets an empty properties map. TestCampaign supplies the app name,
        // description, call to action and icon for the ad view.
        ad = new MintegralNativeInterstitialAd(TAG, InterstitialAdControllerTest.item(0, "1.00"),
                new MBNativeHandler(new HashMap<>(), activity), new TestCampaign());
        ad.setSkipEnabled(true);
        ad.addListener(InterstitialAdControllerTest.layer(controller, 0));
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        AdUtils.setOverrideEnabled(null);
        ParametersConfig.interstitialConfigs.clear();
    }

    @Test
    public void theCloseButtonCountsDownBeforeItCloses() {
        // With dislikeBtn 100 the close control is visible, but the first click does not close the
        // ad.
        InterstitialAdControllerTest.openSlot("{\"open\":true,\"dislikeBtn\":100}");
        assertTrue(ad.show(activity, container));
        TextView close = container.findViewById(R.id.iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(listener.events.contains("closed"));

        // After five seconds of main-looper time the control reads the click-to-close string, and
        // the next click closes the ad. closed is then the only event, and the container is left
        // empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(activity.getString(R.string.click_to_close), close.getText().toString());
        close.performClick();
        assertEquals(1, listener.events.size());
        assertEquals("closed", listener.events.get(0));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theDislikeRuleLetsTheAdCloseAtOnce() {
        // With dislikeBtn 0, a single click on the close control closes the ad at once.
        InterstitialAdControllerTest.openSlot("{\"open\":true,\"dislikeBtn\":0}");
        assertTrue(ad.show(activity, container));
        ((TextView) container.findViewById(R.id.iv_close)).performClick();
        assertTrue(listener.events.contains("closed"));
    }

    @Test
    public void theRewardActivityShowsThePendingAdAndHoldsBack() {
        View pending = new View(activity);
        // pendingAd is a static hand-off. ActivityRewardNative reads it during setup and places it
        // first in ad_container.
        BaseInterstitialAd.pendingAd = pending;
        ActivityController<ActivityRewardNative> screen = Robolectric.buildActivity(ActivityRewardNative.class).setup();
        FrameLayout adContainer = screen.get().findViewById(R.id.ad_container);
        assertSame(pending, adContainer.getChildAt(0));

        // Back does not finish the screen; only the static finishActivity does.
        screen.get().onBackPressed();
        assertFalse(screen.get().isFinishing());
        ActivityRewardNative.finishActivity();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void theRewardActivityClosesWithoutAPendingAd() {
        // With no pending view, the activity finishes itself during setup.
        BaseInterstitialAd.pendingAd = null;
        assertTrue(Robolectric.buildActivity(ActivityRewardNative.class).setup().get().isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theTencentImageAdBindsItsPosterAsClickable() {
        List<View> bound = new ArrayList<>();
        // A dynamic proxy implements NativeUnifiedADData. It records the clickable views passed as
        // the fourth argument of bindAdToView, reports pattern type 1, and answers 0, false or
        // null to everything else.
        NativeUnifiedADData data = (NativeUnifiedADData) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeUnifiedADData.class}, (proxy, method, args) -> {
                    if (method.getName().equals("bindAdToView")) bound.addAll((List<View>) args[3]);
                    if (method.getName().equals("getAdPatternType")) return 1;
                    Class<?> type = method.getReturnType();
                    return type == int.class ? 0 : type == boolean.class ? false : null;
                });
        GdtNativeAd gdt = new GdtNativeAd(TAG, InterstitialAdControllerTest.item(0, "1.00"), data);
        gdt.setSkipEnabled(true);

        // After the show, img_poster is among the views bound as clickable for this pattern type.
        assertTrue(gdt.show(activity, container));
        assertTrue(bound.contains(container.findViewById(R.id.img_poster)));
    }

    /**
     * Returns fixed text and a local file URL for the icon.
     */
    private static final class TestCampaign implements Campaign {
        @Override public String getAppName() { return "App"; }
        @Override public String getAppDesc() { return "Desc"; }
        @Override public String getAdCall() { return "Open"; }
        @Override public String getIconUrl() { return "file:///icon.png"; }
    }
}
