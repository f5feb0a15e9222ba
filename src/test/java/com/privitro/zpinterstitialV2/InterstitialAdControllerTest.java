/*
 * Drives InterstitialAdController through its layers without real loads. Ads are handed straight
 * to a layer's onItemLoaded, and the tests check which ad the controller picks, shows and reports,
 * how prices reach bid ads, and where startLoad stops. The helpers item, openSlot and layer are
 * shared with the other interstitial tests, and layer reaches the controller's private loader list
 * by reflection. The tear-down clears both the ads override and the interstitial configs, because
 * both are static and would otherwise leak into later tests.
 */
package com.privitro.zpinterstitialV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdEventDispatcher;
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
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zw.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdControllerTest {
    private static final String TAG = "interstitial_test";

    private Activity activity;
    private RecordingListener listener;
    private InterstitialAdController controller;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils.setOverrideEnabled(true);
        listener = new RecordingListener();
        controller = new InterstitialAdController();
        controller.setState(new InterstitialAdController.AdState.AdStateBuilder(listener, new Slot(TAG)).build());
    }

    @After
    public void tearDown() {
        AdUtils.setOverrideEnabled(null);
        ParametersConfig.interstitialConfigs.clear();
    }

    /**
     * Builds an item for the given layer with id "id" plus the layer number, cpm 100 and the given
     * price string. For example, item(3, "0") gives id3 on layer 3 with price "0".
     */
    static ItemBean item(int layer, String price) {
        return new Gson().fromJson("{\"id\":\"id" + layer + "\",\"adTypeId\":\"\",\"cType\":\"\",\"layer\":" + layer
                + ",\"cpm\":100,\"price\":\"" + price + "\"}", ItemBean.class);
    }

    /**
     * Puts a ParameterBean parsed from the JSON under the test tag in the static interstitial
     * configs; tearDown clears the map again.
     */
    static void openSlot(String json) {
        ParametersConfig.interstitialConfigs.put(TAG, new Gson().fromJson(json, ParameterBean.class));
    }

    @SuppressWarnings("unchecked")
    static InterstitialAdManager layer(InterstitialAdController controller, int index) throws Exception {
        Field listField = InterstitialAdController.class.getDeclaredField("loaderList");
        listField.setAccessible(true);
        Object list = listField.get(controller);
        Field loaders = list.getClass().getDeclaredField("loaders");
        loaders.setAccessible(true);
        return ((List<InterstitialAdManager>) loaders.get(list)).get(index);
    }

    @Test
    public void startLoadStopsAtTheFirstClosedGate() {
        // With ads off, startLoad returns 10001 before any later gate is checked.
        AdUtils.setOverrideEnabled(false);
        assertEquals(10001, controller.startLoad(activity));

        // The connectivity service is looked up under a hidden name, so the network gate stops
        // every load here.
        AdUtils.setOverrideEnabled(true);
        // With ads forced on, the next gate ends the load with 10002, and loadAndCheck reports
        // false.
        assertEquals(10002, controller.startLoad(activity));
        assertFalse(controller.loadAndCheck(activity));
    }

    @Test
    public void theReadyAdOfLayer0IsShownAndReported() throws Exception {
        controller.startLoad(activity);
        TestAd ad = new TestAd(TAG, item(0, "1.00"), 0);
        // Passing the ad to layer 0 as loaded replaces an SDK load, so the show can proceed even
        // though startLoad stopped early.
        layer(controller, 0).onItemLoaded(0, ad, true, false, false);

        FrameLayout container = new FrameLayout(activity);
        // The show reports impressed and then impressedDetail, and leaves the ad no longer
        // prepared. A second show therefore finds nothing and returns false.
        assertTrue(controller.show(activity, container));
        assertEquals(Arrays.asList("impressed", "impressedDetail"), listener.events);
        assertFalse(ad.isPrepared());
        assertFalse(controller.show(activity, container));
    }

    @Test
    public void layer4GoesFirstAndOtherwiseTheHigherPriceWins() throws Exception {
        controller.startLoad(activity);
        TestAd cheap = new TestAd(TAG, item(0, "1.00"), 0);
        // The layer 3 bid at eCPM 500 wins getBestAd over the layer 0 ad priced 1.00.
        TestAd bid = new TestAd(TAG, item(3, "0"), 500);
        layer(controller, 0).onItemLoaded(0, cheap, true, false, false);
        layer(controller, 3).onItemLoaded(3, bid, true, true, true);
        assertSame(bid, controller.getBestAd());

        // Layer 4's ad at eCPM 50 is returned by getAdForShow ahead of the 500 bid, so layer 4
        // comes before price. After it shows, the bid ad is still prepared for a later show.
        TestAd gromore = new TestAd(TAG, item(4, "0"), 50);
        layer(controller, 4).onItemLoaded(4, gromore, true, false, false);
        assertSame(gromore, controller.getAdForShow());
        assertTrue(controller.showWithListener(activity, new FrameLayout(activity), null));
        assertFalse(gromore.isPrepared());
        assertTrue(bid.isPrepared());
    }

    @Test
    public void anOutsidePriceIsPassedToLayer3AsALoss() throws Exception {
        // Two bid ads at 500 and 900 sit in layer 3. An outside price of 800 beats only the 500
        // ad, which gets a single LOW_OTHER_PRICE loss, while the 900 ad is told nothing.
        TestAd low = new TestAd(TAG, item(3, "0"), 500);
        TestAd high = new TestAd(TAG, item(3, "0"), 900);
        layer(controller, 3).onItemLoaded(3, low, true, true, true);
        layer(controller, 3).onItemLoaded(3, high, true, true, true);

        controller.reportOtherPrice(new TestAd(TAG, item(0, "0"), 800));

        assertEquals(1, low.lostBids.size());
        assertEquals(PriceType.LOW_OTHER_PRICE, low.lostBids.get(0).getPriceType());
        assertTrue(high.lostBids.isEmpty());
    }

    @Test
    public void theBestClientBidRaisesTheWaterfallFloor() throws Exception {
        controller.startLoad(activity);
        // Client bids arrive as 500 then 300. The floor takes the higher one, 500, and does not
        // drop when the lower bid comes in.
        layer(controller, 3).onItemLoaded(3, new TestAd(TAG, item(3, "0"), 500), true, true, true);
        layer(controller, 3).onItemLoaded(3, new TestAd(TAG, item(3, "0"), 300), true, true, true);

        assertEquals(500, controller.getFloorPrice());
    }

    @Test
    public void theMintegralHeaderBidStopsAtTheHiddenTypePrefix() throws Exception {
        // The shipped config's "splash" placement has one Mintegral bidding item; its type passes
        // the hidden prefix check that drops types while the GroMore config is not loaded.
        InterstitialAdController splashSlot = new InterstitialAdController();
        // A fresh controller on the shipped splash position. Its layer 5 is the bid layer, and
        // load returns false and leaves state 104 without a bid.
        splashSlot.setState(new InterstitialAdController.AdState.AdStateBuilder(listener, new Slot("splash")).build());
        InterstitialAdManager bidLayer = layer(splashSlot, 5);

        assertFalse(bidLayer.load(activity));
        assertEquals(104, bidLayer.getState());
    }

    @Test
    public void aLoadedBidLayerDoesNotStandInForLayer2() throws Exception {
        controller.startLoad(activity);
        // Layers 4, 0 and 1 each fail their load first, so no earlier layer holds an ad when layer
        // 5 answers.
        for (int index : new int[]{4, 0, 1}) {
            assertFalse(layer(controller, index).load(activity));
        }
        // The layer 5 ad arrives as loaded, yet the slot's listener never hears prepared.
        layer(controller, 5).onItemLoaded(5, new TestAd(TAG, item(5, "0"), 500), true, false, false);

        assertFalse(listener.events.contains("prepared"));
    }

    @Test
    public void aLoadPastTheNewUsersWaitAndTheShowOfWhatItLoadedBothPass() throws Exception {
        // Clearing the override lets the real ads gate decide. A first-seen time two minutes old
        // passes it, so startLoad stops at 10002 instead of 10001.
        AdUtils.setOverrideEnabled(null);
        Prefs.getPrefs().putLong("ad_first_seen", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(2));
        // past the ads gate, the load stops at the hidden network check
        assertEquals(10002, controller.startLoad(activity));
        // An ad loaded after that stopped request can still be shown, so the show path passes the
        // same gate.
        layer(controller, 0).onItemLoaded(0, new TestAd(TAG, item(0, "1.00"), 0), true, false, false);

        assertTrue(controller.show(activity, new FrameLayout(activity)));
    }

    @Test
    public void thePositionsSlotComesFromTheDispatcherAndItsBidLayerSettlesAgainstIt() throws Exception {
        // getController returns the same controller for the same position on each call.
        InterstitialAdController slot = AdEventDispatcher.getController("dispatched");
        assertSame(slot, AdEventDispatcher.getController("dispatched"));
        slot.setState(new InterstitialAdController.AdState.AdStateBuilder(listener, new Slot("dispatched")).build());
        // Layer 0 of the dispatched slot holds an ad priced 8.00.
        layer(slot, 0).onItemLoaded(0, new TestAd("dispatched", item(0, "8.00"), 0), true, false, false);
        List<String> notices = new ArrayList<>();
        InterstitialAdManager bidLayer = layer(slot, 5);
        // A BidResponsed at price 5 with a token records win and loss notices, and is set into the
        // bid layer's private bidResponse field.
        ReflectionHelpers.setField(bidLayer, "bidResponse", new BidResponsed() {
            @Override public String getPrice() { return "5"; }
            @Override public String getBidToken() { return "token"; }
            @Override public void sendWinNotice(Context context) { notices.add("win"); }
            @Override public void sendLossNotice(Context context, BidLossCode code) { notices.add("loss"); }
        });

        // Settling the bid at 5 against the slot that already holds the 8.00 ad sends only a loss
        // notice and no win.
        ReflectionHelpers.callInstanceMethod(bidLayer, "settleBid", ClassParameter.from(ItemBean.class, item(5, "0")));
        assertEquals(Arrays.asList("loss"), notices);
    }
}
