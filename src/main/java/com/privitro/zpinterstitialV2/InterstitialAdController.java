/*
 * Coordinates interstitial loading across six loaders kept by list position, starting slots 3, 4,
 * 5 and layer 0 at once and layers 1 and 2 after delayed main-thread messages, then picks an ad to
 * show by priority and price. startLoad stamps a request id and start time, and validateAndLoad
 * checks switches, network, state and position config before starting loaders. Loaders answer
 * through onLayerReady and onLayerFailed: a layer is announced only once the layers ahead of it in
 * the order 4, 0, 1, 2 are in state 104. setState must run before startLoad, because it builds the
 * loader list.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.Ad;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.NetworkUtils;
import com.vallelia.cleaner.StringDecryptor;
import zw.adconfig.AdConfigChecker;
import zw.stats.AdStatsReporter;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdController implements LayerListener {
    /**
     * True from startLoad until the first prepared notification or failure report, so the load's
     * timing failure event is sent at most once.
     */
    private boolean loading = false;
    private AdState state;
    /**
     * Last activity given to a load or show call; the delayed layer 1 and 2 loads in the handler
     * use it.
     */
    private Activity activity;
    private LoaderList loaderList;
    /**
     * Request id made by each startLoad, handed to every loader and sent with each timing report.
     */
    private String uuid;
    /**
     * Start time of the current load, which reportEvent subtracts from; reportEvent unboxes it, so
     * it needs startLoad to have run.
     */
    private Long time;
    private int floorPrice;

    /**
     * Runs the staged loads that validateAndLoad schedules: message 11 starts layer 1 and message
     * 12 starts layer 2.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg == null) return;
            switch (msg.what) {
                case 11:
                    // Layer 1 is skipped while layer 0 is in state 103; a load call returning
                    // false is passed to onLayerFailed as if the layer had reported failure.
                    if (!isLayerState(0, 103) && !loaderList.loaders.get(1).load(activity)) {
                        onLayerFailed(1);
                    }
                    break;
                case 12:
                    // Layer 2 starts only if neither layer 0 nor layer 1 is in state 103.
                    if (!isLayerState(0, 103) && !isLayerState(1, 103) && !loaderList.loaders.get(2).load(activity)) {
                        onLayerFailed(2);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Empty callback, used only by ensureConfigLoaded.
     */
    private GMSettingConfigCallback configCallback = () -> {
    };

    // ==================== Load / Check ====================

    private int validateAndLoad(Activity activity) {
        System.currentTimeMillis();

        // The config step ignores its own outcome, so it never changes the returned code.
        ensureConfigLoaded();

        // Each refusal returns its own code before any loader is touched; 10000 is the value
        // loadAndCheck treats as success.
        if (!AdUtils.isAdsEnabled()) return 10001;

        if (PriviTroSdk.getMagicConfig() != null && !PriviTroSdk.getMagicConfig().isEnabled()) {
            return 10007;
        }

        if (!NetworkUtils.isConnected()) return 10002;

        if (state == null) return 10003;

        String tag = state.source.getAdPositionTag();
        if (!AdConfigChecker.isPositionEnabled(ParametersConfig.interstitialConfigs, tag)) {
            return 10004;
        }
        // The position is recorded only after it passes the enabled check, so a refused position
        // is never recorded.
        AdConfigChecker.recordPosition(tag);

        // Relies on exactly six loaders whose index equals their layer, as built by
        // LoaderListBuilder.
        LoaderList list = loaderList;
        for (int i = 0; i < list.loaders.size(); i++) {
            // Every loader is cleared and given the new request id before any load starts, so
            // results from an earlier load are dropped.
            list.loaders.get(i).destroy();
            list.loaders.get(i).setRequestId(uuid);
        }
        this.activity = activity;
        floorPrice = 0;
        // Pending staged loads from an earlier call are cancelled so they cannot start layers 1 or
        // 2 for this request.
        handler.removeMessages(11);
        handler.removeMessages(12);

        // Slots 3, 4 and 5 start at once and their return values are ignored; only layers 0 to 2
        // decide the result code.
        list.loaders.get(3).load(activity);
        list.loaders.get(4).load(activity);
        list.loaders.get(5).load(activity);
        boolean layer0Loading = list.loaders.get(0).load(activity);

        // layer2Loading starts true so that a scheduled message 12 counts as loading in the final
        // check.
        boolean layer1Loading = false, layer2Loading = true;
        // Default delays in milliseconds, used when the position has no parameter bean.
        long layer1Delay = 1001, layer2Delay = 1002;
        ParameterBean paramBean = ParametersConfig.getPositionParameterBean(tag);
        if (paramBean != null) {
            layer1Delay = paramBean.getParallDelay1();
            layer2Delay = paramBean.getParallDelay2();
        }

        // Layer 1 is deferred only when it has a positive delay and layer 0 actually started;
        // otherwise it starts now. For example, delays of 0 and 500 load layer 1 at once and, if
        // layers 0 and 1 both started, send message 12 after 500 ms.
        if (layer1Delay > 0 && layer0Loading) {
            handler.sendEmptyMessageDelayed(11, layer1Delay);
            layer1Loading = true;
        } else {
            layer1Loading = list.loaders.get(1).load(activity);
        }

        // Layer 2 is deferred only when both earlier layers are loading, so a failed start of
        // layer 0 or 1 makes layer 2 start immediately.
        if (layer2Delay > 0 && layer0Loading && layer1Loading) {
            handler.sendEmptyMessageDelayed(12, layer2Delay);
        } else {
            layer2Loading = list.loaders.get(2).load(activity);
        }

        // If no layer started, an ad already held by slot 3 still counts as success and is
        // announced as layer 3.
        if (!layer0Loading && !layer1Loading && !layer2Loading) {
            if (getView(3) != null) {
                notifyPrepared(3);
                return 10000;
            }
            return 10005;
        }
        return 10000;
    }

    public boolean loadAndCheck(Activity activity) {
        return startLoad(activity) == 10000;
    }

    /**
     * 开始加载
     **/
    public int startLoad(Activity activity) {
        // The id and time are set before validation because validateAndLoad hands uuid to the
        // loaders and every report measures from time.
        uuid = AdEventReporter.generateUuid();
        time = SystemClock.elapsedRealtime();
        loading = true;
        int code = validateAndLoad(activity);
        // loading is checked again because a prepared notification during validateAndLoad clears
        // it, and then no failure is reported.
        if (code != 10000 && loading) {
            loading = false;
            reportEvent(code, -1);
        }
        return code;
    }

    // ==================== Show ====================

    /**
     * Default show: no skip slot 4, no listener.
     */
    public boolean show(Activity activity, @Nullable ViewGroup adContainer) {
        // Delegates to showWithListener, so only layers 0 and 1 compete with slots 3 and 5 when
        // slot 4 is not prepared.
        return showWithListener(activity, adContainer, null);
    }

    /**
     * Show best ad: slot4 -> slot0 -> slot1 -> slot2, no skip, no listener.
     */
    public boolean showDefault(Activity activity, @Nullable ViewGroup adContainer) {
        return showWithFlagAndListener(activity, adContainer, false, null);
    }

    /**
     * Show: slot4 -> slot0 -> slot1, with listener for event callbacks.
     */
    public boolean showWithListener(Activity activity, @Nullable ViewGroup adContainer,
                                    @Nullable InterstitialAdListener listener) {
        // Slot 4 wins whenever it is prepared and is never compared by price; otherwise the first
        // prepared of layers 0 and 1 goes to chooseBest, which may swap in slot 3 or 5 and tells
        // loader 3 the choice.
        this.activity = activity;
        InterstitialAdView ad;
        if (isLayerPrepared(4)) {
            ad = getView(4);
        } else {
            ad = chooseBest(isLayerPrepared(0) ? getView(0) :
                    isLayerPrepared(1) ? getView(1) : null);
        }

        if (ad == null) {
            return false;
        }
        // Only BaseInterstitialAd instances get the listener; a null listener is set as given.
        if (ad instanceof BaseInterstitialAd) {
            ((BaseInterstitialAd) ad).setListener(listener);
        }
        boolean shown = ad.show(activity, adContainer);
        if (state != null && shown) {
            state.onShown(ad);
        }
        // A failed show reaches the slot listener's onAdFailed, but the failure timing report is
        // sent only if the load is still marked as loading.
        if (!shown) {
            notifyFailed();
        }
        return shown;
    }

    /**
     * Show: slot4 -> slot0 -> slot1 -> slot2, with skip slot 4 flag, no listener.
     */
    public boolean showWithFlag(Activity activity, @Nullable ViewGroup adContainer,
                                boolean skipSlot4) {
        return showWithFlagAndListener(activity, adContainer, skipSlot4, null);
    }

    /**
     * Show: slot4 -> slot0 -> slot1 -> slot2, with skip flag and listener.
     */
    public boolean showWithFlagAndListener(Activity activity, @Nullable ViewGroup adContainer,
                                           boolean skipSlot4,
                                           @Nullable InterstitialAdListener listener) {
        this.activity = activity;
        InterstitialAdView ad;
        // Same flow as showWithListener, but skipSlot4 can bypass slot 4 and layer 2 is also tried
        // after layers 0 and 1.
        if (!skipSlot4 && isLayerPrepared(4)) {
            ad = getView(4);
        } else {
            ad = chooseBest(isLayerPrepared(0) ? getView(0) :
                    isLayerPrepared(1) ? getView(1) :
                            isLayerPrepared(2) ? getView(2) : null);
        }
        if (ad == null) {
            return false;
        }
        if (ad instanceof BaseInterstitialAd) {
            ((BaseInterstitialAd) ad).setListener(listener);
        }
        boolean shown = ad.show(activity, adContainer);
        if (state != null && shown) {
            state.onShown(ad);
        }
        if (!shown) {
            notifyFailed();
        }
        return shown;
    }

    // ==================== State / Config ====================

    private void bindState(AdState state) {
        // The list is built once with the first state given; later calls only rebind each loader
        // through bindAdData.
        if (loaderList == null) {
            loaderList = new LoaderList.LoaderListBuilder(this, state).build();
        }
        for (InterstitialAdManager loader : loaderList.loaders) {
            loader.bindAdData(state);
        }
    }

    public void setState(AdState s) {
        this.state = s;
        bindState(state);
    }

    /**
     * Does nothing until setState has supplied a state; the listener is always replaced, even by
     * null, while a null source keeps the old one.
     */
    public void bind(InterstitialSlotListener listener, InterstitialAdSource source) {
        if (state != null) {
            state.listener = listener;
            if (source != null) state.source = source;
            bindState(state);
        }
    }

    public AdState getState() {
        return state;
    }

    // ==================== Private Helpers ====================

    private void ensureConfigLoaded() {
        // When the mediation config has not loaded, an empty callback is registered and
        // unregistered at once, and any exception is swallowed.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            try {
                GMMediationAdSdk.registerConfigCallback(configCallback);
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            } catch (Exception e) { /* ignore */ }
        }
    }

    @Nullable
    private InterstitialAdManager getLoader(int layer) {
        // Returns null when the list is missing or layer is not below its size.
        return (loaderList != null && loaderList.loaders != null
                && layer < loaderList.loaders.size()) ? loaderList.loaders.get(layer) : null;
    }

    @Nullable
    private InterstitialAdView getView(int layer) {
        InterstitialAdManager loader = getLoader(layer);
        return loader != null ? loader.getAdView() : null;
    }

    @Nullable
    private InterstitialAdView bestOfSlot35() {
        InterstitialAdView ad3 = getView(3);
        InterstitialAdView ad5 = getView(5);
        if (ad5 == null) return ad3;
        if (ad3 == null) return ad5;
        return ad3.getPrice() > ad5.getPrice() ? ad3 : ad5;
    }

    // ==================== Inner State Class ====================

    public static class AdState {
        InterstitialAdView ad;
        InterstitialSlotListener listener;
        InterstitialAdSource source;

        /**
         * Destroys the shown ad and clears it, so a second call does nothing.
         */
        public void release() {
            if (ad != null) {
                ad.destroy();
                ad = null;
            }
        }

        /**
         * Called on ad shown: stores the ad, notifies the listener and reports the impression.
         */
        void onShown(InterstitialAdView showedAd) {
            this.ad = showedAd;
            if (listener != null) {
                listener.onAdImpressed();

                // Bid listeners also get a parameter map built from the ad and the source's chance
                // key and value.
                if (listener instanceof InterstitialBidListener) {
                    ((InterstitialBidListener) listener).onAdImpressedDetail(
                            AdUtils.buildParamsMap(
                                    showedAd, source.getChanceKey(), source.getChanceValue()));
                }
            }
            // The impression is reported even without a listener; this step and the bid map read
            // the source's chance key and value, so a source must be set.
            AdStatsReporter.reportImpression(
                    showedAd.getAdUnitId(),
                    showedAd.getAdPositionTag(),
                    showedAd.getPositionId(),
                    showedAd.getItem().getLayer(),
                    showedAd.getItem().getCType(),
                    source.getChanceKey(), source.getChanceValue());
        }

        public InterstitialAdSource getSource() {
            return source;
        }

        public static class AdStateBuilder {
            /**
             * build returns this same instance on every call, so calls after the first hand out
             * one shared state.
             */
            private final AdState state = new AdState();

            public AdStateBuilder(InterstitialSlotListener listener, InterstitialAdSource source) {
                state.listener = listener;
                state.source = source;
            }

            public AdState build() {
                return state;
            }
        }
    }

    // ==================== Loader List Builder ====================

    private static class LoaderList {
        List<InterstitialAdManager> loaders = new ArrayList<InterstitialAdManager>();

        static class LoaderListBuilder {
            LoaderList loaderList;

            LoaderListBuilder(LayerListener layerListener, AdState state) {
                loaderList = new LoaderList();

                // The index in the list equals the layer number given to each loader, which every
                // lookup by layer in the controller depends on.
                loaderList.loaders.add(new InterstitialLoader(layerListener, state, 0));
                loaderList.loaders.add(new InterstitialLoader(layerListener, state, 1));
                loaderList.loaders.add(new InterstitialLoader(layerListener, state, 2));
                loaderList.loaders.add(new InterstitialManager(layerListener, state, 3));
                loaderList.loaders.add(new GmBiddingInterstitialLoader(layerListener, state, 4));
                loaderList.loaders.add(new MintegralBiddingInterstitialLoader(layerListener, state, 5));
            }

            public LoaderList build() {
                return loaderList;
            }

        }

    }

    // ==================== Callbacks (from LayerListener / InterstitialAdManager) ====================

    @Override
    public void onLayerReady(int layer) {
        // Slot 4 is announced as soon as it is ready; layers 0, 1 and 2 wait until every layer
        // ahead of them is in state 104, and readiness of slots 3 and 5 is not announced here.
        if (4 == layer) {
            notifyPrepared(4);
        } else if (layer == 0) {
            if (isLayerState(4, 104)) {
                notifyPrepared(0);
                // The returned ad is discarded; the call is made so that loader 3 is told which ad
                // was chosen when slot 3 or 5 holds an ad.
                chooseBest(getView(0));
            }
        } else if (1 == layer) {
            if (isLayerState(4, 104) && isLayerState(0, 104)) {
                notifyPrepared(1);
                chooseBest(getView(1));
            }
        } else if (layer == 2) {
            if (isLayerState(4, 104) && isLayerState(0, 104) && isLayerState(1, 104)) {
                notifyPrepared(2);
                chooseBest(getView(2));
            }
        }
    }

    private boolean isLayerPrepared(int layer) {
        InterstitialAdView ad = getView(layer);
        return ad != null && ad.isPrepared();
    }

    private boolean isLayerState(int layer, int loadState) {
        return loaderList != null && loaderList.loaders != null
                && layer < loaderList.loaders.size()
                && loaderList.loaders.get(layer).getState() == loadState;
    }

    private void notifyPrepared(int layer) {
        // Cleared even without a listener, so a later failure sends no failure timing report for
        // this load.
        loading = false;
        if (state != null && state.listener != null) {
            state.listener.onAdPrepared();
            reportEvent(200, layer);
        }
    }

    private void notifyFailed() {
        if (state != null && state.listener != null) {
            state.listener.onAdFailed();
        }
        // The timing failure event and the stats report with code 7 are sent only once per load,
        // and only if nothing was announced first.
        if (loading) {
            loading = false;
            reportEvent(201, -1);
            AdState s = getState();
            InterstitialAdSource source = s.source;
            String tag = source != null ? source.getAdPositionTag() : StringDecryptor.decrypt("");
            String chanceKey = source != null ? source.getChanceKey() : null;
            String chanceVal = source != null ? source.getChanceValue() : null;
            AdStatsReporter.report(tag, 7, "", chanceKey, chanceVal);
        }
    }

    @Override
    public void onLayerFailed(int layer) {
        // Once slot 4 and layers 0 to 2 are all in state 104, the better of slots 3 and 5 is
        // announced under its item's layer, or failure is reported if neither has an ad.
        if (isLayerState(4, 104) && isLayerState(0, 104) && isLayerState(1, 104)
                && isLayerState(2, 104)) {
            Ad ad = chooseBest(null);
            if (ad != null) {
                notifyPrepared(ad.getItem().getLayer());
            } else {
                notifyFailed();
            }
            return;
        }

        // Otherwise the turn passes down: the first later layer in state 103 whose earlier layers
        // are all in state 104 is announced. A failure of layer 2 or of slots 3 and 5 only
        // triggers the check above.
        if (4 == layer) {
            if (isLayerState(0, 103)) {
                notifyPrepared(0);
            } else if (isLayerState(1, 103) && isLayerState(0, 104)) {
                notifyPrepared(1);
            } else if (isLayerState(2, 103) && isLayerState(0, 104) && isLayerState(1, 104)) {
                notifyPrepared(2);
            }
        } else if (layer == 0) {
            if (isLayerState(1, 103) && isLayerState(4, 104)) {
                notifyPrepared(1);
            } else if (isLayerState(2, 103) && isLayerState(1, 104) && isLayerState(4, 104)) {
                notifyPrepared(2);
            }
        } else if (1 == layer) {
            if (isLayerState(2, 103) && isLayerState(1, 104) && isLayerState(0, 104) && isLayerState(4, 104)) {
                notifyPrepared(2);
            }
        }
    }

    @Override
    public void setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
    }

    @Override
    public int getFloorPrice() {
        return floorPrice;
    }

    // ==================== Report ====================

    private void reportEvent(int eventType, int layer) {
        // Sends the event code, the layer (-1 when none), the request id and the milliseconds
        // since startLoad; when no source is set, StringDecryptor supplies the position tag.
        AdEventReporter.reportAdTiming(
                getState() != null && getState().source != null ? getState().source.getAdPositionTag()
                        : StringDecryptor.decrypt(""),
                getState() != null && getState().source != null ? getState().source.getChanceValue() : null,
                uuid,
                String.valueOf(eventType),
                SystemClock.elapsedRealtime() - time,
                layer);
    }

    /**
     * Passes the given ad's floor level to loader 3 as a BidResult of type LOW_OTHER_PRICE; ad
     * must not be null.
     */
    public void reportOtherPrice(InterstitialAdView ad) {
        InterstitialAdManager loader = getLoader(3);
        if (loader != null) {
            loader.onOtherPrice(new BidResult(ad.getFloorLevel(), PriceType.LOW_OTHER_PRICE));
        }
    }

    // ==================== Ad Selection ====================

    @Nullable
    public InterstitialAdView getBestAd() {
        // Takes the first prepared of layers 0, 1 and 2, ignores slot 4 and does not notify loader
        // 3; on equal prices the slot 3 or 5 ad wins.
        InterstitialAdView ad = isLayerPrepared(0) ? getView(0) :
                isLayerPrepared(1) ? getView(1) :
                        isLayerPrepared(2) ? getView(2) : null;
        InterstitialAdView ad2 = bestOfSlot35();
        if (ad2 == null) return ad;
        if (ad == null) return ad2;
        return ad.getPrice() > ad2.getPrice() ? ad : ad2;
    }

    @Nullable
    public InterstitialAdView getAdForShow() {
        // Same choice as showWithListener without showing; the chooseBest call still tells loader
        // 3 of its pick.
        if (isLayerPrepared(4)) {
            return getView(4);
        }
        return chooseBest(isLayerPrepared(0) ? getView(0) :
                isLayerPrepared(1) ? getView(1) : null);
    }

    public InterstitialAdView chooseBest(InterstitialAdView currentAd) {
        InterstitialAdManager loader3 = getLoader(3);
        InterstitialAdView earlyAd = bestOfSlot35();
        // With no ad in slots 3 or 5, currentAd is returned unchanged and loader 3 is not
        // notified.
        if (earlyAd == null) {
            return currentAd;
        }
        // The slot 3 or 5 ad replaces currentAd only at a strictly higher price: 100 against 80
        // swaps, 100 against 100 keeps currentAd.
        if (currentAd == null || earlyAd.getPrice() > currentAd.getPrice()) {
            currentAd = earlyAd;
        }
        if (loader3 != null) {
            loader3.onAdChosen(currentAd);
        }
        return currentAd;
    }
}
