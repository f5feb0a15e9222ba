/*
 * Checks how BaseInterstitialAd passes SDK events up to the slot's listener, how it handles bid
 * results, and that it refuses to show when ads are off. Each test uses a TestAd whose listener is
 * layer 0 of a controller, so every event travels from the ad through the layer and the controller
 * to RecordingListener, which stores them in arrival order. The set-up forces ads on and the
 * tear-down clears the override.
 */
package com.privitro.zpinterstitialV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.InterstitialTestSupport.RecordingListener;
import com.privitro.zpinterstitialV2.InterstitialTestSupport.Slot;
import com.privitro.zpinterstitialV2.InterstitialTestSupport.TestAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseInterstitialAdTest {
    private static final String TAG = "interstitial_test";

    private RecordingListener listener;
    private TestAd ad;

    @Before
    public void setUp() throws Exception {
        AdUtils.setOverrideEnabled(true);
        listener = new RecordingListener();
        InterstitialAdController controller = new InterstitialAdController();
        controller.setState(new InterstitialAdController.AdState.AdStateBuilder(listener, new Slot(TAG)).build());
        ad = new TestAd(TAG, InterstitialAdControllerTest.item(0, "1.00"), 0);
        ad.addListener(InterstitialAdControllerTest.layer(controller, 0));
    }

    @After
    public void tearDown() {
        AdUtils.setOverrideEnabled(null);
    }

    @Test
    public void eachSdkEventReachesTheCallbackItNames() {
        // Six notifications yield seven recorded events. The bid outcomes bidFail and bidWin
        // appear between the named callbacks, no impressed event is recorded, and dismissing ends
        // with closed and releases the ad's resources.
        ad.notifyImpressed();
        ad.notifyClick();
        ad.notifyVideoSkipped();
        ad.notifyRewarded();
        ad.notifyError();
        ad.dismiss();

        assertEquals(Arrays.asList("clicked", "bidFail", "skipped", "rewarded", "bidWin", "failed", "closed"),
                listener.events);
        assertTrue(ad.released);
    }

    @Test
    public void aLossReachesTheSdkHookOnceAndAFloorLossExpiresTheAd() {
        // A floor loss at 300 followed by a loss at another price of 400: only one result reaches
        // the reportBid hook, and the ad is no longer prepared afterwards.
        ad.onBidResult(new BidResult(300, PriceType.LOW_FLOOR_PRICE));
        ad.onBidResult(new BidResult(400, PriceType.LOW_OTHER_PRICE));

        assertEquals(1, ad.lostBids.size());
        assertFalse(ad.isPrepared());
    }

    @Test
    public void adsOffStopTheShowAndReportTheFailure() {
        // Turning the override off after set-up makes show return false, and the listener hears
        // only failed.
        AdUtils.setOverrideEnabled(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(ad.show(activity, new FrameLayout(activity)));
        assertEquals(Arrays.asList("failed"), listener.events);
    }
}
