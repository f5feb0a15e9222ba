/*
 * Covers two small pieces of the interstitial path: the AdQueue that hands out loaded ads, and the
 * early exits of AdLoader.loadItem. Loaders are attached to layer 0 of a real controller, fetched
 * by reflection through InterstitialAdControllerTest.layer. The tear-down clears the ads-enabled
 * override so that later tests see the default gate.
 */
package com.privitro.zpinterstitialV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.InterstitialTestSupport.RecordingListener;
import com.privitro.zpinterstitialV2.InterstitialTestSupport.Slot;
import com.privitro.zpinterstitialV2.InterstitialTestSupport.TestAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdQueueAndLoaderTest {
    private static final String TAG = "interstitial_test";

    @After
    public void tearDown() {
        AdUtils.setOverrideEnabled(null);
    }

    @Test
    public void theQueueHandsOutOnlyPreparedAds() {
        // An empty queue answers null rather than throwing.
        AdQueue queue = new AdQueue();
        assertNull(queue.getPreparedAd());
        TestAd shown = new TestAd(TAG, InterstitialAdControllerTest.item(0, "1.00"), 0);
        TestAd ready = new TestAd(TAG, InterstitialAdControllerTest.item(0, "1.00"), 0);
        // Marking the first ad played leaves only the second as prepared. getPreparedAd passes
        // over the played one and returns the ready ad, and one entry remains in the queue after
        // the call.
        shown.played = true;
        queue.addAd(shown);
        queue.addAd(ready);

        assertSame(ready, queue.getPreparedAd());
        assertEquals(1, queue.size());
    }

    @Test
    public void anItemLoadStopsOnAFinishedActivityAndOnAnUnknownAdType() throws Exception {
        // The controller gets a state with a recording listener and the test slot before its layer
        // 0 is looked up and handed to the loader.
        InterstitialAdController controller = new InterstitialAdController();
        controller.setState(new InterstitialAdController.AdState.AdStateBuilder(new RecordingListener(), new Slot(TAG)).build());
        InterstitialAdManager layer = InterstitialAdControllerTest.layer(controller, 0);

        // A set-up activity that is then finished makes loadItem return false. It leaves the
        // loader in state 104, the same end state that the unknown-type case below reaches.
        ActivityController<Activity> finished = Robolectric.buildActivity(Activity.class).setup();
        finished.get().finish();
        AdLoader loader = new AdLoader(layer, new Slot(TAG), 0, "source");
        assertFalse(loader.loadItem(finished.get(), InterstitialAdControllerTest.item(0, "1.00")));
        assertEquals(104, loader.state);

        // The ad-type ids are hidden strings, so the item matches no SDK and the load ends here.
        loader = new AdLoader(layer, new Slot(TAG), 0, "source");
        assertFalse(loader.loadItem(Robolectric.buildActivity(Activity.class).setup().get(),
                InterstitialAdControllerTest.item(0, "1.00")));
        assertEquals(104, loader.state);
    }
}
