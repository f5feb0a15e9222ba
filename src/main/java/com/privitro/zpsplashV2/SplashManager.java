/*
 * Coordinates one splash-ad request across six loaders kept in a fixed chain: waterfall loaders at
 * indexes 0 to 2, bidding loaders at 3 and 5, and a controller at 4. startLoad checks device,
 * network and config preconditions, resets every loader, starts indexes 3, 4, 5 and 0 at once, and
 * staggers indexes 1 and 2 through delayed main-thread messages. Loaders call back through the
 * LoaderListener methods, which read each loader's status code to decide when a layer is ready or
 * the whole request has failed, and which send one timing report per request. setSlot must run
 * before loading, and showAd later picks and displays the best prepared ad.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.common.util.DeviceStateUtils;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdPositionInfo;
import com.privitro.sdk.AdSdkManager;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.NetworkUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.ArrayList;
import java.util.List;

import zw.adconfig.AdConfigChecker;
import zw.stats.AdStatsReporter;

/**
 * Passes itself as the listener to every loader it builds, so each loader's status change calls
 * back into this same instance.
 */
public class SplashManager implements LoaderListener {

    private Activity activity;
    private View skipView;

    private AdChain chain;

    /**
     * Reset to 0 by each checkAndLoad and otherwise changed only through setLayer.
     */
    private int layer;
    private String requestId;
    private Long startTime;
    private AdSlot adSlot;
    /**
     * True from the start of startLoad until the first reportResult, so each request produces at
     * most one timing report however many ready or fail callbacks arrive.
     */
    private boolean pending = false;
    private int floorPrice;
    /**
     * Runs on the main looper, so the deferred starts of loaders 1 and 2 happen on the UI thread,
     * as the other startLoad calls do when checkAndLoad is called from an Activity.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg == null) return;
            switch (msg.what) {
                case 11:
                    // Loader 1 starts only if loader 0 has not reached status 103 by the time the
                    // delay expires; if its startLoad returns false, the empty-layer logic runs as
                    // though layer 1 had finished.
                    if (!isLayerStatus(0, 103)) {
                        if (!chain.ads.get(1).startLoad(activity)) {
                            onLayerEmpty(1);
                        }
                    }
                    break;
                case 12:
                    // Loader 2 is skipped when either loader 0 or loader 1 already holds status
                    // 103.
                    if (!isLayerStatus(0, 103) &&
                            !isLayerStatus(1, 103)) {
                        if (!chain.ads.get(2).startLoad(activity)) {
                            onLayerEmpty(2);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onLayerEmpty(int completedLayer) {
        // The fixed precedence is 4, then 0, 1, 2; once all four hold status 104, the bidding
        // result alone decides, reported under the layer of the chosen ad's item, or the request
        // fails when neither bidder has an ad.
        if (isLayerStatus(4, 104) &&
                isLayerStatus(0, 104) &&
                isLayerStatus(1, 104) &&
                isLayerStatus(2, 104)) {
            com.privitro.new1.Ad selected = chooseBest(null);
            if (selected != null) {
                onLayerReady(selected.getItem().getLayer());
            } else {
                onLayerFailed();
            }
            return;
        }
        // Each branch readies the first loader in the order 4, 0, 1, 2 that holds status 103 while
        // every loader ahead of it holds 104. For example, when loader 0 finishes empty with
        // loader 4 at 104 and loader 1 at 103, layer 1 is readied.
        if (4 == completedLayer) {
            if (isLayerStatus(0, 103)) {
                onLayerReady(0);
            } else if (isLayerStatus(1, 103) &&
                    isLayerStatus(0, 104)) {
                onLayerReady(1);
            } else if (isLayerStatus(2, 103) &&
                    isLayerStatus(0, 104) &&
                    isLayerStatus(1, 104)) {
                onLayerReady(2);
            }
        } else if (completedLayer == 0) {
            if (isLayerStatus(1, 103) &&
                    isLayerStatus(4, 104)) {
                onLayerReady(1);
            } else if (isLayerStatus(2, 103) &&
                    isLayerStatus(1, 104) &&
                    isLayerStatus(4, 104)) {
                onLayerReady(2);
            }
        } else if (1 == completedLayer) {
            if (isLayerStatus(2, 103) &&
                    isLayerStatus(1, 104) &&
                    isLayerStatus(0, 104) &&
                    isLayerStatus(4, 104)) {
                onLayerReady(2);
            }
        }
    }

    @Override
    public void onLayerSelected(int selectedLayer) {
        // Layer 4 is readied at once. A waterfall layer is readied only when every loader ahead of
        // it in the order 4, 0, 1, 2 holds status 104. The following chooseBest call is kept for
        // its side effect of passing the winner to loader 3's updateBidPrices.
        if (4 == selectedLayer) {
            onLayerReady(4);
        } else if (selectedLayer == 0) {
            if (isLayerStatus(4, 104)) {
                onLayerReady(0);
                chooseBest(getAdAt(0));
            }
        } else if (1 == selectedLayer) {
            if (isLayerStatus(4, 104) &&
                    isLayerStatus(0, 104)) {
                onLayerReady(1);
                chooseBest(getAdAt(1));
            }
        } else {
            if (isLayerStatus(4, 104) &&
                    isLayerStatus(0, 104) &&
                    isLayerStatus(1, 104)) {
                onLayerReady(2);
                chooseBest(getAdAt(2));
            }
        }
    }

    private void onLayerReady(int layer) {
        // The prepared callback fires on every call, while the timing report with event 200 goes
        // out only for the first ready or failed result of a request.
        if (adSlot.callback != null) {
            adSlot.callback.onAdPrepared();
        }
        if (pending) {
            pending = false;
            reportResult(200, layer);
        }
    }

    private void onLayerFailed() {
        if (adSlot.callback != null) {
            adSlot.callback.onAdFailed();
        }
        if (pending) {
            pending = false;
            // Reports event 201 with level -1 because no layer produced an ad.
            reportResult(201, -1);
            AdPositionInfo config = getSlot().config;
            if (config != null) {
                config.getAdPositionTag();
            } else {
                StringDecryptor.decrypt("");
            }
        }
    }

    /**
     * Returns 10000 when at least one waterfall loader is loading, or when none is but loader 3
     * already has an ad. Otherwise it returns a distinct code for the first failed check: 10010
     * SDK not initialized, 10006 screen off, 10001 ads disabled, 10002 no network, 10003 no slot
     * set, 10004 position disabled, 10005 nothing to load.
     */
    public int checkAndLoad(@NonNull Activity activity, View skipView, ViewGroup adContainer) {
        System.currentTimeMillis();
        if (!AdSdkManager.isInitialized()) {
            return 10010;
        }

        if (!DeviceStateUtils.isScreenOn(AppProxy.getContext())) {
            return 10006;
        }

        if(!AdUtils.isAdsEnabled()) {
            return 10001;
        }

        if (!NetworkUtils.isConnected()){
            return 10002;
        }

        if (adSlot == null) {
            return 10003;
        }
        if (!AdConfigChecker.Companion.isPositionEnabled(ParametersConfig.splashConfigs, adSlot.config.getAdPositionTag())) {
            return 10004;
        }
        AdConfigChecker.Companion.recordPosition(adSlot.config.getAdPositionTag());
        this.activity = activity;
        this.skipView = skipView;
        // Clearing pending messages first keeps a delayed start from an earlier request from
        // firing against the loaders reset below.
        handler.removeMessages(11);
        handler.removeMessages(12);
        for (int i = 0; i < chain.ads.size(); i++) {
            chain.ads.get(i).reset();
            chain.ads.get(i).setRequestId(requestId);
        }
        layer = 0;
        // The return values of loaders 3, 4 and 5 are not checked, so only the waterfall loaders
        // decide whether this request counts as loading.
        chain.ads.get(3).startLoad(activity);
        chain.ads.get(4).startLoad(activity);
        chain.ads.get(5).startLoad(activity);
        boolean isLoading = chain.ads.get(0).startLoad(activity);
        boolean layer1Loading = false;
        boolean layer2Loading = false;

        // Defaults used when the position has no parameter bean. With both defaults and loader 0
        // loading, loader 1 is posted for 1001 ms and loader 2 for 1002 ms, both timed from now,
        // so they start about 1 ms apart.
        long parallDelay1 = 1001;
        long parallDelay2 = 1002;
        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(adSlot.config.getAdPositionTag());
        if (parameterBean != null) {
            parallDelay1 = parameterBean.getParallDelay1();
            parallDelay2 = parameterBean.getParallDelay2();
        }

        // A delay of zero or less, or loader 0 failing to start, makes loader 1 start immediately.
        // Loader 2 is deferred only when both earlier waterfall loaders are loading.
        if (parallDelay1 > 0 && isLoading) {
            layer1Loading = true;
            handler.sendEmptyMessageDelayed(11, parallDelay1);
        } else {
            layer1Loading = chain.ads.get(1).startLoad(activity);
        }
        if (parallDelay2 > 0 && isLoading && layer1Loading) {
            layer2Loading = true;
            handler.sendEmptyMessageDelayed(12, parallDelay2);
        } else {
            layer2Loading = chain.ads.get(2).startLoad(activity);
        }

        if (isLoading || layer1Loading || layer2Loading) {
            return 10000;
        } else {
            // With no waterfall loader running, an ad already held by bidding loader 3 lets the
            // request succeed as layer 3.
            SplashAd ad = getAdAt(3);
            if (ad == null) {
                return 10005;
            }
            onLayerReady(3);
            return 10000;
        }
    }

    private void initChain(AdSlot config) {
        // The chain is built once. Later setSlot calls rebind the existing loaders to the new slot
        // through bindSlot instead of creating new ones.
        if (chain == null) {
            chain = new AdChain.ChainBuilder(this, config).build();
        }
        for (AdLoader ad : chain.ads) {
            ad.bindSlot(config);
        }
    }

    public boolean tryStartLoad(@NonNull Activity activity, View skipView, ViewGroup adContainer) {
        return startLoad(activity, skipView, adContainer) == 10000;
    }

    public boolean showAd(Activity activity, @Nullable ViewGroup viewGroup) {
        return showAdOrForce(activity, viewGroup, false);
    }

    public boolean showAdOrForce(Activity activity, @Nullable ViewGroup viewGroup, boolean forceShow) {
        SplashAd adBundle = null;
        // Loader 4's prepared ad wins unless forceShow is set. Otherwise the first prepared
        // waterfall ad among 0, 1, 2 is taken and may be replaced by a higher-priority bidding ad.
        if (forceShow || !isAdReady(4)) {
            if (isAdReady(0)) {
                adBundle = getAdAt(0);
            } else if (isAdReady(1)) {
                adBundle = getAdAt(1);
            } else if (isAdReady(2)) {
                adBundle = getAdAt(2);
            }
            adBundle = chooseBest(adBundle);
        } else {
            adBundle = getAdAt(4);
        }
        if (adBundle == null) {
            return false;
        }
        // skipView is the one stored by the last checkAndLoad. The slot records the ad and reports
        // an impression only after show returns true.
        if (!adBundle.show(activity, skipView, viewGroup)) {
            return false;
        }
        if (adSlot != null) {
            adSlot.bindAd(adBundle);
        }
        return true;
    }

    public void notifyBidLoss(SplashAd adBundle) {
        AdLoader bidLoader = getLoaderAt(3);
        if (bidLoader != null) {
            // The loss sent to loader 3 carries the given ad's floor level with the
            // LOW_OTHER_PRICE type.
            BidResult result = new BidResult(adBundle.getFloorLevel(),
                    PriceType.LOW_OTHER_PRICE);
            bidLoader.onBidLoss(result);
        }
    }

    public SplashAd chooseBest(SplashAd fallback) {
        SplashAd localAd = fallback;
        AdLoader bidLoader = getLoaderAt(3);
        SplashAd bidAd = bestBiddingAd();

        if (bidAd == null) {
            return localAd;
        }
        // The bidding ad replaces the fallback only on strictly higher priority, so a tie of 5
        // against 5 keeps the fallback. Whichever ad wins is passed to loader 3's updateBidPrices.
        if (localAd == null || bidAd.getPriority() > localAd.getPriority()) {
            localAd = bidAd;
        }
        if (bidLoader != null) {
            bidLoader.updateBidPrices(localAd);
        }
        return localAd;
    }

    @Nullable
    public SplashAd getBestAd() {
        // Unlike chooseBest, a priority tie here returns the bidding ad, and loader 3's bid prices
        // are not updated.
        SplashAd localAd = null;
        if (isAdReady(0)) {
            localAd = getAdAt(0);
        } else if (isAdReady(1)) {
            localAd = getAdAt(1);
        } else if (isAdReady(2)) {
            localAd = getAdAt(2);
        }
        SplashAd bidAd = bestBiddingAd();
        if (bidAd == null) {
            return localAd;
        }
        if (localAd == null) {
            return bidAd;
        }
        return localAd.getPriority() > bidAd.getPriority() ? localAd : bidAd;
    }

    private AdSlot getSlot() {
        return adSlot;
    }

    public void setSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
        initChain(adSlot);
    }

    private void reportResult(int eventType, int level) {
        AdPositionInfo config = getSlot() != null ? getSlot().config : null;
        String tag = config != null ? config.getAdPositionTag() : StringDecryptor.decrypt("");
        String chance = config != null ? config.getChanceValue() : null;
        // Measures from the startTime set in startLoad, using the monotonic elapsedRealtime clock
        // so wall-clock changes do not skew it.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        AdEventReporter.reportAdTiming(tag, chance, requestId, String.valueOf(eventType), elapsed, level);
    }

    public int startLoad(@NonNull Activity activity, View skipView, ViewGroup container) {
        // Each call starts a new request with a fresh id and start time. The id is copied into
        // every loader during checkAndLoad.
        requestId = AdEventReporter.generateUuid();
        startTime = SystemClock.elapsedRealtime();
        pending = true;
        int res = checkAndLoad(activity, skipView, container);
        // A precondition failure is reported here with its own code as the event type and level
        // -1. A successful start leaves reporting to the ready or failed callbacks.
        if (res != 10000 && pending) {
            pending = false;
            reportResult(res, -1);
        }
        return res;
    }

    /**
     * Holds the caller's callback, the position config and the ad most recently shown for this
     * slot.
     */
    public static class AdSlot {
        SplashAdCallback callback;
        AdPositionInfo config;
        com.privitro.new1.Ad splashAd;


        void bindAd(com.privitro.new1.Ad adBundle) {
            this.splashAd = adBundle;
            if (callback != null) {
                callback.onAdImpressed();
            }

            // The impression report combines the shown ad's unit, position and layer with the slot
            // config's chance key and value.
            AdStatsReporter.Companion.reportImpression(adBundle.getAdUnitId(),
                    adBundle.getAdPositionTag(),
                    adBundle.getPositionId(),
                    adBundle.getItem().getLayer(),
                    adBundle.getItem().getCType(),
                    config.getChanceKey(),
                    config.getChanceValue());
        }

        public void release() {
            // Destroys the shown ad and clears the reference, so a second call does nothing.
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
        }

        public static class SlotBuilder {
            /**
             * build returns this same instance each time, so every build from one builder shares
             * its state.
             */
            private final AdSlot slot = new AdSlot();

            public SlotBuilder(SplashAdCallback callback, AdPositionInfo adConfig) {
                this.slot.callback = callback;
                this.slot.config = adConfig;
            }

            public AdSlot build() {
                return slot;
            }
        }
    }

    private static class AdChain {
        /**
         * Index order is fixed by the builder and every lookup in SplashManager uses these
         * indexes, so inserting or reordering loaders changes which layer each index refers to.
         */
        List<AdLoader> ads = new ArrayList<>();

        static class ChainBuilder {
            AdChain chain = new AdChain();

            ChainBuilder(LoaderListener loader, AdSlot adSlot) {
                chain.ads.add(new SplashWaterfallLoader(loader, adSlot, 0));
                chain.ads.add(new SplashWaterfallLoader(loader, adSlot, 1));
                chain.ads.add(new SplashWaterfallLoader(loader, adSlot, 2));
                chain.ads.add(new AdBidder(loader, adSlot, 3));
                chain.ads.add(new SplashAdController(loader, adSlot, 4));
                chain.ads.add(new SplashBidLoader(loader, adSlot, 5));
            }

            public AdChain build() {
                return chain;
            }
        }
    }

    private boolean isAdReady(int layer) {
        com.privitro.new1.Ad ad = getAdAt(layer);
        return ad != null && ad.isPrepared();
    }

    private boolean isLayerStatus(int layer, int status) {
        return chain.ads.get(layer).getStatus() == status;
    }

    @Nullable
    private AdLoader getLoaderAt(int layer) {
        // Returns null when the chain has not been built or the index is at or past its end.
        // isLayerStatus does no such check and needs setSlot to have run.
        if (chain != null && chain.ads != null && layer < chain.ads.size())
            return chain.ads.get(layer);
        return null;
    }

    @Nullable
    private SplashAd getAdAt(int layer) {
        AdLoader loader = getLoaderAt(layer);
        SplashAd ad = null;
        if (loader != null) {
            ad = loader.getCurrentAd();
        }
        return ad;
    }

    @Nullable
    private SplashAd bestBiddingAd() {
        SplashAd ad3 = getAdAt(3);
        SplashAd ad5 = getAdAt(5);
        // Returns whichever bidder has an ad. If both do, loader 3 wins only on strictly higher
        // priority, so ties go to loader 5.
        if (ad5 == null) {
            return ad3;
        }
        if (ad3 == null) {
            return ad5;
        }
        if (ad3.getPriority() > ad5.getPriority()) {
            return ad3;
        }
        return ad5;
    }

    @Override
    public void setLayer(int i) {
        layer = i;
    }

    @Override
    public int getLayer() {
        return layer;
    }

    /** The top bid price, in cents, that waterfall items must reach. */
    @Override
    public int getFloorPrice() {
        return floorPrice;
    }

    @Override
    public void setFloorPrice(int priceCent) {
        // Stored only for LoaderListener callers; nothing else in this class reads it.
        floorPrice = priceCent;
    }
}
