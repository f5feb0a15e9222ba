/*
 * Tests each layer type alone, with LayerReports in place of the cascade so that layer successes,
 * failures and revenue changes are recorded. Every layer is built from a layer index and a shared
 * config with a recording Callback. Tests feed the layers fake ads through onItemLoaded and
 * onItemTimedOut, then read back the layer's state, its current ad and what it reported.
 */
package com.privitro.new1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.privitro.new1.NativeAdTestSupport.Callback;
import com.privitro.new1.NativeAdTestSupport.FakeAd;
import com.privitro.new1.NativeAdTestSupport.LayerReports;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Each layer reports its result back to the cascade; a loaded ad's SDK events reach the callbacks they name. */
@RunWith(RobolectricTestRunner.class)
public class AdLayersTest {
    private Activity activity;
    private final LayerReports cascade = new LayerReports();
    private final Callback callback = new Callback();
    private final AdCascadeManager.AdConfig config = NativeAdTestSupport.config(callback);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void waterfallReportsACachedAdAtOnceAndFailsWithNothingToLoad() {
        AdLoadController layer = new AdLoadController(cascade, config, 1);
        // With nothing cached and nothing to load, startLoad returns false and the layer moves to
        // state 104.
        assertFalse(layer.startLoad(activity));
        assertEquals(104, layer.getState());

        // reset clears the ended state so the layer can be started again.
        layer.reset();
        layer.onItemLoaded(0, new FakeAd(1, 100), true, false, false);
        // A cached ad makes startLoad succeed at once and report layer 1 as loaded, which leaves
        // the layer in state 103.
        assertTrue(layer.startLoad(activity));
        assertEquals(Collections.singletonList(1), cascade.succeeded);
        assertEquals(103, layer.getState());
    }

    @Test
    public void clientBiddingRaisesTheFloorToEachNewTopPrice() {
        // Each bid above the current top price raises the cascade revenue to that price, and a
        // lower bid leaves it unchanged. Traced: 200 sets 200, 300 sets 300, 250 leaves 300, and
        // the 300 ad stays current.
        BiddingAdLoader layer = new BiddingAdLoader(cascade, config, 3);
        FakeAd cheap = new FakeAd(3, 200);
        FakeAd best = new FakeAd(3, 300);
        layer.onItemLoaded(0, cheap, true, false, false);
        assertEquals(200, cascade.revenue);
        layer.onItemLoaded(0, best, true, false, false);
        assertEquals(300, cascade.revenue);
        layer.onItemLoaded(0, new FakeAd(3, 250), true, false, false);
        assertEquals(300, cascade.revenue);
        assertSame(best, layer.getCurrentAd());
    }

    @Test
    public void groMoreBiddingReportsLoadAndTimeout() {
        GroMoreBiddingLoader layer = new GroMoreBiddingLoader(cascade, config, 4);
        layer.onItemLoaded(0, new FakeAd(4, 100), true, false, false);
        // A load, then a reset and a timeout, give one success and one failure, both for layer 4.
        layer.reset();
        layer.onItemTimedOut(0, "unit", true);
        assertEquals(Collections.singletonList(4), cascade.succeeded);
        assertEquals(Collections.singletonList(4), cascade.failed);
    }

    @Test
    public void mintegralBidReportsLoadAndFailureAsLayerFive() {
        MintegralBiddingLoader layer = new MintegralBiddingLoader(cascade, config, 5);
        // The GroMore config never loads (stand-in) and the hidden type prefix matches every id, so no bid starts.
        assertFalse(layer.startLoad(activity));

        layer.onItemLoaded(0, new FakeAd(5, 400), true, false, false);
        layer.onItemTimedOut(0, "unit", true);
        // Revenue becomes the loaded bid's price, 400.
        assertEquals(400, cascade.revenue);
        assertEquals(Collections.singletonList(5), cascade.succeeded);
        assertEquals(Collections.singletonList(5), cascade.failed);
    }

    @Test
    public void anItemOfAHiddenAdTypeEndsAtTheUnmatchedType() {
        AdLoader loader = new AdLoader(new AdLoadController(cascade, config, 0), config.adInfo, 0, "request");
        // load returns false for an item whose ad type matches no known type.
        assertFalse(loader.load(activity, NativeAdTestSupport.item(0, 100)));
    }

    @Test
    public void waterfallPicksAmongCachedAdsWithoutACpmLevel() {
        AdLoadController layer = new AdLoadController(cascade, config, 0);
        FakeAd first = new FakeAd(0, 100);
        // With no CPM order, the waterfall keeps the first cached ad, so the later 200 ad does not
        // replace the 100 one.
        layer.onItemLoaded(0, first, true, false, false);
        layer.onItemLoaded(0, new FakeAd(0, 200), true, false, false);
        assertSame(first, layer.getCurrentAd());
    }

    @Test
    public void eachSdkEventReachesItsOwnCallback() {
        AdLoadController layer = new AdLoadController(cascade, config, 0);
        FakeAd ad = new FakeAd(0, 100);
        // The layer listens to the ad as it would inside the cascade, so the ad's SDK events also
        // reach the layer and, through it, the config callback.
        ad.addListener(layer);
        StringBuilder events = new StringBuilder();
        // A second listener set directly on the ad records the order in which it receives events.
        ad.setListener(new AdListener2<AbstractAdController>() {
            public void onAdLoaded(AbstractAdController a) { events.append("loaded "); }
            public void onAdFailed(AbstractAdController a) { events.append("failed "); }
            public void onAdExposed(AbstractAdController a) { events.append("exposed "); }
            public void onAdClosed(AbstractAdController a) { events.append("closed "); }
            public void onAdClicked(AbstractAdController a) { events.append("clicked "); }
        });
        ad.notifyLoaded();
        assertTrue(ad.show(activity, new FrameLayout(activity)));
        // Showing uses up the ad: it is no longer prepared afterwards.
        assertFalse(ad.isPrepared());

        ad.notifyClicked();
        ad.notifyExposed();
        ad.notifyFailed();
        ad.close();

        // The ad's own listener receives the events in the order they were raised.
        assertEquals("loaded clicked exposed failed closed ", events.toString());
        // Through the layer, the config Callback counts the click, the failure and the close once
        // each.
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(callback.clicked, callback.failed, callback.closed));
    }
}
