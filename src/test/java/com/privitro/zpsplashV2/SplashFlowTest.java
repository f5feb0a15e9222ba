/*
 * Follows SplashManager's splash path from request to close: the layer loaders held in its chain,
 * choosing between a waterfall ad and bid ads, bid win and loss notices, and the native splash ad
 * types. Tests skip real loads by passing TestAd or SDK-backed ads straight to a layer's
 * onAdLoaded, and they reach private state (the chain's ads list, adSlot, bidResponse) through
 * ReflectionHelpers. The Callback counts each slot event, so assertions on its counters check that
 * each event arrives exactly once. sdkObject builds SDK interfaces as dynamic proxies with chosen
 * answers, so ad classes can run in the JVM.
 */
package com.privitro.zpsplashV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsNativeAd;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdInfo;
import com.privitro.new1.AdPositionInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /**
     * JUnit creates a new test instance per test, so each test starts with zeroed counters.
     */
    private final Callback callback = new Callback();
    private Activity activity;
    private ViewGroup container;
    private SplashManager manager;
    private List<AdLoader> layers;

    static ItemBean item(String json) {
        return new Gson().fromJson(json, ItemBean.class);
    }

    /** A loaded ad whose show puts nothing on screen; it keeps the bid results it is told. */
    static class TestAd extends ZpInnerSplashAdImpl {
        /**
         * Every BidResult sent to the ad, in order. The override does not call super, so the base
         * bid handling never runs.
         */
        final List<BidResult> results = new ArrayList<>();
        /**
         * When true, show returns false after the base show has already run.
         */
        boolean refuse;

        TestAd(ItemBean item) {
            super("splash", item);
            // Marked loaded so layers take the ad without any SDK load.
            setLoaded(true);
        }

        @Override
        public boolean show(Activity activity, View skipView, ViewGroup container) {
            // The base show runs first, so its bookkeeping happens even when this show returns
            // false. shown is set only if neither refuse nor canShow blocks the show.
            super.show(activity, skipView, container);
            if (refuse || !canShow()) {
                return false;
            }
            shown = true;
            return true;
        }

        @Override
        public void onBidResult(BidResult result) {
            results.add(result);
        }
    }

    /** An SDK object of a stand-in interface: the named methods answer the values given, the others their type's default. */
    @SuppressWarnings("unchecked")
    static <T> T sdkObject(Class<T> type, Object... answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // answers holds pairs: each even index is a method name, and the next index is the
            // value returned for it.
            for (int i = 0; i < answers.length; i += 2) {
                if (answers[i].equals(method.getName())) return answers[i + 1];
            }
            Class<?> result = method.getReturnType();
            // A one-element array of a primitive type holds that type's zero, so int gives 0 and
            // boolean gives false; void and object returns give null.
            return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
        });
    }

    static class Callback implements SplashAdCallback {
        /**
         * Counters rather than a list, so tests check how often each event arrived, not in what
         * order.
         */
        int failed, prepared, impressed, clicked, closed;

        public void onAdFailed() { failed++; }
        public void onAdPrepared() { prepared++; }
        public void onAdImpressed() { impressed++; }
        public void onAdClicked() { clicked++; }
        public void onAdClosed() { closed++; }
    }

    /**
     * A slot for the splash position with no chance key or value; the built slot also carries the
     * config that SplashAdLoader reads.
     */
    static SplashManager.AdSlot slot(SplashAdCallback callback) {
        return new SplashManager.AdSlot.SlotBuilder(callback, new AdPositionInfo() {
            public String getAdPositionTag() { return "splash"; }
            public String getChanceKey() { return null; }
            public String getChanceValue() { return null; }
        }).build();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        manager = new SplashManager();
        manager.setSlot(slot(callback));
        // The manager's private chain keeps its layer loaders in the ads list, and tests index it
        // by layer number.
        Object chain = ReflectionHelpers.getField(manager, "chain");
        layers = ReflectionHelpers.getField(chain, "ads");
    }

    private TestAd waterfallAd() {
        // A layer 0 waterfall ad priced 1.0, given to layer 0 as loaded.
        TestAd ad = new TestAd(item("{id:'w1', adTypeId:'', layer:0, cpm:1, price:'1.0'}"));
        layers.get(0).onAdLoaded(0, ad, true, false, false);
        return ad;
    }

    private TestAd bidAd(int price) {
        // Bid ads go to layer 3 with the same value as price and bid price, so bidAd(500) outbids
        // bidAd(50).
        TestAd ad = new TestAd(item("{id:'b" + price + "', adTypeId:'', layer:3, cpm:1, bidding:true}"));
        ad.setPrice(price);
        ad.setBidPrice(price);
        layers.get(3).onAdLoaded(0, ad, true, false, false);
        return ad;
    }

    @Test
    public void splashRequestStopsAtTheHiddenScreenCheck() {
        // DeviceStateUtils.isScreenOn asks for the system service named by a hidden string, so it reads "off".
        assertEquals(10006, manager.startLoad(activity, null, container));
        assertFalse(manager.tryStartLoad(activity, null, container));
        assertTrue(ShadowLog.getLogsForTag("Analytics").size() > 0);
        // a manager without a slot reports the result too
        assertEquals(10006, new SplashManager().startLoad(activity, null, container));
    }

    @Test
    public void layersEndInTheirNoAdPathAndTheSlotHearsOnceAllFailed() {
        for (int layer : new int[]{0, 1, 2, 3, 4, 5}) {
            // reset puts each layer back at its start before its load is tried.
            layers.get(layer).reset();
            // the configured items carry hidden ad-type ids, which the GroMore prefix check filters out
            assertFalse(layers.get(layer).startLoad(activity));
        }
        // Layers 0 and 4 both end in state 104.
        assertEquals(104, layers.get(0).getStatus());
        assertEquals(104, layers.get(4).getStatus());
        // With every layer failed, the report of layer 2 as empty makes the slot hear onAdFailed
        // once and never prepared.
        manager.onLayerEmpty(2);
        assertEquals(1, callback.failed);
        assertEquals(0, callback.prepared);
    }

    @Test
    public void waterfallAdIsPreparedAndShownOnceWithOneImpression() {
        // Layer 4 is started first, and its load fails as the previous test shows, before layer 0
        // gets its ad.
        layers.get(4).startLoad(activity);
        TestAd ad = waterfallAd();
        // Selecting layer 0 makes the slot prepared once. The show marks the ad shown with one
        // impression, and a second show finds nothing and leaves the count at 1.
        manager.onLayerSelected(0);
        assertEquals(1, callback.prepared);
        assertTrue(manager.showAd(activity, container));
        assertTrue(ad.shown);
        assertEquals(1, callback.impressed);
        assertFalse(manager.showAd(activity, container));
        assertEquals(1, callback.impressed);
    }

    @Test
    public void refusedShowReportsNoImpression() {
        // refuse makes the ad decline after the base show, so the manager returns false and no
        // impression is counted.
        waterfallAd().refuse = true;
        assertFalse(manager.showAd(activity, container));
        assertEquals(0, callback.impressed);
    }

    @Test
    public void higherBidBeatsTheWaterfallAndBidLossesReachLayerThree() {
        TestAd waterfall = waterfallAd();
        TestAd low = bidAd(50);
        TestAd high = bidAd(500);
        // Among bids of 50 and 500 and the waterfall ad at 1.0, the 500 bid is best.
        assertSame(high, manager.getBestAd());
        // showAdOrForce with force true shows the best ad, and the winner's price goes to the
        // other bid ads as a loss.
        assertTrue(manager.showAdOrForce(activity, container, true));
        assertTrue(high.shown);
        assertFalse(waterfall.shown);
        // the winner's price goes to the other bid ads as a loss
        assertEquals(1, low.results.size());
        assertEquals(PriceType.LOW_OTHER_PRICE, low.results.get(0).getPriceType());

        // A waterfall loss at floor level 400 is passed to the remaining bid ads, and low gets a
        // second result carrying price 400.
        waterfall.setFloorLevel(400);
        manager.notifyBidLoss(waterfall);
        assertEquals(2, low.results.size());
        assertEquals(400, low.results.get(1).getPrice());
    }

    @Test
    public void bidAdRaisesTheFloorPriceOfTheWaterfall() {
        // The floor follows the highest bid so far: 300, still 300 after a bid of 200, then 700.
        bidAd(300);
        assertEquals(300, manager.getFloorPrice());
        bidAd(200);
        assertEquals(300, manager.getFloorPrice());
        bidAd(700);
        assertEquals(700, manager.getFloorPrice());
    }

    @Test
    public void bidAdUnderItsFloorIsRejectedAsLowFloor() {
        // floorPriceCent 100 with a price of 80 puts the bid below its floor. Layer 3 sends
        // LOW_FLOOR_PRICE as its first result, and the ad never becomes best.
        TestAd ad = new TestAd(item("{id:'f', adTypeId:'', layer:3, cpm:1, bidding:true, floorPriceCent:100}"));
        ad.setPrice(80);
        layers.get(3).onAdLoaded(0, ad, true, false, false);
        assertEquals(PriceType.LOW_FLOOR_PRICE, ad.results.get(0).getPriceType());
        assertEquals(null, manager.getBestAd());
    }

    @Test
    public void adEventsReachTheSlotCallbackOnceEach() {
        // For layers 0, 3, 4 and 5, each ad is shown, then clicked twice and closed twice. The
        // totals of four mean each ad's repeated click and close reach the callback once.
        for (int layer : new int[]{0, 3, 4, 5}) {
            TestAd ad = new TestAd(item("{id:'e" + layer + "', adTypeId:'', layer:" + layer + ", cpm:1}"));
            ad.setLoadCallback(layers.get(layer));
            ad.show(activity, null, container);
            ad.notifyShown();
            ad.notifyClicked();
            ad.notifyClicked();
            ad.notifyClosed();
            ad.notifyClosed();
        }
        assertEquals(4, callback.clicked);
        assertEquals(4, callback.closed);
        // The Analytics log must contain both the show revenue event and the click event.
        String log = ShadowLog.getLogsForTag("Analytics").toString();
        assertTrue(log.contains("ad_show_revenue"));
        assertTrue(log.contains("ad_click"));
    }

    @Test
    public void itemLoadEndsInTheNetworksNoAdAnswer() {
        List<AdInfo> errors = new ArrayList<>();
        List<String> timeouts = new ArrayList<>();
        // An anonymous waterfall loader on layer 0 records failures and timeouts in place of the
        // base handling.
        AdLoader owner = new SplashWaterfallLoader(manager, ReflectionHelpers.getField(manager, "adSlot"), 0) {
            @Override
            public void onAdLoadFailed(int code, String message, AdInfo info, boolean onMainThread, boolean late) {
                errors.add(info);
            }

            @Override
            public void onAdLoadTimeout(int code, String itemId, boolean onMainThread) {
                timeouts.add(itemId);
            }
        };
        // loadAd returns true once the request has started; the failure arrives later on the main
        // looper.
        SplashAdLoader loader = new SplashAdLoader(owner, slot(callback).config, 0, "r");
        // the hidden ad-type id "" matches the first branch, the Pangle splash, whose stand-in has no ads
        assertTrue(loader.loadAd(activity, item("{id:'1', adTypeId:'', layer:0, cpm:1}")));
        // Running the looper delivers the failure: one AdInfo with primary code 40001, and load
        // state 104.
        ShadowLooper.idleMainLooper();
        assertEquals(1, errors.size());
        assertEquals(40001, errors.get(0).getPrimaryCode());
        assertEquals(104, loader.loadState);

        // an SDK that answers before the load call returns: the failure stands, no timeout follows
        SplashAdLoader atOnce = new SplashAdLoader(owner, slot(callback).config, 0, "r");
        // ttAdNative is replaced with one whose loadSplashAd calls onError before loadAd returns.
        ReflectionHelpers.setField(atOnce, "ttAdNative", new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
                listener.onError(NO_AD, NO_AD_MESSAGE);
            }
        });
        assertTrue(atOnce.loadAd(activity, item("{id:'3', adTypeId:'', layer:0, cpm:1}")));
        // Two seconds of looper time pass, yet only the second failure is recorded and no timeout
        // fires.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(2, errors.size());
        assertEquals(104, atOnce.loadState);
        assertTrue(timeouts.isEmpty());

        // an ad type id that no branch handles fails the load instead of throwing
        SplashAdLoader unknown = new SplashAdLoader(owner, slot(callback).config, 0, "r");
        assertFalse(unknown.loadAd(activity, item("{id:'4', adTypeId:'x'}")));
        assertEquals(104, unknown.loadState);

        // A finished activity makes loadAd refuse the request at once.
        activity.finish();
        assertFalse(new SplashAdLoader(owner, slot(callback).config, 0, "r").loadAd(activity, item("{id:'2', adTypeId:''}")));
    }

    /** A Baidu bid ad priced from its SDK ad's eCPM level; the SDK ad notes each bid notice it is sent. */
    private BaiduSplashAd baiduBid(String name, int ecpm, List<String> notices) {
        BaiduSplashAd ad = new BaiduSplashAd("splash",
                item("{id:'" + name + "', adTypeId:'', layer:3, cpm:1, bidding:true, floorPriceCent:100}"),
                new com.baidu.mobads.sdk.api.SplashAd(activity, name, null, null) {
                    @Override
                    public String getECPMLevel() { return String.valueOf(ecpm); }
                    @Override
                    public void biddingSuccess(String secondPrice) { notices.add(name + " biddingSuccess"); }
                    @Override
                    public void biddingFail(String reason) { notices.add(name + " biddingFail"); }
                });
        // Marked loaded and put in layer 3 as a bidding item with floor 100.
        ad.setLoaded(true);
        layers.get(3).onAdLoaded(0, ad, true, false, false);
        return ad;
    }

    @Test
    public void onlyTheShownBaiduBidIsToldThatItWonAndTheLoserOnlyThatItLost() {
        // the launcher shows the ad as soon as the slot says it is prepared
        manager.setSlot(slot(new Callback() {
            @Override
            public void onAdPrepared() { manager.showAd(activity, container); }
        }));
        layers.get(4).startLoad(activity);
        waterfallAd();
        List<String> notices = new ArrayList<>();
        // bdA at 500 outbids bdB at 380.
        BaiduSplashAd high = baiduBid("bdA", 500, notices);
        baiduBid("bdB", 380, notices);

        // Selecting layer 0 prepares the slot, the callback shows the best ad, and the 500 bid
        // beats the 1.0 waterfall ad.
        manager.onLayerSelected(0);
        assertTrue(high.shown);
        assertEquals(500, high.getPrice());
        // the loser hears at the selection, the winner at its show
        assertEquals(Arrays.asList("bdB biddingFail", "bdA biddingSuccess"), notices);
    }

    @Test
    public void bidLayerTellsTheSlotWhenItEndsWithoutAnAd() {
        List<Integer> ended = new ArrayList<>();
        // An anonymous manager records each layer that reports empty instead of acting on it.
        SplashBidLoader bid = new SplashBidLoader(new SplashManager() {
            @Override
            public void onLayerEmpty(int layer) { ended.add(layer); }
        }, slot(callback), 5);
        ItemBean bean = item("{id:'m1', adTypeId:'', layer:5, cpm:1, bidding:true}");
        // the Mintegral stand-in answers the bid with onFailed
        ReflectionHelpers.callInstanceMethod(bid, "startBid", ClassParameter.from(ItemBean.class, bean));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(5), ended);
        assertEquals(104, bid.getStatus());

        // a won bid whose ad load cannot start (no activity) ends the layer too
        bid.reset();
        // A bidResponse whose price is 5 lets onBidFinished run. With no activity the ad load
        // cannot start, and layer 5 reports empty a second time.
        ReflectionHelpers.setField(bid, "bidResponse", sdkObject(BidResponsed.class, "getPrice", "5"));
        ReflectionHelpers.callInstanceMethod(bid, "onBidFinished", ClassParameter.from(ItemBean.class, bean));
        assertEquals(Arrays.asList(5, 5), ended);
    }

    @Test
    public void feedSplashDislikeControlShowsAndClosesTheAd() {
        // A TTFeedAd proxy with default answers is enough for the feed splash layout to show.
        FeedSplashAd ad = new FeedSplashAd("splash", item("{id:'f1', adTypeId:'', layer:0, cpm:1}"), sdkObject(TTFeedAd.class));
        ad.setLoaded(true);
        ad.setLoadCallback(layers.get(0));
        assertTrue(ad.show(activity, null, container));
        View dislike = container.findViewById(com.privitro.R.id.iv_dislike);
        assertEquals(View.VISIBLE, dislike.getVisibility());
        // Clicking the visible dislike control closes the ad, and the layer 0 callback counts one
        // close.
        dislike.performClick();
        assertEquals(1, callback.closed);
    }

    @Test
    public void nativeSplashAdsShownWithoutAnActivityDoNotCrash() {
        // BaiduNativeSplashAd gets a response that says the ad is available, GdtNativeSplashAd
        // gets data with pattern type 1, and KsNativeSplashAd gets default answers.
        ZpInnerSplashAdImpl baidu = new BaiduNativeSplashAd("splash", item("{id:'n1', adTypeId:''}"),
                sdkObject(NativeResponse.class, "isAdAvailable", true));
        ZpInnerSplashAdImpl gdt = new GdtNativeSplashAd("splash", item("{id:'n2', adTypeId:''}"),
                sdkObject(NativeUnifiedADData.class, "getAdPatternType", 1));
        ZpInnerSplashAdImpl ks = new KsNativeSplashAd("splash", item("{id:'n3', adTypeId:''}"), sdkObject(KsNativeAd.class));
        TextView skip = new TextView(activity);
        for (ZpInnerSplashAdImpl ad : Arrays.asList(baidu, gdt, ks)) {
            ad.setLoaded(true);
        }
        // With a null activity, the first two still show into the container without throwing.
        assertTrue(baidu.show(null, skip, container));
        assertTrue(gdt.show(null, skip, container));
        // a Kuaishou ad needs the activity for its view and SDK registration, so it is not shown
        assertFalse(ks.show(null, skip, container));
    }
}
