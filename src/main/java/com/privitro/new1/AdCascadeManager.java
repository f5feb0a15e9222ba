/*
 * Schedules native ad loading across six slots and decides which loaded ad is ready to show. Slots
 * 0 to 2 are layered controllers, slots 3 and 5 are bidding loaders compared by price, and slot 4
 * outranks all others when choosing an ad. loadAd reports the request, and tryLoad checks
 * preconditions, resets every slot, and starts the slots either immediately or through delayed
 * handler messages. Each slot reports back through onLayerLoaded and onLayerEnded, which apply the
 * priority order and call notifyPrepared or notifyFailed. loadPending ensures that each load sends
 * only one timing report, whichever of these paths reaches it first.
 */
package com.privitro.new1;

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
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.NetworkUtils;
import com.vallelia.cleaner.StringDecryptor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zw.adconfig.AdConfigChecker;
import zw.stats.AdStatsReporter;

/**
 * 广告级联调度器
 *
 * <p>统一管理各层广告的加载、展示和认领。</p>
 *
 * <h3>调度机制</h3>
 * <pre>
 * tryLoad() 并行触发:
 *   立即: slot[3] / slot[4] / slot[5] / slot[0] 开始加载
 *   parallDelay1 ms 后: slot[1] 开始加载
 *   parallDelay2 ms 后: slot[2] 开始加载
 * </pre>
 */
public class AdCascadeManager implements AdRevenueListener {

    /**
     * Runs on the main looper. The two delayed messages start slots 1 and 2 only if no higher slot
     * is already in state 103 by the time the delay expires.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg == null) {
                return;
            }
            // activityRef is set in tryLoad before any message is posted. If the activity has
            // since been collected, the delayed start is silently dropped.
            Activity activity = (activityRef == null) ? null : activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_DELAY_PARALLEL1:
                    // If startLoad returns false, the slot is treated as ended, so onLayerEnded
                    // can still settle readiness among the remaining layers.
                    if (!isSlotInState(0, 103)) {
                        if (!slotList.slots.get(1).startLoad(activity)) {
                            onLayerEnded(1);
                            return;
                        }
                        return;
                    }
                    return;
                case MSG_WHAT_DELAY_PARALLEL2:
                    // Slot 2 starts only when neither slot 0 nor slot 1 is in state 103.
                    if (!isSlotInState(0, 103) && !isSlotInState(1, 103)) {
                        if (!slotList.slots.get(2).startLoad(activity)) {
                            onLayerEnded(2);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * loadAd sets this. The early-failure branch of loadAd, notifyPrepared or notifyFailed clears
     * it, whichever runs first, so only the first outcome of a load is reported.
     */
    private boolean loadPending = false;

    private static final int MSG_WHAT_DELAY_PARALLEL1 = 11;
    private static final int MSG_WHAT_DELAY_PARALLEL2 = 12;

    /**
     * Built on the first initSlots call and then reused. A slot's list index is also the layer
     * number passed to its constructor.
     */
    private AdSlotList slotList;

    private WeakReference<Activity> activityRef;
    private AdConfig config;
    private String requestId;
    private Long loadStartTime;

    /**
     * An empty callback, used only for the register and unregister calls in ensureConfigLoaded.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
        }
    };

    /**
     * Reset to zero at the start of each tryLoad. Otherwise it is written only through setRevenue.
     */
    private int revenue;

    // ===== 内部 Slot 列表 =====

    private static class AdSlotList {
        List<AdProvider> slots = new ArrayList<>();

        static class SlotListBuilder {
            AdSlotList list = new AdSlotList();

            /**
             * Every slot receives this manager as its AdRevenueListener, which is how load
             * outcomes return to onLayerLoaded and onLayerEnded.
             */
            SlotListBuilder(AdRevenueListener revenueListener, AdConfig config) {
                list.slots.add(new AdLoadController(revenueListener, config, 0));
                list.slots.add(new AdLoadController(revenueListener, config, 1));
                list.slots.add(new AdLoadController(revenueListener, config, 2));
                list.slots.add(new BiddingAdLoader(revenueListener, config, 3));
                list.slots.add(new GroMoreBiddingLoader(revenueListener, config, 4));
                list.slots.add(new MintegralBiddingLoader(revenueListener, config, 5));
            }

            public AdSlotList build() {
                return list;
            }
        }
    }

    // ===== AdConfig =====

    public static class AdConfig {
        LoadedAd currentAd;
        NativeAdCallback listener;
        AdSizeConfig adInfo;

        /**
         * Destroys the previously shown ad before recording the new one. showBestAd uses this,
         * while showAd calls setCurrentAd directly.
         */
        void replaceAd(LoadedAd item) {
            if (currentAd != null) {
                currentAd.destroy();
            }
            setCurrentAd(item);
        }

        /**
         * Besides storing the ad, fires onAdImpressed and reports an impression with the ad's
         * layer and chance data. adInfo is dereferenced without a check, so it must be set.
         */
        void setCurrentAd(LoadedAd item) {
            currentAd = item;
            if (listener != null) {
                listener.onAdImpressed();
            }
            AdStatsReporter.reportImpression(item.getAdUnitId(),
                    item.getAdPositionTag(), item.getPositionId(),
                    item.getItem().getLayer(), item.getItem().getCType(),
                    adInfo.getChanceKey(), adInfo.getChanceValue());
        }

        /**
         * Calls load2 on the current ad and then drops it. releaseAd below has the same body.
         */
        public void release() {
            if (currentAd != null) {
                currentAd.load2();
                currentAd = null;
            }
        }

        public void releaseAd() {
            if (currentAd != null) {
                currentAd.load2();
                currentAd = null;
            }
        }

        public static class AdConfigBuilder {
            private final AdConfig config = new AdConfig();

            public AdConfigBuilder(NativeAdCallback callback, AdSizeConfig adInfo) {
                config.listener = callback;
                config.adInfo = adInfo;
            }

            public AdConfig build() {
                return config;
            }
        }
    }

    // ===== 核心方法 =====

    public void setConfig(AdConfig config) {
        this.config = config;
        initSlots(config);
    }

    /**
     * Slots are created only from the first config. Later calls push the new config into the
     * existing slot instances, which keep their state.
     */
    private void initSlots(AdConfig config) {
        if (slotList == null) {
            slotList = new AdSlotList.SlotListBuilder(this, config).build();
        }
        for (AdProvider p : slotList.slots) {
            p.setConfig(config);
        }
    }

    /**
     * Has no effect until setConfig has supplied a config. A null adInfo keeps the previous one.
     */
    public void bindCallbacks(NativeAdCallback callback, AdSizeConfig adInfo) {
        if (config != null) {
            config.listener = callback;
            if (adInfo != null) {
                config.adInfo = adInfo;
            }
            initSlots(config);
        }
    }

    /**
     * 10000 is what tryLoad returns when loading began, or when no layer started but slot 3
     * already held an ad.
     */
    public boolean requestLoad(Activity activity) {
        return loadAd(activity) == 10000;
    }

    /**
     * 加载广告 — 并行触发 + 定时器。
     */
    public int loadAd(Activity activity) {
        // Each call gets a new requestId. tryLoad hands it to every slot, and reportLoadResult
        // ties the timing event to it.
        requestId = AdEventReporter.generateUuid();
        loadStartTime = SystemClock.elapsedRealtime();
        loadPending = true;
        AdConfig config = getConfig();
        AdSizeConfig adInfo = config != null ? config.adInfo : null;

        String posTag = adInfo != null ? adInfo.getAdPositionTag() : StringDecryptor.decrypt("");
        String chanceKey = adInfo != null ? adInfo.getChanceKey() : null;
        String chanceValue = adInfo != null ? adInfo.getChanceValue() : null;
        AdStatsReporter.reportRequest(posTag, chanceKey, chanceValue);

        int result = tryLoad(activity);
        // Any code other than 10000 means no layer is loading, so the code is reported here with
        // layer -1. The loadPending check skips this if a callback during tryLoad has already
        // reported.
        if (result != 10000 && loadPending) {
            loadPending = false;
            reportLoadResult(result, -1);
        }
        return result;
    }

    /**
     * 内部加载逻辑。
     */
    private int tryLoad(Activity activity) {
        System.currentTimeMillis();
        ensureConfigLoaded();
        // The checks run in order, each with its own code: 10001 ads disabled, 10007 magic config
        // disabled, 10002 no network, 10003 no config, 10004 position disabled. All of them return
        // before any slot is touched.
        if (!AdUtils.isAdsEnabled()) {
            return 10001;
        }
        if (PriviTroSdk.getMagicConfig() != null && !PriviTroSdk.getMagicConfig().isEnabled()) {
            return 10007;
        }
        if (!NetworkUtils.isConnected()) {
            return 10002;
        }
        AdConfig config = this.config;
        if (config == null) {
            return 10003;
        }
        // config.adInfo must be non-null from here on.
        if (!AdConfigChecker.isPositionEnabled(ParametersConfig.nativeConfigs,
                config.adInfo.getAdPositionTag())) {
            return 10004;
        }

        AdConfigChecker.recordPosition(config.adInfo.getAdPositionTag());
        // Cancels delayed starts left from an earlier load, so a stale message cannot start slot 1
        // or slot 2 during the new request.
        handler.removeMessages(MSG_WHAT_DELAY_PARALLEL1);
        handler.removeMessages(MSG_WHAT_DELAY_PARALLEL2);
        activityRef = new WeakReference<>(activity);
        // Every slot is reset and given the new requestId before any slot starts.
        for (int i = 0; i < slotList.slots.size(); i++) {
            slotList.slots.get(i).reset();
            slotList.slots.get(i).setRequestId(requestId);
        }
        revenue = 0;

        // The bidding slots start unconditionally. Their results are ignored and do not count
        // toward the started flags below.
        slotList.slots.get(3).startLoad(activity);
        slotList.slots.get(4).startLoad(activity);
        slotList.slots.get(5).startLoad(activity);

        boolean firstLayerStarted = slotList.slots.get(0).startLoad(activity);

        // These defaults apply when the position has no parameters. With them, if slot 0 starts,
        // slot 1 is posted about 1001 ms later and slot 2 about 1002 ms later, both measured from
        // this call.
        long parallDelay1 = 1001;
        long parallDelay2 = 1002;
        ParameterBean posParm = ParametersConfig.getPositionParameterBean(
                config.adInfo.getAdPositionTag());
        if (posParm != null) {
            parallDelay1 = posParm.getParallDelay1();
            parallDelay2 = posParm.getParallDelay2();
        }

        boolean secondLayerStarted = false;
        // Slot 1 starts now if its delay is zero or negative, or if slot 0 failed to start, so a
        // dead slot 0 costs no wait. A scheduled start counts as started, because its real outcome
        // arrives later through the handler.
        if (parallDelay1 <= 0 || !firstLayerStarted) {
            secondLayerStarted = slotList.slots.get(1).startLoad(activity);
        } else {
            handler.sendEmptyMessageDelayed(MSG_WHAT_DELAY_PARALLEL1, parallDelay1);
            secondLayerStarted = true;
        }

        boolean lastLayerStarted = true;
        // The same rule applies to slot 2, which also starts immediately when slot 1 did not
        // start.
        if (parallDelay2 <= 0 || !firstLayerStarted || !secondLayerStarted) {
            lastLayerStarted = slotList.slots.get(2).startLoad(activity);
        } else {
            handler.sendEmptyMessageDelayed(MSG_WHAT_DELAY_PARALLEL2, parallDelay2);
        }

        // When no layered slot started, an ad already held by slot 3 still counts as prepared and
        // the call returns 10000. Otherwise it returns 10005.
        if (firstLayerStarted || secondLayerStarted || lastLayerStarted) {
            // tryLoad started — 上报将在认领时执行
        } else {
            if (getAdAt(3) != null) {
                notifyPrepared(3);
                return 10000;
            }
            return 10005;
        }
        return 10000;
    }

    // ===== 展示 =====

    public boolean showAd(Activity activity, @Nullable ViewGroup container) {
        return showAd(activity, container, null);
    }

    public boolean showAd(Activity activity, @Nullable ViewGroup container,
                          @Nullable AdListener2<AbstractAdController> listener) {
        LoadedAd ad;
        // A prepared slot 4 ad wins outright. Otherwise the first prepared ad of slots 0, 1 and 2
        // is weighed against the best bidding ad in onAdCached, which also tells slot 3 the
        // choice.
        if (isPrepared(4)) {
            ad = getAdAt(4);
        } else {
            ad = onAdCached(isPrepared(0) ? getAdAt(0)
                    : isPrepared(1) ? getAdAt(1)
                    : isPrepared(2) ? getAdAt(2) : null);
        }
        if (ad == null) {
            return false;
        }
        if (ad instanceof AbstractAdController) {
            ((AbstractAdController) ad).setListener(listener);
        }
        // Only a successful show becomes the config's current ad, which fires the impression
        // callback. A failed show calls notifyFailed, which reports 201 if the load is still
        // pending.
        boolean showResult = ad.show(activity, container);
        AdConfig config = this.config;
        if (config != null && showResult) {
            config.setCurrentAd(ad);
        }
        if (!showResult) {
            notifyFailed();
        }
        return showResult;
    }

    /**
     * Takes the getCurrentAd pick. Unlike showAd, it sets no listener and destroys the previously
     * shown ad through replaceAd.
     */
    public boolean showBestAd(Activity activity, @Nullable ViewGroup container) {
        LoadedAd bestAd = getCurrentAd();
        if (bestAd == null) {
            return false;
        }
        boolean success = bestAd.show(activity, container);
        AdConfig config = this.config;
        if (config != null && success) {
            config.replaceAd(bestAd);
        }
        if (!success) {
            notifyFailed();
        }
        return success;
    }

    public void reportLowPrice(LoadedAd bestAd) {
        // Tells slot 3 that it lost, passing the winning ad's price in cents tagged
        // LOW_OTHER_PRICE. bestAd must be non-null.
        AdProvider biddingSlot = getSlot(3);
        if (biddingSlot != null) {
            BidResult result = new BidResult(bestAd.getPriceCent(), PriceType.LOW_OTHER_PRICE);
            biddingSlot.onAdResult(result);
        }
    }

    // ===== 回调 =====

    @Override
    public void onLayerLoaded(int layer) {
        // Slot 4 is prepared at once. Slot 0 counts only when slot 4 is in state 104; slot 1 needs
        // slots 4 and 0 in 104; slot 2 needs slots 4, 0 and 1. A layer that loads before the
        // layers above it qualify is picked up later by onLayerEnded.
        if (4 == layer) {
            notifyPrepared(4);
        } else if (layer == 0) {
            if (isSlotInState(4, 104)) {
                notifyPrepared(0);
                onAdCached(getAdAt(0));
            }
        } else if (1 == layer) {
            if (isSlotInState(4, 104) && isSlotInState(0, 104)) {
                notifyPrepared(1);
                onAdCached(getAdAt(1));
            }
        } else if (2 == layer && isSlotInState(4, 104) && isSlotInState(0, 104)
                && isSlotInState(1, 104)) {
            notifyPrepared(2);
            onAdCached(getAdAt(2));
        }
    }

    /**
     * Returns the bidding ad when the given ad is null or the bidding ad is strictly pricier; on a
     * tie the given ad is kept. For example, a price of 50 against a bid of 80 returns the bid.
     * Slot 3 is informed only when some bidding ad exists.
     */
    public LoadedAd onAdCached(LoadedAd ad) {
        AdProvider biddingSlot = getSlot(3);
        LoadedAd biddingAd = bestBiddingAd();
        if (biddingAd == null) {
            return ad;
        }
        if (ad == null || biddingAd.getPrice() > ad.getPrice()) {
            ad = biddingAd;
        }
        if (biddingSlot != null) {
            biddingSlot.onAdCached(ad);
        }
        return ad;
    }

    /**
     * 某层加载失败后，按优先级判定由哪一层就绪。
     */
    @Override
    public void onLayerEnded(int layer) {
        // When slots 4, 0, 1 and 2 are all in state 104, the best bidding ad decides: prepared
        // under its own layer, or failed if there is none. Layers 2, 3 and 5 can only reach this
        // branch.
        if (isSlotInState(4, 104) && isSlotInState(0, 104)
                && isSlotInState(1, 104) && isSlotInState(2, 104)) {
            Ad row = onAdCached(null);
            if (row != null) {
                notifyPrepared(row.getItem().getLayer());
            } else {
                notifyFailed();
            }
        } else if (4 == layer) {
            // After slot 4 ends, readiness passes to the highest layer in state 103 whose higher
            // layers are all in 104.
            if (isSlotInState(0, 103)) {
                notifyPrepared(0);
            } else if (isSlotInState(1, 103) && isSlotInState(0, 104)) {
                notifyPrepared(1);
            } else if (isSlotInState(2, 103)
                    && isSlotInState(0, 104)
                    && isSlotInState(1, 104)) {
                notifyPrepared(2);
            }
        } else if (layer == 0) {
            // After slot 0 ends, slot 4 must also be in state 104 before slot 1 or slot 2 can be
            // prepared.
            if (isSlotInState(1, 103) && isSlotInState(4, 104)) {
                notifyPrepared(1);
            } else if (isSlotInState(2, 103)
                    && isSlotInState(1, 104)
                    && isSlotInState(4, 104)) {
                notifyPrepared(2);
            }
        } else if (1 == layer) {
            if (isSlotInState(2, 103)
                    && isSlotInState(1, 104)
                    && isSlotInState(0, 104)
                    && isSlotInState(4, 104)) {
                notifyPrepared(2);
            }
        }
    }

    @Override
    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    @Override
    public int getRevenue() {
        return revenue;
    }

    // ===== 辅助 =====

    @Nullable
    public LoadedAd findBestAd() {
        // Unlike getCurrentAd, this ignores slot 4, does not notify slot 3, and lets the bidding
        // ad win ties. For example, 50 against 50 returns the bidding ad.
        LoadedAd lowerBest = isPrepared(0) ? getAdAt(0)
                : isPrepared(1) ? getAdAt(1)
                : isPrepared(2) ? getAdAt(2) : null;
        LoadedAd biddingAd = bestBiddingAd();
        if (biddingAd == null) {
            return lowerBest;
        }
        if (lowerBest == null) {
            return biddingAd;
        }
        if (lowerBest.getPrice() > biddingAd.getPrice()) {
            return lowerBest;
        }
        return biddingAd;
    }

    @Nullable
    public LoadedAd getCurrentAd() {
        // Makes the same choice as showAd. Because it goes through onAdCached, calling it also
        // reports the pick to slot 3.
        if (isPrepared(4)) {
            return getAdAt(4);
        }
        LoadedAd lowerBest = isPrepared(0) ? getAdAt(0)
                : isPrepared(1) ? getAdAt(1)
                : isPrepared(2) ? getAdAt(2) : null;
        return onAdCached(lowerBest);
    }

    @Nullable
    private LoadedAd bestBiddingAd() {
        // The higher price wins, and a tie goes to slot 5.
        LoadedAd ad3 = getAdAt(3);
        LoadedAd ad5 = getAdAt(5);
        if (ad5 == null) {
            return ad3;
        }
        if (ad3 == null) {
            return ad5;
        }
        return ad3.getPrice() > ad5.getPrice() ? ad3 : ad5;
    }

    @Nullable
    private AdProvider getSlot(int index) {
        // Returns null rather than throwing when the list is missing or the index is past its end.
        if (slotList != null && slotList.slots != null && index < slotList.slots.size()) {
            return slotList.slots.get(index);
        }
        return null;
    }

    @Nullable
    private LoadedAd getAdAt(int index) {
        AdProvider slot = getSlot(index);
        return slot != null ? slot.getCurrentAd() : null;
    }

    private void ensureConfigLoaded() {
        // Returns at once if the mediation config has loaded. Otherwise it registers and
        // unregisters the callback, and any exception is swallowed.
        if (GMMediationAdSdk.configLoadSuccess()) {
            return;
        }
        try {
            GMMediationAdSdk.registerConfigCallback(configCallback);
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
        } catch (Exception ignored) {
        }
    }

    /**
     * The listener is notified on every call, but the timing report with code 200 and the layer is
     * sent only while the load is pending.
     */
    private void notifyPrepared(int layer) {
        AdConfig config = this.config;
        if (config != null && config.listener != null) {
            config.listener.onAdPrepared();
        }
        if (loadPending) {
            loadPending = false;
            reportLoadResult(200, layer);
        }
    }

    /**
     * Like notifyPrepared, but reports code 201 with layer -1.
     */
    private void notifyFailed() {
        AdConfig config = this.config;
        if (config != null && config.listener != null) {
            config.listener.onAdFailed();
        }
        if (loadPending) {
            loadPending = false;
            reportLoadResult(201, -1);
        }
    }

    /**
     * Reached only while loadPending is true, and loadAd sets loadStartTime before loadPending, so
     * the elapsed time is measured from the current request.
     */
    private void reportLoadResult(int result, int layer) {
        AdSizeConfig adInfo = config != null ? config.adInfo : null;
        AdEventReporter.reportAdTiming(
                adInfo != null ? adInfo.getAdPositionTag() : StringDecryptor.decrypt(""),
                adInfo != null ? adInfo.getChanceValue() : null,
                requestId,
                String.valueOf(result),
                SystemClock.elapsedRealtime() - loadStartTime, layer);
    }

    public AdConfig getConfig() {
        return config;
    }

    /**
     * A slot counts as prepared only when it holds an ad and that ad reports isPrepared.
     */
    private boolean isPrepared(int index) {
        Ad ad = getAdAt(index);
        return ad != null && ad.isPrepared();
    }

    /**
     * Returns false rather than throwing when the slot list is missing or the index is out of
     * range.
     */
    private boolean isSlotInState(int index, int state) {
        return slotList != null && slotList.slots != null
                && index < slotList.slots.size()
                && slotList.slots.get(index).getState() == state;
    }
}
