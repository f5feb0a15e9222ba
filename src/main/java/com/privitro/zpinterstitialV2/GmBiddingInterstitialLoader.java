/*
 * Runs one bidding layer of an interstitial position. load() picks a weighted bidding item from
 * the position's candidates and reuses an ad already in the queue when one is ready. Otherwise it
 * starts an AdLoader at once or after a configured delay. Loader callbacks may arrive on any
 * thread; off the main thread they are posted to a main-looper handler and run again with the
 * main-thread flag set. notifyResult moves the integer state between loading, loaded and failed
 * and tells the LayerListener once per change. Show, click, close and reward callbacks go to the
 * slot listener and to the reporting helpers.
 */
package com.privitro.zpinterstitialV2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.privitro.BidResult;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.Ad;
import com.privitro.new1.AdEventDispatcher;
import com.privitro.new1.AdInfo;
import com.privitro.new1.AdPositionInfo;
import com.privitro.new1.CleanerStringSets;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.sdk.IDoAdReporter;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdShowReporter;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import zw.adconfig.AdConfigChecker;
import zw.stats.AdStatsReporter;
import zw.text.StringUtils;
import zw.core.Pair;
import zw.runtime.ArgumentChecks;
import zw.runtime.ConstructorMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Drives the layer and also receives AdLoader callbacks, because startBidding passes this object
 * to each loader.
 */
public final class GmBiddingInterstitialLoader implements InterstitialAdManager {
    @NonNull
    private final LayerListener layerListener;
    /**
     * Holds the slot listener and the source; bindAdData replaces it together with positionConfig.
     */
    private InterstitialAdController.AdState adState;

    @NonNull
    private InterstitialAdSource positionConfig;
    // 101 idle, 102 loading, 103 loaded, 104 failed
    private int state;
    /**
     * The layer index sent with every layer-listener call and report.
     */
    private int slot;

    /**
     * Defaults are 2,000 ms per bid and 1,500 ms before bidding; position parameters can override
     * both on each load.
     */
    private long biddingTimeout;
    private long biddingDelay;
    /**
     * The last delayed bid that was posted, kept so destroy() can cancel it.
     */
    private Runnable bidTask;

    /**
     * requestId becomes the bid token of a reused ad and the request id of each new AdLoader, so
     * setRequestId must be called before load.
     */
    private ItemBean currentItem;
    private String requestId;

    private Activity activity;

    /**
     * Payload for failure and timeout messages handled on the main thread.
     */
    private static final class AdEvent {
        private final String positionTag;
        private final AdInfo info;
        private int slot;

        public AdEvent(int slot, String positionTag, AdInfo info) {
            ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
            this.slot = slot;
            this.positionTag = positionTag;
            this.info = info;
        }

        /**
         * Bit 4 of the mask drops the info. The timeout path passes mask 4, so (4 & 4) != 0 and
         * info becomes null.
         */
        public AdEvent(int slot, String positionTag, AdInfo info, int mask, ConstructorMarker marker) {
            this(slot, positionTag, (mask & 4) != 0 ? null : info);
        }

        public final String getPositionTag() {
            return this.positionTag;
        }

        public final AdInfo getInfo() {
            return this.info;
        }

        public final int getSlot() {
            return this.slot;
        }
    }

    public GmBiddingInterstitialLoader(
            @NonNull LayerListener layerListener,
            @NonNull InterstitialAdController.AdState adState, int slot) {
        ArgumentChecks.checkNotNull(layerListener, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adState, StringDecryptor.decrypt(""));
        this.layerListener = layerListener;
        this.adState = adState;
        InterstitialAdSource source = adState.source;
        ArgumentChecks.checkNotNull(source, StringDecryptor.decrypt(""));
        this.positionConfig = source;
        biddingTimeout = 2000;
        biddingDelay = 1500;
        state = 101;
        this.slot = slot;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public boolean load(
            @NonNull Activity activity) {
        ArgumentChecks.checkNotNull(activity, StringDecryptor.decrypt(""));
        // A load already in flight is reported as started, and no second request is made.
        if (state == 102) {
            return true;
        }
        SystemClock.elapsedRealtime();
        // Position parameters override the bid timeout and delay when present. Otherwise the
        // previous values stay, starting from 2,000 and 1,500 ms.
        ParameterBean positionParameterBean = ParametersConfig.getPositionParameterBean(positionConfig.getAdPositionTag());
        if (positionParameterBean != null) {
            ArgumentChecks.checkNotNull(positionParameterBean, StringDecryptor.decrypt(""));
            biddingTimeout = positionParameterBean.getTtmBiddingTimeOut();
            biddingDelay = positionParameterBean.getTtmBiddingDelayTime();
        }
        String adPositionTag = positionConfig.getAdPositionTag();
        List<ItemBean> itemsForPosition = AdUtils.getTtmBiddingItems(adPositionTag);
        // A null choice means no usable item. That sets the failed state without calling the layer
        // listener.
        ItemBean bidItem = filterBids(itemsForPosition);
        if (bidItem != null) {
            this.activity = activity;
            currentItem = bidItem;
            // An ad already in the queue is reused, for example one that arrived after an earlier
            // timeout. It is muted, given the current request id as bid token and reported ready
            // at once.
            Ad adView = getAdView();
            if (adView != null) {
                adView.setMuted(true);
                adView.setBidToken(requestId);
                notifyResult(true);
                return true;
            }
            // Reached only when nothing is queued. With the default 1,500 ms delay, the AdLoader
            // is created 1.5 s later and then has 2,000 ms to load.
            state = 102;
            if (biddingDelay > 0) {
                handler.postDelayed(bidTask = new Runnable() {
                    @Override
                    public final void run() {
                        // When the delayed task cannot start a loader, the failure goes through
                        // notifyResult, so the layer listener hears of it.
                        if (GmBiddingInterstitialLoader.startBiddingFor(GmBiddingInterstitialLoader.this, bidItem) == null) {
                            GmBiddingInterstitialLoader.notifyResultOf(GmBiddingInterstitialLoader.this, false);
                        }
                    }
                }, biddingDelay);
                return true;
            }
            // With no delay, a failure to start is returned directly: the state becomes failed but
            // the listener is not called.
            if (startBidding(bidItem) == null) {
                state = 104;
                return false;
            }
            return true;
        }
        state = 104;
        return false;
    }

    /**
     * Calls the layer listener only on a change. A repeated success while loaded, or a repeated
     * failure while failed, is ignored. A success after a failure, or the reverse, is still
     * reported.
     */
    private final void notifyResult(boolean success) {
        if (success) {
            if (state != 103) {
                state = 103;
                layerListener.onLayerReady(slot);
                return;
            }
            return;
        }
        if (state != 104) {
            state = 104;
            layerListener.onLayerFailed(slot);
        }
    }

    /**
     * Works on a copy, so the caller's list keeps its entries, but each non-null item is itself
     * marked as layer 4 and bidding. A non-null item stays only if its type id is in the tertiary
     * keyword set, the config-load check does not exclude it, its id is non-empty, its cpm is
     * above zero and the config checker allows its id. The remaining items go to the weighted
     * pick. Null or empty input returns null.
     */
    private final ItemBean filterBids(List<ItemBean> items) {
        ItemBean itemBean = null;
        if (items != null) {
            if (!items.isEmpty()) {
                String positionTag = positionConfig.getAdPositionTag();
                ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
                boolean successfulLoadConfig = GMMediationAdSdk.configLoadSuccess();
                ArrayList<ItemBean> bids = new ArrayList<>(items);
                ListIterator iterator = bids.listIterator();
                ArgumentChecks.checkNotNull(iterator, StringDecryptor.decrypt(""));
                while (iterator.hasNext()) {
                    ItemBean item = (ItemBean) iterator.next();
                    if (item != null) {
                        item.setLayer(4);
                        item.setBidding(true);
                        String adTypeId = item.getAdTypeId();
                        if (adTypeId != null && CleanerStringSets.tertiaryKeywords.contains(adTypeId))
                            if (!successfulLoadConfig && adTypeId.startsWith(StringDecryptor.decrypt(""))) {
                                iterator.remove();
                            } else {
                                String id = item.getId();
                                if (TextUtils.isEmpty(id)) {
                                    iterator.remove();
                                } else {
                                    if (item.getCpm() <= 0) {
                                        iterator.remove();
                                    } else {
                                        String cType = item.getCType();
                                        String idType = item.getIdType();
                                        if (!AdConfigChecker.isIdAllowed(ParametersConfig.interstitialConfigs, positionTag, id, cType, idType)) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        else {
                            iterator.remove();
                        }
                    }
                }
                return AdUtils.pickWeightedItem(bids);
            }
        }
        return itemBean;
    }

    private final AdLoader startBidding(ItemBean itemBean) {
        // Each bid uses a new loader that reports back to this object, with the current timeout
        // and request id.
        AdLoader adLoader = new AdLoader(this, adState.source, slot, requestId);
        adLoader.setTimeoutMillis(biddingTimeout);
        // Uses the activity saved by load(), so it must not run before load stores it.
        if (adLoader.loadItem(activity, itemBean)) {
            return adLoader;
        }
        return null;
    }

    /**
     * Static bridges used by the delayed bid runnable; the flag goes straight to notifyResult.
     */
    public static final void notifyResultOf(GmBiddingInterstitialLoader instance, boolean exposed) {
        instance.notifyResult(exposed);
    }

    public static final AdLoader startBiddingFor(GmBiddingInterstitialLoader instance, ItemBean item) {
        return instance.startBidding(item);
    }

    /**
     * Swaps in a new state and its source without touching the load state or the queue.
     */
    @Override
    public void bindAdData(
            @NonNull InterstitialAdController.AdState adState) {
        ArgumentChecks.checkNotNull(adState, StringDecryptor.decrypt(""));
        InterstitialAdSource source = adState.source;
        ArgumentChecks.checkNotNull(source, StringDecryptor.decrypt(""));
        this.positionConfig = source;
        this.adState = adState;
    }

    /**
     * Cancels a pending delayed bid and returns to idle; queued ads and any running loader are not
     * touched.
     */
    @Override
    public void destroy() {
        handler.removeCallbacks(bidTask);
        state = 101;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void onAdRewarded(
            @NonNull InterstitialAdView interstitialAdView) {
        ArgumentChecks.checkNotNull(interstitialAdView, StringDecryptor.decrypt(""));
        // Forwards the reward to the slot listener. When that listener is also a bid listener, it
        // receives the win with parameters built from the ad and the position's chance key and
        // value.
        InterstitialSlotListener listener = adState.listener;
        if (listener != null) {
            listener.onAdRewarded();
            InterstitialSlotListener slotListener = adState.listener;
            if ((slotListener instanceof InterstitialBidListener)) {
                if (slotListener == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
                ((InterstitialBidListener) slotListener).onBidWin(AdUtils.buildParamsMap(interstitialAdView, positionConfig.getChanceKey(), positionConfig.getChanceValue()));
            }
        }
        // The group event is reported even when there is no listener, with the time since the ad's
        // load time.
        ItemBean item = interstitialAdView.getItem();
        ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
        String adTypeId = item.getAdTypeId();
        ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
        Pair<String, String> adTypeIdName = AdEventReporter.resolveNames(adTypeId);
        String value = adTypeIdName.getFirst();
        String name = adTypeIdName.getSecond();
        String adPositionTag = interstitialAdView.getAdPositionTag();
        ArgumentChecks.checkNotNull(adPositionTag, StringDecryptor.decrypt(""));
        String chanceValue = positionConfig.getChanceValue();
        String traceId = interstitialAdView.getAdSource();
        long elapsed = android.os.SystemClock.elapsedRealtime() - interstitialAdView.getLoadTime();
        int currentSlot = slot;
        String adUnitId = interstitialAdView.getAdUnitId();
        ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
        AdEventReporter.reportAdGroupEvent(adPositionTag, chanceValue, traceId, elapsed, currentSlot, adUnitId, name, value);
    }

    @Override
    public void onAdClosed(
            @NonNull InterstitialAdView ad) {
        handleAdClosed(ad);
    }

    @Override
    public void onAdVideoSkipped(
            @NonNull InterstitialAdView interstitialAdView) {
        ArgumentChecks.checkNotNull(interstitialAdView, StringDecryptor.decrypt(""));
        InterstitialSlotListener listener = adState.listener;
        if (listener != null) {
            listener.onAdVideoSkipped();
        }
    }

    /**
     * Payload for a loaded-ad message, carrying the loader id and the flags that onItemLoaded
     * needs.
     */
    private static final class DelayedShow {
        private int loaderId;
        @NonNull
        private InterstitialAdView adView;
        private boolean fromCache;
        private boolean timedOut;

        public DelayedShow(int loaderId, @NonNull InterstitialAdView ad, boolean fromCache, boolean timedOut) {
            ArgumentChecks.checkNotNull(ad, StringDecryptor.decrypt(""));
            this.loaderId = loaderId;
            this.adView = ad;
            this.fromCache = fromCache;
            this.timedOut = timedOut;
        }

        public final int getLoaderId() {
            return this.loaderId;
        }

        public final boolean isTimedOut() {
            return this.timedOut;
        }

        public final boolean isFromCache() {
            return this.fromCache;
        }

        @NonNull
        public final InterstitialAdView getAd() {
            return this.adView;
        }
    }

    /**
     * Runs on the main looper. Each message calls the matching callback again with the main-thread
     * flag set, so that callback acts instead of posting again. Message 101 is a loaded ad, 102 a
     * failure and 103 a timeout; these are message codes, separate from the state values.
     */
    @SuppressLint({"HandlerLeak"})
    private final class EventHandler extends Handler {
        public EventHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(
                @NonNull Message msg) {
            ArgumentChecks.checkNotNull(msg, StringDecryptor.decrypt(""));
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    Object obj = msg.obj;
                    if (obj != null) {
                        if (obj == null) {
                            throw new NullPointerException(StringDecryptor.decrypt(""));
                        }
                        DelayedShow delayed = (DelayedShow) obj;
                        onItemLoaded(delayed.getLoaderId(), delayed.getAd(), true, delayed.isFromCache(), delayed.isTimedOut());
                        return;
                    }
                    return;
                case 102:
                    if (msg.obj instanceof AdEvent) {
                        Object obj2 = msg.obj;
                        if (obj2 == null) {
                            throw new NullPointerException(StringDecryptor.decrypt(""));
                        }
                        AdEvent adEvent = (AdEvent) obj2;
                        int slot = adEvent.getSlot();
                        String positionTag = adEvent.getPositionTag();
                        AdInfo info = adEvent.getInfo();
                        ArgumentChecks.checkNotNull(info);
                        // Always replayed as not timed out, so the failure takes effect.
                        onItemFailed(slot, positionTag, info, true, false);
                        return;
                    }
                    return;
                case 103:
                    if (msg.obj instanceof AdEvent) {
                        Object obj3 = msg.obj;
                        if (obj3 == null) {
                            throw new NullPointerException(StringDecryptor.decrypt(""));
                        }
                        AdEvent adEvent2 = (AdEvent) obj3;
                        onItemTimeout(adEvent2.getSlot(), adEvent2.getPositionTag(), true);
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public void onItemFailed(int loaderId,
                       @NonNull String adUnitId,
                       @NonNull AdInfo info,
                       boolean onMainThread,
                       boolean timedOut) {
        ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(info, StringDecryptor.decrypt(""));
        // Failures flagged as timed out are dropped without changing the state.
        if (timedOut) {
            return;
        }
        // Off the main thread the failure is posted as message 102 and handled later; on the main
        // thread it marks the layer failed.
        if (!onMainThread) {
            Message obtainMessage = handler.obtainMessage(102);
            obtainMessage.obj = new AdEvent(loaderId, adUnitId, info);
            obtainMessage.sendToTarget();
            return;
        }
        notifyResult(false);
    }

    @Override
    public void onItemTimeout(int loaderId,
                          @NonNull String adUnitId, boolean onMainThread) {
        ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
        // Off the main thread the timeout is posted as message 103 with no ad info; on the main
        // thread it marks the layer failed.
        if (!onMainThread) {
            Message obtainMessage = handler.obtainMessage(103);
            obtainMessage.obj = new AdEvent(loaderId, adUnitId, null, 4, null);
            obtainMessage.sendToTarget();
            return;
        }
        notifyResult(false);
    }

    @Override
    public void onItemLoaded(int loaderId,
                       @NonNull InterstitialAdView ad, boolean onMainThread, boolean fromCache, boolean timedOut) {
        ArgumentChecks.checkNotNull(ad, StringDecryptor.decrypt(""));
        // Off the main thread the ad is posted as message 101 and handled on the main looper.
        if (!onMainThread) {
            handler.obtainMessage(101, new DelayedShow(loaderId, ad, fromCache, timedOut)).sendToTarget();
            return;
        }
        // The ad is always queued, even after a timeout, so a later load can pick it up through
        // getAdView. Only an ad that arrives in time sets the floor price from its own level and
        // reports success.
        enqueueAd(ad);
        if (!timedOut) {
            layerListener.setFloorPrice(ad.getFloorLevel());
            notifyResult(true);
        }
    }

    @Override
    public InterstitialAdView getAdView() {
        // Returns the queue's prepared ad cast to the interstitial type; load() starts a new bid
        // when this is null.
        return (InterstitialAdView) queue.getPreparedAd();
    }

    @Override
    public void onAdLoaded(
            @NonNull InterstitialAdView interstitialAdView) {
        ArgumentChecks.checkNotNull(interstitialAdView, StringDecryptor.decrypt(""));
        // Reports the loaded event with the item name as the price value, plus its layer and
        // c-type and the position's chance key and value.
        AdPositionInfo adPositionInfo = positionConfig;
        if (adPositionInfo != null) {
            ItemBean item = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
            String cpmNormalized = item.getName();
            String type = interstitialAdView.getItem().getrType();
            String adUnitId = interstitialAdView.getAdUnitId();
            String adPositionTag = interstitialAdView.getAdPositionTag();
            ArgumentChecks.checkNotNull(adPositionTag, StringDecryptor.decrypt(""));
            String positionId = interstitialAdView.getPositionId();
            ItemBean bean2 = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(bean2, StringDecryptor.decrypt(""));
            int layer = bean2.getLayer();
            ItemBean bean3 = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(bean3, StringDecryptor.decrypt(""));
            AdEventReporter.reportAdLoaded(cpmNormalized, type, adUnitId, adPositionTag, positionId, layer, bean3.getCType(), adPositionInfo.getChanceKey(), adPositionInfo.getChanceValue());
        }
    }

    /**
     * Handles exposure. The reported eCPM is the item's real eCPM, or its name when that is empty.
     * The show goes to the SDK reporter with type 3 and to the show reporter, and the show time is
     * recorded. An extended event carries the trailing number parsed from that eCPM, then the
     * config checker records the show and the dispatcher receives the ad.
     */
    public void handleAdShown(
            @NonNull
            InterstitialAdView adView) {
        ArgumentChecks.checkNotNull(adView, StringDecryptor.decrypt(""));
        AdPositionInfo adPositionInfo = positionConfig;
        if (adPositionInfo != null) {
            ItemBean item = adView.getItem();
            ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
            String realEcpm = item.getRealEcpm();
            if (TextUtils.isEmpty(realEcpm)) {
                ItemBean bean = adView.getItem();
                ArgumentChecks.checkNotNull(bean, StringDecryptor.decrypt(""));
                realEcpm = bean.getName();
            }
            IDoAdReporter iDoAdReporter = PriviTroSdk.getReport();
            String adUnitId = adView.getAdUnitId();
            String adPositionTag = adView.getAdPositionTag();
            String positionId = adView.getPositionId();
            ItemBean item2 = adView.getItem();
            ArgumentChecks.checkNotNull(item2, StringDecryptor.decrypt(""));
            int layer = item2.getLayer();
            ItemBean bean2 = adView.getItem();
            ArgumentChecks.checkNotNull(bean2, StringDecryptor.decrypt(""));
            iDoAdReporter.onAdShow(3, realEcpm, adUnitId, adPositionTag, positionId, layer, bean2.getCType(), adPositionInfo.getChanceKey(), adPositionInfo.getChanceValue());
            String type = adView.getItem().getrType();
            String adUnitId2 = adView.getAdUnitId();
            String adPositionTag2 = adView.getAdPositionTag();
            String positionId2 = adView.getPositionId();
            ItemBean item3 = adView.getItem();
            ArgumentChecks.checkNotNull(item3, StringDecryptor.decrypt(""));
            int layer2 = item3.getLayer();
            ItemBean bean3 = adView.getItem();
            ArgumentChecks.checkNotNull(bean3, StringDecryptor.decrypt(""));
            AdShowReporter.reportAdShow(realEcpm, type, adUnitId2, adPositionTag2, positionId2, layer2, bean3.getCType(), adPositionInfo.getChanceKey(), adPositionInfo.getChanceValue());
            adView.recordShowTime();
            ItemBean item4 = adView.getItem();
            ArgumentChecks.checkNotNull(item4, StringDecryptor.decrypt(""));
            String adTypeId = item4.getAdTypeId();
            ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
            Pair<String, String> adTypeNames = AdEventReporter.resolveNames(adTypeId);
            String first = adTypeNames.getFirst();
            String second = adTypeNames.getSecond();
            String adPositionTag3 = adView.getAdPositionTag();
            ArgumentChecks.checkNotNull(adPositionTag3, StringDecryptor.decrypt(""));
            String chanceValue = adPositionInfo.getChanceValue();
            String traceId = adView.getAdSource();
            // canShow() is passed in the from-cache position of the extended event.
            boolean isFromCache = adView.canShow();
            // Measured from the ad's start time, whereas close and click events use its load time.
            long loadedAtMillis = android.os.SystemClock.elapsedRealtime() - adView.getStartTime();
            int slot = this.slot;
            String adUnitId3 = adView.getAdUnitId();
            ArgumentChecks.checkNotNull(adUnitId3, StringDecryptor.decrypt(""));
            AdEventReporter.reportAdExtended(adPositionTag3, chanceValue, traceId, isFromCache, loadedAtMillis, slot, adUnitId3, second, first, AdEventReporter.parseTrailingInt(realEcpm), true);
            AdConfigChecker.recordAdShow(first, second, ParametersConfig.interstitialConfigs.get(adPositionInfo.getAdPositionTag()), adPositionInfo.getAdPositionTag(), adView.getItem());
            AdEventDispatcher.getInstance().dispatch(adView);
        }
    }

    /**
     * Tells the slot listener about the close, then reports a close event with the time since the
     * ad's load time.
     */
    public void handleAdClosed(
            @NonNull InterstitialAdView interstitialAdView) {
        ArgumentChecks.checkNotNull(interstitialAdView, StringDecryptor.decrypt(""));
        AdPositionInfo adPositionInfo = positionConfig;
        if (adPositionInfo != null) {
            InterstitialSlotListener listener = adState.listener;
            if (listener != null) {
                listener.onAdClosed();
            }
            ItemBean item = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
            String adTypeId = item.getAdTypeId();
            ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
            Pair<String, String> adTypeIdName = AdEventReporter.resolveNames(adTypeId);
            String value = adTypeIdName.getFirst();
            String name = adTypeIdName.getSecond();
            String adPositionTag = interstitialAdView.getAdPositionTag();
            ArgumentChecks.checkNotNull(adPositionTag, StringDecryptor.decrypt(""));
            String chanceValue = adPositionInfo.getChanceValue();
            String traceId = interstitialAdView.getAdSource();
            long elapsed = android.os.SystemClock.elapsedRealtime() - interstitialAdView.getLoadTime();
            int currentSlot = slot;
            String adUnitId = interstitialAdView.getAdUnitId();
            ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
            AdEventReporter.reportAdEvent(adPositionTag, chanceValue, traceId, elapsed, currentSlot, adUnitId, name, value);
        }
    }

    /**
     * Tells the slot listener about the click, reports it with layer and ad type, then reports an
     * indexed event carrying the trailing number parsed from the item name.
     */
    public void handleAdClicked(@NonNull InterstitialAdView interstitialAdView) {
        ArgumentChecks.checkNotNull(interstitialAdView, StringDecryptor.decrypt(""));
        AdPositionInfo adPositionInfo = positionConfig;
        if (adPositionInfo != null) {
            InterstitialSlotListener listener = adState.listener;
            if (listener != null) {
                listener.onAdClicked();
            }
            String adUnitId = interstitialAdView.getAdUnitId();
            String adPositionTag = interstitialAdView.getAdPositionTag();
            String positionId = interstitialAdView.getPositionId();
            ItemBean item = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
            int layer = item.getLayer();
            String adType = interstitialAdView.getAdType();
            AdStatsReporter.reportClick(adUnitId, adPositionTag, positionId, layer, adType, adPositionInfo.getChanceKey(), adPositionInfo.getChanceValue());
            ItemBean item2 = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(item2, StringDecryptor.decrypt(""));
            String adTypeId = item2.getAdTypeId();
            ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
            Pair<String, String> adTypeIdName = AdEventReporter.resolveNames(adTypeId);
            String value = adTypeIdName.getFirst();
            String name = adTypeIdName.getSecond();
            String adPositionTag2 = interstitialAdView.getAdPositionTag();
            ArgumentChecks.checkNotNull(adPositionTag2, StringDecryptor.decrypt(""));
            String chanceValue = adPositionInfo.getChanceValue();
            String traceId = interstitialAdView.getAdSource();
            long elapsed = android.os.SystemClock.elapsedRealtime() - interstitialAdView.getLoadTime();
            int currentSlot = slot;
            String adUnitId2 = interstitialAdView.getAdUnitId();
            ArgumentChecks.checkNotNull(adUnitId2, StringDecryptor.decrypt(""));
            ItemBean item3 = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(item3, StringDecryptor.decrypt(""));
            AdEventReporter.reportAdIndexed(adPositionTag2, chanceValue, traceId, elapsed, currentSlot, adUnitId2, name, value, AdEventReporter.parseTrailingInt(item3.getName()));
        }
    }

    @Override
    public void onAdExposed(
            @NonNull InterstitialAdView ad) {
        handleAdShown(ad);
    }

    /**
     * destroy() does not clear this queue, so ads added here remain for later loads.
     */
    private final void enqueueAd(InterstitialAdView adView) {
        queue.addAd(adView);
    }

    public static final class ConfigHelper {
        private ConfigHelper() {
        }

        public ConfigHelper(ConstructorMarker marker) {
            this();
        }
    }

    static {
        new ConfigHelper(null);
    }

    /**
     * Instance fields are initialised before the constructor body runs, so the queue and handler
     * exist before any callback arrives.
     */
    private final AdQueue queue = new AdQueue();

    /**
     * Bound to the main looper in EventHandler's constructor, so queued messages and the delayed
     * bid run on the main thread.
     */
    private final Handler handler = new EventHandler();

    @Override
    public void onAdClicked(
            @NonNull InterstitialAdView ad) {
        handleAdClicked(ad);
    }

    @Override
    public void onAdFailed(
            @NonNull InterstitialAdView ad) {
        // A failed ad only reaches the slot listener; the layer state does not change.
        ArgumentChecks.checkNotNull(ad, StringDecryptor.decrypt(""));
        InterstitialSlotListener listener = adState.listener;
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void onAdChosen(
            @NonNull InterstitialAdView ad) {
        // onAdChosen and onOtherPrice use the interface's default implementations.
        InterstitialAdManager.DefaultImpls.onAdChosen(this, ad);
    }

    @Override
    public void onOtherPrice(
            @NonNull BidResult request) {
        InterstitialAdManager.DefaultImpls.onOtherPrice(this, request);
    }
}
