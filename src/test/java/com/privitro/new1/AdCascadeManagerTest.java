/*
 * Tests the cascade manager, which holds six ad layers and chooses which loaded ad to show. setUp
 * gives a fresh manager a config with a recording callback, then reaches its layer list by
 * reflection. plant fills a layer with a fake ad without any network. Tests then check which ad is
 * shown, which bid results the losing ads receive, and which callback counts change.
 */
package com.privitro.new1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.privitro.PriceType;
import com.privitro.new1.NativeAdTestSupport.Callback;
import com.privitro.new1.NativeAdTestSupport.FakeAd;
import com.privitro.utils.AdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdCascadeManagerTest {
    private Activity activity;
    private FrameLayout container;
    private final Callback callback = new Callback();
    private final AdCascadeManager manager = new AdCascadeManager();
    /**
     * Index i is layer i. This is the manager's own list, so planting into it changes what the
     * manager sees.
     */
    private List<AdProvider> slots;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        manager.setConfig(NativeAdTestSupport.config(callback));
        slots = NativeAdTestSupport.slots(manager);
    }

    /** As the per-item loader hands a loaded ad to its layer: the layer listens to the ad, then caches it. */
    private void plant(int layer, FakeAd ad, boolean silent) {
        ad.addListener(slots.get(layer));
        slots.get(layer).onItemLoaded(0, ad, true, false, silent);
    }

    @After
    public void tearDown() {
        // setOverrideEnabled is static, so it is reset to null after each test to keep one test's
        // setting from leaking into the next.
        AdUtils.setOverrideEnabled(null);
    }

    @Test
    public void loadAnswersWithTheCodesOwnReason() {
        AdUtils.setOverrideEnabled(false);
        assertEquals(10001, manager.loadAd(activity));
        AdUtils.setOverrideEnabled(true);
        // NetworkUtils asks for the connectivity service under a hidden name, so the load stops there.
        assertEquals(10002, manager.loadAd(activity));
        // requestLoad reports the same stop by returning false.
        assertFalse(manager.requestLoad(activity));
        // Before any config is set, the load answers too.
        assertEquals(10002, new AdCascadeManager().loadAd(activity));
    }

    @Test
    public void showAdTakesTheBetterPricedOfWaterfallAndBiddingAndReportsTheImpressionOnce() {
        // The waterfall ad at 500 beats the bidding ad at 300. The waterfall ad is shown, and the
        // bidding ad gets a bid result of LOW_OTHER_PRICE naming 500 as the price it lost to.
        FakeAd waterfall = new FakeAd(0, 500);
        FakeAd bidding = new FakeAd(3, 300);
        plant(0, waterfall, false);
        plant(3, bidding, false);

        assertTrue(manager.showAd(activity, container));

        assertTrue(waterfall.shown);
        assertFalse(bidding.shown);
        // The single show reports exactly one impression.
        assertEquals(1, callback.impressed);
        assertSame(waterfall, manager.getConfig().currentAd);
        assertEquals(PriceType.LOW_OTHER_PRICE, bidding.bids.get(0).getPriceType());
        assertEquals(500, bidding.bids.get(0).getPrice());
    }

    @Test
    public void showAdTakesGroMoreFirstAndABiddingAdReportsItsShow() {
        // FakeAd gives a layer 4 ad an ecpm equal to its price, here 100, against the bidding ad's
        // 300.
        FakeAd groMore = new FakeAd(4, 100);
        FakeAd bidding = new FakeAd(3, 300);
        plant(4, groMore, true);
        plant(3, bidding, false);

        // getCurrentAd picks the layer 4 ad over the higher-priced layer 3 ad, so the first show
        // uses it.
        assertSame(groMore, manager.getCurrentAd());
        assertTrue(manager.showAd(activity, container));
        assertTrue(groMore.shown);

        // Once the layer 4 ad is shown, findBestAd returns the layer 3 ad. Showing it reports its
        // show once, releases the earlier ad and adds a second impression.
        assertSame(bidding, manager.findBestAd());
        assertTrue(manager.showBestAd(activity, new FrameLayout(activity)));
        assertEquals(1, bidding.showReports);
        assertTrue(groMore.released);
        assertEquals(2, callback.impressed);
    }

    @Test
    public void layerResultsReachTheCallback() {
        // A success of layer 4 alone is enough to fire onAdPrepared.
        manager.onLayerLoaded(4);
        assertEquals(1, callback.prepared);

        // Layers 0, 1 and 4 do not start a load in this environment; each returns false.
        for (int i : new int[]{0, 1, 4}) {
            assertFalse(slots.get(i).startLoad(activity));
        }
        // A loaded Mintegral bid does not stand in for layer 2.
        manager.onLayerLoaded(5);
        assertEquals(1, callback.prepared);
        assertFalse(slots.get(2).startLoad(activity));
        // Layer 2 cannot load and no bidding ad is cached, so ending layer 2 fires onAdFailed
        // once.
        manager.onLayerEnded(2);
        assertEquals(1, callback.failed);

        // With a layer 3 ad cached, the same end of layer 2 fires onAdPrepared instead, which
        // raises the count to 2.
        plant(3, new FakeAd(3, 300), false);
        manager.onLayerEnded(2);
        assertEquals(2, callback.prepared);
    }

    @Test
    public void lowPriceNoticeReachesTheCheaperBiddingAds() {
        FakeAd bidding = new FakeAd(3, 100);
        plant(3, bidding, false);

        // A waterfall ad at 300 tells the cheaper bidding ad, here at 100, that it lost at 300.
        manager.reportLowPrice(new FakeAd(0, 300));

        assertEquals(300, bidding.bids.get(0).getPrice());
        assertEquals(PriceType.LOW_OTHER_PRICE, bidding.bids.get(0).getPriceType());
    }

    @Test
    public void releaseClosesTheShownAd() {
        FakeAd waterfall = new FakeAd(0, 100);
        plant(0, waterfall, false);
        manager.showAd(activity, container);

        // release closes the shown ad: its resources are freed, its view leaves the container,
        // currentAd is cleared and onAdClosed fires once.
        manager.getConfig().release();

        assertTrue(waterfall.released);
        assertEquals(0, container.getChildCount());
        assertNull(manager.getConfig().currentAd);
        assertEquals(1, callback.closed);
    }
}
