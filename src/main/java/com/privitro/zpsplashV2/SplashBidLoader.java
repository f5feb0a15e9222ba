/*
 * Runs one bidding layer of a splash ad waterfall. startLoad picks the first eligible bidding item
 * for the slot's position and either reuses a queued ad or asks BidManager for a price. The bid
 * response is held until the wait timer fires, then compared with the best ad SplashManager
 * already holds. A higher bid gets a win notice and is loaded through a SplashAdLoader that calls
 * back into this object; lower, below-floor or late bids get loss notices and reports. Results
 * from other threads are reposted to the main looper, and finishLoad turns outcomes into
 * onLayerSelected or onLayerEmpty calls, guarded by loadState.
 */
package com.privitro.zpsplashV2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdPositionInfo;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdUtils;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class SplashBidLoader implements AdLoader {
    /**
     * Kept so loadBidAd, which runs after the asynchronous bid completes, can pass an Activity to
     * SplashAdLoader.
     */
    private Activity activity;
    /**
     * Wall-clock start of the current bid request, used for the latency reported on bid success or
     * failure.
     */
    private long bidStartTime;
    /**
     * Set by the wait timer when the request is still pending, so a success that arrives later
     * sends a timeout loss notice instead of being stored.
     */
    private boolean bidTimedOut;
    /**
     * Accepted response waiting for the timer; onBidFinished reads it and then clears it.
     */
    private BidResponsed bidResponse;
    private ItemBean bidItem;
    private String source;
    /**
     * In milliseconds; startLoad replaces both defaults with the position's parameters when they
     * exist. A value of 0 or less disables the wait timer.
     */
    private long bidWaitTime;
    private long itemTimeout;
    // States: 101 idle, 102 in progress, 103 succeeded, 104 failed
    private int loadState;
    /**
     * Uses the same state codes as loadState, but tracks the BidManager request rather than the ad
     * load.
     */
    private int bidState;
    /**
     * Holds ads this layer has loaded; getCurrentAd reads the prepared one from it.
     */
    private final com.privitro.zpinterstitialV2.AdQueue adQueue;
    private final Handler handler;
    private SplashManager.AdSlot adSlot;
    private final LoaderListener listener;
    private AdPositionInfo config;
    /**
     * Layer index passed to the listener and included in every reported event.
     */
    private int index;

    public SplashBidLoader(LoaderListener listener, SplashManager.AdSlot adSlot, int index) {
        bidWaitTime = 2000L;
        itemTimeout = 1500L;
        loadState = 101;
        bidState = 101;
        adQueue = new com.privitro.zpinterstitialV2.AdQueue();
        handler = new MessageHandler();
        this.adSlot = adSlot;
        this.listener = listener;
        config = adSlot.config;
        this.index = index;
    }

    /**
     * Called only from onAdLoaded on the main thread, including for loads that finished after
     * their timeout.
     */
    private void cacheAd(SplashAd ad) {
        adQueue.addAd(ad);
    }

    @Override
    public void onAdExposed(SplashAd ad) {
        // Reports only through AdShowReporter and passes the item name as the first argument.
        // Nothing is reported when no position config is bound.
        com.privitro.new1.AdPositionInfo positionInfo = config;
        if (positionInfo != null) {
            com.privitro.utils.AdShowReporter.reportAdShow(ad.getItem().getName(), ad.getItem().getrType(), ad.getAdUnitId(),
                    ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(),
                    ad.getItem().getCType(), positionInfo.getChanceKey(), positionInfo.getChanceValue());
        }
    }

    private boolean startBid(final ItemBean bean) {
        bidStartTime = System.currentTimeMillis();
        bidTimedOut = false;
        BidManager manager;
        // Builds the request with SplashBidRequestParams when the ad type id equals the constant
        // from StringDecryptor; otherwise it uses the plain pmId and id constructor.
        if (zw.runtime.ArgumentChecks.areEqual(bean.getAdTypeId(),
                com.vallelia.cleaner.StringDecryptor.decrypt(""))) {
            manager = new BidManager(new SplashBidRequestParams(bean.getPmId(), bean.getId()));
        } else {
            manager = new BidManager(bean.getPmId(), bean.getId());
        }
        manager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String s) {
                // The layer fails at once. When the wait timer later fires it finds no stored
                // response, and finishLoad does not notify again because loadState is already 104.
                bidState = 104;
                zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(bean.getAdTypeId());
                com.privitro.utils.AdEventReporter.reportAdLatency(config.getAdPositionTag(), String.valueOf(201), bean.getId(),
                        typeNames.getFirst(), typeNames.getSecond(), 0.0F,
                        System.currentTimeMillis() - bidStartTime);
                finishLoad(false, false);
            }

            @Override
            public void onSuccessed(BidResponsed responsed) {
                bidState = 103;
                String price = responsed.getPrice();
                Float parsedPrice = zw.text.StringUtils.toFloatOrNull(price);
                float priceCent = (parsedPrice != null ? parsedPrice.floatValue() : 0.0F) * AdUtils.getPriceRatio();
                zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(bean.getAdTypeId());
                com.privitro.utils.AdEventReporter.reportAdLatency(config.getAdPositionTag(), String.valueOf(200), bean.getId(),
                        typeNames.getFirst(), typeNames.getSecond(), priceCent / 100.0F,
                        System.currentTimeMillis() - bidStartTime);
                // With no wait window there is no timer, so the first success is loaded or
                // rejected immediately and skips the timeout and floor checks below.
                if (bidWaitTime <= 0L) {
                    bidResponse = responsed;
                    onBidFinished(bean);
                    return;
                }
                if (bidTimedOut) {
                    responsed.sendLossNotice(AppProxy.getContext(), BidLossCode.bidTimeOut());
                    reportBidLoss(null, bean, priceCent, com.privitro.PriceType.LOW_TIME_OUT);
                    return;
                }
                // For example, a floor of 80 and a bid of 75 in the same units trigger a loss
                // notice. The response is not stored, so the timer later finds nothing and the
                // layer fails.
                if (priceCent < bean.getFloorPriceCent()) {
                    responsed.sendLossNotice(AppProxy.getContext(), BidLossCode.bidPriceNotHighest());
                    reportBidLoss(null, bean, priceCent, com.privitro.PriceType.LOW_FLOOR_PRICE);
                } else {
                    bidResponse = responsed;
                }
            }
        });
        manager.bid();
        // The handler uses the main looper, so this timer and onBidFinished run on the main
        // thread.
        if (bidWaitTime > 0L) {
            // Once the wait time is over, go on with whatever bid response has arrived
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Only a request with no answer yet counts as timed out; a failed or succeeded
                    // request keeps its state.
                    if (bidState == 102) {
                        bidTimedOut = true;
                    }
                    onBidFinished(bean);
                }
            }, bidWaitTime);
        }
        return true;
    }

    @Override
    public void onAdClosed(SplashAd ad) {
        // When no config is bound, neither the slot callback nor the close event is fired.
        com.privitro.new1.AdPositionInfo positionInfo = config;
        if (positionInfo != null) {
            SplashManager.AdSlot slot = adSlot;
            if (slot != null) {
                if (slot.callback != null) {
                    slot.callback.onAdClosed();
                }
            }
            zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
            String first = typeNames.getFirst();
            String second = typeNames.getSecond();
            // The duration is measured from the ad's load start to the close.
            com.privitro.utils.AdEventReporter.reportAdGroupEvent(ad.getAdPositionTag(), positionInfo.getChanceValue(), ad.getAdSource(),
                    SystemClock.elapsedRealtime() - ad.getLoadStartTime(), index, ad.getAdUnitId(), second, first);
        }
    }

    @Override
    public void onAdShown(SplashAd ad) {
        com.privitro.new1.AdPositionInfo positionInfo = config;
        if (positionInfo != null) {
            // The eCPM is divided by 100 here and in the extended event, matching how the other
            // reports scale prices.
            String ecpmText = "" + ad.getEcpm() / 100;
            PriviTroSdk.getReport().onAdShow(3, ecpmText, ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(),
                    ad.getItem().getLayer(), ad.getItem().getCType(), positionInfo.getChanceKey(), positionInfo.getChanceValue());
            com.privitro.utils.AdShowReporter.reportAdShow(ecpmText, ad.getItem().getrType(), ad.getAdUnitId(), ad.getAdPositionTag(),
                    ad.getPositionId(), ad.getItem().getLayer(), ad.getItem().getCType(), positionInfo.getChanceKey(),
                    positionInfo.getChanceValue());
            // The ad is marked shown before the extended event and the AdConfigChecker show record
            // are written.
            ad.markShown();
            zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
            String first = typeNames.getFirst();
            String second = typeNames.getSecond();
            com.privitro.utils.AdEventReporter.reportAdExtended(ad.getAdPositionTag(), positionInfo.getChanceValue(), ad.getAdSource(),
                    ad.isCached(), SystemClock.elapsedRealtime() - ad.getFinishTime(), index, ad.getAdUnitId(), second, first,
                    ad.getEcpm() / 100, true);
            zw.adconfig.AdConfigChecker.recordAdShow(first, second,
                    ParametersConfig.nativeConfigs.get(positionInfo.getAdPositionTag()),
                    positionInfo.getAdPositionTag(), ad.getItem());
        }
    }

    @Override
    public void onAdFailed(SplashAd ad) {
        // Unlike the other callbacks, this forwards failure to the slot even when no position
        // config is bound.
        SplashManager.AdSlot slot = adSlot;
        if (slot != null) {
            SplashAdCallback callback = slot.callback;
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

    @Override
    public void bindSlot(SplashManager.AdSlot adSlot) {
        // Later loads and reports use the new slot and config. A SplashAdLoader already created
        // keeps the config it was given.
        config = adSlot.config;
        this.adSlot = adSlot;
    }

    @Override
    public void reset() {
        // An in-progress state is never cleared, so a reset during a bid cannot start a second
        // concurrent request through startLoad.
        if (loadState != 102) loadState = 101;
        if (bidState != 102) bidState = 101;
    }

    @Override
    public void setRequestId(String source) {
        this.source = source;
    }

    @Override
    public boolean startLoad(Activity activity) {
        // While a bid or load is in progress, the call returns true and starts nothing new.
        if (bidState != 102 && loadState != 102) {
            com.privitro.new1.AdPositionInfo positionInfo = config;
            // With no position config, or later with no eligible item, both states become 104 and
            // false is returned without notifying the listener.
            if (positionInfo == null) {
                bidState = 104;
                loadState = 104;
                return false;
            }
            SystemClock.elapsedRealtime();
            ParameterBean positionParameterBean = ParametersConfig.getPositionParameterBean(positionInfo.getAdPositionTag());
            if (positionParameterBean != null) {
                bidWaitTime = positionParameterBean.getMtgBiddingWaitTime();
                itemTimeout = positionParameterBean.getBiddingItemTimeOut();
            }
            // The first surviving item is the one that gets bid on, so the order of the list
            // returned by getBiddingItems sets priority.
            ItemBean bean = pickBidItem(AdUtils.getBiddingItems(positionInfo.getAdPositionTag()));
            if (bean == null) {
                bidState = 104;
                loadState = 104;
                return false;
            }
            this.activity = activity;
            bidItem = bean;
            // A queued ad skips bidding but is used only when an eligible bidding item exists. Its
            // eCPM becomes the listener's floor, and finishLoad's cache path always reports
            // selection.
            SplashAd cachedAd = getCurrentAd();
            if (cachedAd != null) {
                cachedAd.setCached(true);
                cachedAd.setSource(source);
                listener.setFloorPrice(cachedAd.getEcpm());
                finishLoad(true, true);
                return true;
            }
            // The bid state is marked in progress before the request so re-entrant startLoad calls
            // are ignored.
            bidState = 102;
            if (!startBid(bean)) {
                bidState = 104;
                return false;
            }
        }
        return true;
    }

    @Override
    public void onAdClicked(SplashAd ad) {
        com.privitro.new1.AdPositionInfo positionInfo = config;
        if (positionInfo != null) {
            SplashManager.AdSlot slot = adSlot;
            if (slot != null) {
                if (slot.callback != null) {
                    slot.callback.onAdClicked();
                }
            }
            // Click statistics and the indexed event both depend on a bound config; the slot
            // callback is forwarded first.
            zw.stats.AdStatsReporter.reportClick(ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(),
                    ad.getAdType(), positionInfo.getChanceKey(), positionInfo.getChanceValue());
            zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
            String first = typeNames.getFirst();
            String second = typeNames.getSecond();
            com.privitro.utils.AdEventReporter.reportAdIndexed(ad.getAdPositionTag(), positionInfo.getChanceValue(), ad.getAdSource(),
                    SystemClock.elapsedRealtime() - ad.getLoadStartTime(), index, ad.getAdUnitId(), second, first,
                    ad.getEcpm() / 100);
        }
    }

    // Loads the bid ad if its price beats the cached ad, otherwise reports the loss
    private void onBidFinished(ItemBean bean) {
        BidResponsed response = this.bidResponse;
        String price;
        Float parsedPrice;
        float floatValue;
        // A missing response or a null or unparsable price gives 0, which takes the failure branch
        // below.
        if (response != null && (price = response.getPrice()) != null
                && (parsedPrice = zw.text.StringUtils.toFloatOrNull(price)) != null) {
            floatValue = parsedPrice;
        } else {
            floatValue = 0.0F;
        }
        float priceCent = floatValue * AdUtils.getPriceRatio();
        if (response != null && !(priceCent <= 0)) {
            SplashManager splashManager = com.privitro.new1.AdManagerProvider.getSplashManager();
            SplashAd cachedAd = splashManager.getBestAd();
            // A tie loses. For example, a bid of 300 against a held ad priced 300 gets a loss
            // notice with the other ad recorded as the winner. Only a bid strictly above it, or
            // any positive bid when nothing is held, is loaded.
            if (cachedAd != null && !(priceCent > cachedAd.getPrice())) {
                response.sendLossNotice(AppProxy.getContext(), BidLossCode.bidPriceNotHighest());
                reportBidLoss(cachedAd, bean, priceCent, com.privitro.PriceType.LOW_OTHER_PRICE);
                finishLoad(false, false);
            } else {
                response.sendWinNotice(AppProxy.getContext());
                String bidToken = response.getBidToken();
                // The bid token and price go to the loader so the load uses the won bid; the win
                // is reported after the load starts.
                loadBidAd(bean, bidToken, priceCent);
                reportBidWin(bean, priceCent);
            }
            // Cleared so a later call does not reuse the same response.
            this.bidResponse = null;
        } else {
            finishLoad(false, false);
        }
    }

    @Override
    public int getStatus() {
        return loadState;
    }

    /**
     * The price is divided by 100 for reporting, as in the latency and loss reports.
     */
    private void reportBidWin(ItemBean bean, float price) {
        zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(bean.getAdTypeId());
        com.privitro.utils.AdEventReporter.reportAdPrice(config.getAdPositionTag(), bean.getId(), typeNames.getFirst(),
                typeNames.getSecond(), price / 100.0F);
    }

    /**
     * In floor and timeout losses winnerAd is null, so winner id and type names are reported as
     * null and the winner price as 0.
     */
    private void reportBidLoss(SplashAd winnerAd, ItemBean bean, float price,
            com.privitro.PriceType reason) {
        zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(bean.getAdTypeId());
        zw.core.Pair<String, String> winnerTypeNames;
        if (winnerAd != null) {
            winnerTypeNames = com.privitro.utils.AdEventReporter.resolveNames(winnerAd.getItem().getAdTypeId());
        } else {
            winnerTypeNames = null;
        }
        String adPositionTag = config.getAdPositionTag();
        String id = bean.getId();
        String first = typeNames.getFirst();
        String second = typeNames.getSecond();
        float reportedPrice = price / 100.0F;
        ItemBean winnerItem;
        String winnerId;
        if (winnerAd != null && (winnerItem = winnerAd.getItem()) != null) {
            winnerId = winnerItem.getId();
        } else {
            winnerId = null;
        }
        com.privitro.utils.AdEventReporter.reportAdPriceDetails(adPositionTag, id, first, second, reportedPrice, winnerId,
                winnerTypeNames != null ? winnerTypeNames.getFirst() : null,
                winnerTypeNames != null ? winnerTypeNames.getSecond() : null,
                (winnerAd != null ? winnerAd.getPrice() : 0.0F) / 100.0F,
                com.privitro.utils.AdEventReporter.priceTypeName(reason));
    }

    private void loadBidAd(ItemBean bean, String bidToken, float price) {
        // Marked in progress before loading so startLoad ignores new calls. The new loader gets
        // this object as its listener, so its results return through onAdLoaded, onAdLoadFailed
        // and onAdLoadTimeout.
        loadState = 102;
        SplashAdLoader splashAdLoader = new SplashAdLoader(this, adSlot.config, index, source);
        splashAdLoader.setBidInfo(bidToken, price);
        splashAdLoader.setTimeoutMillis(itemTimeout);
        if (splashAdLoader.loadAd(activity, bean)) {
            return;
        }
        // A load that cannot start fails the layer immediately.
        finishLoad(false, false);
    }

    @Override
    public void onAdLoadFailed(int loaderId, String itemId, com.privitro.new1.AdInfo error, boolean onMainThread,
            boolean timedOut) {
        // Failures flagged as timed out are ignored here, because onAdLoadTimeout handles that
        // outcome.
        if (timedOut) {
            return;
        }
        // Off the main thread, the failure is reposted as message 102 and handled again with
        // onMainThread true. The repost passes timedOut false, so it is not dropped above.
        if (!onMainThread) {
            Message message = handler.obtainMessage(102);
            message.obj = new ErrorInfo(loaderId, itemId, error);
            message.sendToTarget();
            return;
        }
        finishLoad(false, false);
    }

    @Override
    public void onAdLoadTimeout(int loaderId, String itemId, boolean onMainThread) {
        // Reposted as message 103 when off the main thread; on the main thread any timeout fails
        // the layer.
        if (!onMainThread) {
            Message message = handler.obtainMessage(103);
            message.obj = new ErrorInfo(loaderId, itemId, null);
            message.sendToTarget();
            return;
        }
        finishLoad(false, false);
    }

    @Override
    public void onAdLoaded(int loaderId, SplashAd ad, boolean onMainThread, boolean fromCache,
            boolean timedOut) {
        // Reposted as message 101 carrying all arguments so caching and notification happen on the
        // main thread.
        if (!onMainThread) {
            handler.obtainMessage(101, new LoadResult(loaderId, ad, fromCache, timedOut)).sendToTarget();
            return;
        }
        // A late ad is still queued, so a later startLoad can reuse it, but only an on-time ad
        // raises the listener's floor and reports success.
        cacheAd(ad);
        if (!timedOut) {
            listener.setFloorPrice(ad.getEcpm());
            finishLoad(true, false);
        }
    }

    @Override
    public SplashAd getCurrentAd() {
        return (SplashAd) adQueue.getPreparedAd();
    }

    // Keeps only usable bidding items of supported types and returns the first one
    private ItemBean pickBidItem(List<ItemBean> list) {
        // Returns null for a null or empty list, a missing config or a missing position tag.
        if (list != null && !list.isEmpty()) {
            com.privitro.new1.AdPositionInfo positionInfo = config;
            if (positionInfo != null) {
                String adPositionTag = positionInfo.getAdPositionTag();
                if (adPositionTag != null) {
                    boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
                    // Filtering works on a copy, so the caller's list keeps its entries. The beans
                    // themselves are shared and get their layer and bidding flag set as they are
                    // visited, including beans that are later removed.
                    ArrayList<ItemBean> candidates = new ArrayList<>(list);
                    ListIterator<ItemBean> iterator = candidates.listIterator();
                    while (iterator.hasNext()) {
                        ItemBean bean = iterator.next();
                        if (bean != null) {
                            bean.setLayer(5);
                            bean.setBidding(true);
                            String adTypeId = bean.getAdTypeId();
                            if (adTypeId != null
                                    && com.privitro.new1.AdTypeIds.SUPPORTED_BID_TYPES.contains(adTypeId)) {
                                // While GMMediationAdSdk has not loaded its config, items whose
                                // type matches the constant from StringDecryptor are dropped.
                                if (!configLoadSuccess
                                        && zw.text.StringUtils.matches(adTypeId,
                                        com.vallelia.cleaner.StringDecryptor.decrypt(""), false, 2,
                                        null)) {
                                    iterator.remove();
                                    continue;
                                }
                                String id = bean.getId();
                                if (TextUtils.isEmpty(id)) {
                                    iterator.remove();
                                    continue;
                                }
                                // Items need a non-empty id and a positive CPM, and
                                // AdConfigChecker must allow the id for this position; any other
                                // item is removed.
                                if (bean.getCpm() <= 0) {
                                    iterator.remove();
                                    continue;
                                }
                                String cType = bean.getCType();
                                String idType = bean.getIdType();
                                if (!zw.adconfig.AdConfigChecker.isIdAllowed(ParametersConfig.nativeConfigs,
                                        adPositionTag, id, cType, idType)) {
                                    iterator.remove();
                                }
                                continue;
                            }
                            iterator.remove();
                        }
                    }
                    return candidates.isEmpty() ? null : candidates.get(0);
                }
            }
        }
        return null;
    }

    /**
     * The cache path reports selection on every call. The other paths notify only when the state
     * changes, so repeated failures, such as a bid failure followed by the timer, reach the
     * listener once.
     */
    private void finishLoad(boolean success, boolean fromCache) {
        if (fromCache) {
            if (loadState != 103) {
                loadState = 103;
            }
            listener.onLayerSelected(index);
            return;
        }
        if (success) {
            if (loadState != 103) {
                loadState = 103;
                listener.onLayerSelected(index);
            }
        } else if (loadState != 104) {
            loadState = 104;
            listener.onLayerEmpty(index);
        }
    }

    @Override
    public void onBidLoss(@NonNull com.privitro.BidResult result) {
        // Both bid-result and price-update handling are delegated to SplashAdBridge with this
        // loader.
        SplashAdBridge.dispatchBidResult(this, result);
    }

    @Override
    public void updateBidPrices(@NonNull SplashAd ad) {
        SplashAdBridge.dispatchAdReady(this, ad);
    }

    public void destroy() {}

    /**
     * Message payload for an ad-loaded callback raised off the main thread.
     */
    private static final class LoadResult {
        private int loaderId;
        private SplashAd ad;
        private boolean fromCache;
        private boolean timedOut;

        public LoadResult(int loaderId, SplashAd ad, boolean fromCache, boolean timedOut) {
            this.loaderId = loaderId;
            this.ad = ad;
            this.fromCache = fromCache;
            this.timedOut = timedOut;
        }

        public final boolean isTimedOut() {
            return timedOut;
        }

        public final SplashAd getAd() {
            return ad;
        }

        public final int getLoaderId() {
            return loaderId;
        }

        public final boolean isFromCache() {
            return fromCache;
        }
    }

    /**
     * Message payload for a load failure or timeout raised off the main thread; the error is null
     * for timeouts.
     */
    private static final class ErrorInfo {
        private int loaderId;
        private final String itemId;
        private final com.privitro.new1.AdInfo error;

        public ErrorInfo(int loaderId, String itemId, com.privitro.new1.AdInfo error) {
            this.loaderId = loaderId;
            this.itemId = itemId;
            this.error = error;
        }

        public final String getItemId() {
            return itemId;
        }

        public final com.privitro.new1.AdInfo getError() {
            return error;
        }

        public final int getLoaderId() {
            return loaderId;
        }
    }

    // Delivers load results posted from other threads on the main thread
    @SuppressLint("HandlerLeak")
    private final class MessageHandler extends Handler {
        /**
         * Bound to the main looper so every reposted callback and the bid wait timer run on the
         * main thread.
         */
        public MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // 101 carries a LoadResult, 102 a failure and 103 a timeout. Messages with a null or
            // wrong-typed payload, and unknown codes, are dropped.
            switch (message.what) {
                case 101:
                    {
                        if (message.obj != null) {
                            LoadResult result = (LoadResult) message.obj;
                            SplashBidLoader.this.onAdLoaded(result.getLoaderId(),
                                    result.getAd(), true, result.isFromCache(),
                                    result.isTimedOut());
                        }
                        break;
                    }
                case 102:
                    {
                        if (message.obj instanceof ErrorInfo) {
                            ErrorInfo info = (ErrorInfo) message.obj;
                            SplashBidLoader.this.onAdLoadFailed(info.getLoaderId(), info.getItemId(), info.getError(), true, false);
                        }
                        break;
                    }
                case 103:
                    {
                        if (message.obj instanceof ErrorInfo) {
                            ErrorInfo info = (ErrorInfo) message.obj;
                            SplashBidLoader.this.onAdLoadTimeout(info.getLoaderId(),
                                    info.getItemId(), true);
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    }
}
