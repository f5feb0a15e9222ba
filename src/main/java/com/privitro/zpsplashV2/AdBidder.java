/*
 * Runs bidding for one layer of a splash ad position. startLoad filters the configured bidding
 * items and starts one SplashAdLoader for each item that has no kept entry and no bid in flight;
 * the loaders then call back with loaded, failed or timed-out results. Callbacks that arrive off
 * the main thread are posted to a main-looper Handler and replayed with the main-thread flag set,
 * and only the replay updates the status map, the top price and the entry list. Kept entries are
 * those priced at or above their floor, and the highest-priced prepared one is what getCurrentAd
 * and getStatus report.
 */
package com.privitro.zpsplashV2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.privitro.BidResult;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdInfo;
import com.privitro.new1.AdPositionInfo;
import com.privitro.new1.CleanerStringSets;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdShowReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;
import com.vallelia.cleaner.StringDecryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import zw.adconfig.AdConfigChecker;
import zw.stats.AdStatsReporter;
import zw.core.Pair;
import zw.text.StringUtils;

/**
 * 负责某一层广告位下所有竞价位（SplashAdLoader）的调度与结果收集。
 */
public final class AdBidder implements AdLoader {
    private final LoaderListener listener;
    private Activity activity;
    private List<ItemBean> itemList;
    private AdPositionInfo positionInfo;
    private int layerIndex;
    private SplashManager.AdSlot slot;
    /**
     * Loaders started by the latest startLoad call. The list is cleared at each start and is added
     * to only in tryBid.
     */
    private final List<SplashAdLoader> biddingTasks;
    private final HashMap<String, Boolean> bidStatusMap = new HashMap<>();//<itemId, true:竞价进行中>
    /**
     * Loaded entries that cleared their floor. findTopEntry prunes unprepared ones from here on
     * each call.
     */
    private final List<SplashAd> adEntries = new ArrayList<>();
    /**
     * Highest price seen so far, in the same units as SplashAd.getPrice (reports divide it by
     * 100). startLoad seeds it from the best kept entry and onAdLoaded raises it; each new value
     * is sent to listener.setFloorPrice.
     */
    private int topPrice;
    private String requestId;
    private int biddingFailNum;
    private int biddingFailPercent;
    /**
     * Per-item load timeout in milliseconds handed to each new SplashAdLoader. It starts at 1500,
     * is replaced by the position's parameter bean and then by the layer config, so a layer config
     * takes precedence.
     */
    private long bidTimeout = 1500;
    /**
     * Main-looper handler that replays callbacks from other threads.
     */
    private final Handler handler = new MessageHandler();

    /**
     * positionInfo is taken from slot.config here, and bindSlot can later replace both.
     */
    public AdBidder(LoaderListener listener, SplashManager.AdSlot slot, int layer) {
        this.slot = slot;
        this.listener = listener;
        positionInfo = slot.config;
        layerIndex = layer;
        biddingTasks = new ArrayList<>();
    }

    @Override
    public void onAdClosed(SplashAd ad) {
        reportClose(ad);
    }

    @Override
    public void onAdExposed(SplashAd entry) {
        AdShowReporter.reportAdShow(entry.getItem().getName(), entry.getItem().getrType(), entry.getAdUnitId(), entry.getAdPositionTag(), entry.getPositionId(), entry.getItem().getLayer(), entry.getItem().getCType(), positionInfo.getChanceKey(), positionInfo.getChanceValue());
    }

    @Override
    public void onAdClicked(SplashAd entry) {
        if (slot != null && slot.callback != null) {
            slot.callback.onAdClicked();
        }
        Pair<String, String> typeKeys = AdEventReporter.resolveNames(entry.getItem().getAdTypeId());
        String afId = typeKeys.getFirst();
        String sdTypeId = typeKeys.getSecond();
        // Elapsed time is measured from the entry's load start. The price uses integer division,
        // e.g. 1250 becomes 12.
        AdEventReporter.reportAdIndexed(entry.getAdPositionTag(), positionInfo.getChanceValue(), entry.getBidToken(), SystemClock.elapsedRealtime() - entry.getLoadStartTime(), layerIndex, entry.getAdUnitId(), sdTypeId, afId, entry.getPrice() / 100);
    }

    @Override
    public void bindSlot(SplashManager.AdSlot slot) {
        // Later reports use the new config, and so do new loaders, because tryBid reads
        // slot.config.
        positionInfo = slot.config;
        this.slot = slot;
    }

    /**
     * Called from onAdClosed. It notifies the slot callback first, then reports the close with the
     * time since the load started.
     */
    public void reportClose(SplashAd entry) {
        if (slot != null && slot.callback != null) {
            slot.callback.onAdClosed();
        }
        Pair<String, String> typeKeys = AdEventReporter.resolveNames(entry.getItem().getAdTypeId());
        String afId = typeKeys.getFirst();
        String sdTypeId = typeKeys.getSecond();
        AdEventReporter.reportAdGroupEvent(entry.getAdPositionTag(), positionInfo.getChanceValue(), entry.getBidToken(), SystemClock.elapsedRealtime() - entry.getLoadStartTime(), layerIndex, entry.getAdUnitId(), sdTypeId, afId);
    }

    @Override
    public void onAdShown(SplashAd entry) {
        // Integer division happens before the string concatenation, so a price of 1999 gives "19".
        String priceText = "" + entry.getPrice() / 100;

        PriviTroSdk.getReport().onAdShow(2, priceText, entry.getAdUnitId(), entry.getAdPositionTag(), entry.getPositionId(), entry.getItem().getLayer(), entry.getItem().getCType(), positionInfo.getChanceKey(), positionInfo.getChanceValue());
        AdShowReporter.reportAdShow(priceText, entry.getItem().getrType(), entry.getAdUnitId(), entry.getAdPositionTag(), entry.getPositionId(), entry.getItem().getLayer(), entry.getItem().getCType(), positionInfo.getChanceKey(), positionInfo.getChanceValue());

        entry.markShown();
        Pair<String, String> typeKeys = AdEventReporter.resolveNames(entry.getItem().getAdTypeId());
        String afId = typeKeys.getFirst();
        String sdTypeId = typeKeys.getSecond();
        // The elapsed time here runs from the entry's finish time, whereas the click and close
        // reports measure from the load start.
        AdEventReporter.reportAdExtended(entry.getAdPositionTag(), positionInfo.getChanceValue(), entry.getBidToken(), entry.isCached(), SystemClock.elapsedRealtime() - entry.getFinishTime(), layerIndex, entry.getAdUnitId(), sdTypeId, afId, entry.getPrice() / 100, true);
        AdConfigChecker.Companion.recordAdShow(afId, sdTypeId, ParametersConfig.splashConfigs.get(positionInfo.getAdPositionTag()), positionInfo.getAdPositionTag(), entry.getItem());
    }

    @Override
    public void onAdFailed(SplashAd entry) {
        // Only forwards to the slot callback; the bid status and entries are left unchanged.
        if (slot != null && slot.callback != null) {
            slot.callback.onAdFailed();
        }

    }

    /**
     * Synchronized on this. It removes through the iterator so the list can shrink during the scan
     * without a ConcurrentModificationException.
     */
    private synchronized void removeUnprepared() {
        Iterator<SplashAd> iterator = adEntries.iterator();
        while (iterator.hasNext()) {
            SplashAd adItem = iterator.next();
            if (!adItem.isPrepared()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void setRequestId(String id) {
        requestId = id;
    }

    /** The bids run on from one request to the next, so nothing is reset. */
    @Override
    public void reset() {
    }

    /** 103 while a bid ad is ready, else 101. */
    @Override
    public int getStatus() {
        return findTopEntry() != null ? 103 : 101;
    }

    @Override
    public boolean startLoad(Activity activity) {
        // The returned time is not stored.
        SystemClock.elapsedRealtime();
        biddingTasks.clear();
        SplashAd topItem = findTopEntry();
        // Seeding the floor from the best kept entry tells new bids the price they must beat
        // before any of them start.
        topPrice = topItem != null ? topItem.getPrice() : 0;
        listener.setFloorPrice(topPrice);
        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(positionInfo.getAdPositionTag());
        if (parameterBean != null) {
            biddingFailNum = parameterBean.getBiddingFailNum();
            biddingFailPercent = parameterBean.getBiddingFailPercent();
            bidTimeout = parameterBean.getBiddingItemTimeOut();
        }
        // filterBiddingItems returns null for null or empty input, which isEmpty treats as empty,
        // so no loader starts and the method returns false.
        List<ItemBean> validItems = filterBiddingItems(AdUtils.getBiddingItems(positionInfo.getAdPositionTag()));
        if (CollectionUtils.isEmpty(validItems)) {
            return false;
        }
        // Recorded only after at least one candidate item exists.
        AdConfigChecker.Companion.recordLoadStart(positionInfo.getAdPositionTag(), layerIndex);
        ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(ParametersConfig.splashConfigs, positionInfo.getAdPositionTag(), layerIndex);
        if (layerConf != null) {
            bidTimeout = layerConf.getTimeOut();
        }
        //开始竞价
        this.activity = activity;
        itemList = validItems;
        int num = 0;
        if (validItems != null) {
            // Skips null items, items that already have a kept entry, and items whose bid is still
            // in flight. For example, with items A, B and C where A has an entry and B is in
            // flight, only C is loaded and the method returns true.
            for (ItemBean bidItem : validItems) {
                if (bidItem == null) {
                    continue;
                }
                if (findEntryById(bidItem.getId()) != null) {
                    continue;
                }
                if (Boolean.TRUE.equals(bidStatusMap.get(bidItem.getId()))) {
                    continue;
                }
                // The flag is set before the loader starts. It goes back to false if loadAd
                // refuses, so the item is eligible again on the next call.
                bidStatusMap.put(bidItem.getId(), true);
                if (tryBid(bidItem) != null) {
                    num += 1;
                } else {
                    bidStatusMap.put(bidItem.getId(), false);
                }
            }
        }

        return num > 0;
    }

    /**
     * A linear scan by item id. The id must be non-null; the filter drops items with empty ids.
     */
    private SplashAd findEntryById(String id) {
        for (SplashAd adItem : adEntries) {
            if (id.equals(adItem.getItem().getId())) {
                return adItem;
            }
        }
        return null;
    }

    /**
     * Builds a new loader each time, using the current requestId and slot.config. The loader is
     * tracked only if loadAd reports that it started.
     */
    private SplashAdLoader tryBid(ItemBean bidItem) {
        // 尝试发起竞价
        SplashAdLoader splashAdLoader = new SplashAdLoader(this, slot.config, layerIndex, requestId);
        splashAdLoader.setTimeoutMillis(bidTimeout);

        boolean started = splashAdLoader.loadAd(activity, bidItem);
        if (started) {
            biddingTasks.add(splashAdLoader);
            return splashAdLoader;
        }
        return null;
    }

    @Override
    public void onAdLoadFailed(int loaderId, String id, AdInfo adInfo, boolean fromHandler, boolean timedOut) {
        // A failure flagged as timed out leaves the status map untouched.
        if (timedOut) {
            return;
        }
        // 首次回调先经 handler 转到主线程再处理
        if (!fromHandler) {
            // Message 102 carries a BidMessage. The handler calls back with fromHandler true, and
            // only that call clears the in-flight flag.
            Message message = handler.obtainMessage(102);
            message.obj = new BidMessage(loaderId, id, adInfo);
            message.sendToTarget();
        } else {
            bidStatusMap.put(id, false);
        }
    }

    @Override
    public void onAdLoadTimeout(int loaderId, String id, boolean fromHandler) {
        if (!fromHandler) {
            // Same pattern using message 103; no AdInfo is attached for a timeout.
            Message message = handler.obtainMessage(103);
            message.obj = new BidMessage(loaderId, id, null);
            message.sendToTarget();
        } else {
            bidStatusMap.put(id, false);
        }
    }

    /**
     * Prunes unprepared entries, then keeps the maximum price. Because the comparison is strict,
     * ties keep the earliest entry: prices 500, 800, 800 return the first 800.
     */
    private SplashAd findTopEntry() {
        removeUnprepared();
        SplashAd highestAd;
        Iterator<SplashAd> iterator = adEntries.iterator();
        if (!iterator.hasNext()) {
            highestAd = null;
        } else {
            highestAd = iterator.next();
            if (iterator.hasNext()) {
                int max = highestAd.getPrice();
                do {
                    SplashAd currentAd = iterator.next();
                    int currentMax = currentAd.getPrice();
                    if (max < currentMax) {
                        highestAd = currentAd;
                        max = currentMax;
                    }
                } while (iterator.hasNext());
            }
        }
        return highestAd;
    }

    @Override
    public void onAdLoaded(int loaderId, SplashAd entry, boolean onMainThread, boolean fromCache, boolean timedOut) {
        // An off-thread callback is posted as message 101 and handled again on the main looper.
        // Stats are reported only on that replay, and only for entries that were not served from
        // cache.
        if (!onMainThread) {
            handler.obtainMessage(101, new ShowRequest(loaderId, entry, fromCache, timedOut)).sendToTarget();
            return;
        } else if (!fromCache) {
            AdStatsReporter.Companion.reportShow(entry.getAdUnitId(), entry.getAdPositionTag(), entry.getPositionId(), entry.getItem().getLayer(), entry.getAdType(), positionInfo.getChanceKey(), positionInfo.getChanceValue(), timedOut);
        }
        //1.更新标识
        if (!timedOut) {
            bidStatusMap.put(entry.getItem().getId(), false);
        }
        //2.更新价格
        int originPrice = entry.getPrice();
        // With a topPrice of 800, a 1200 entry raises it and informs the listener. A 600 entry
        // changes nothing here but is still passed to enqueueEntry.
        if (originPrice > topPrice) {
            topPrice = originPrice;
            listener.setFloorPrice(topPrice);
        }
        //3.加入集合
        enqueueEntry(entry);
    }

    /**
     * An entry priced at zero or less, or below its item's floor in cents, receives a
     * LOW_FLOOR_PRICE result with price 0 and is not kept. For example, a floor of 500 with a
     * price of 450 is rejected.
     */
    private void enqueueEntry(SplashAd entry) {
        entry.setBiddingFailNum(biddingFailNum);
        entry.setBiddingFailPercent(biddingFailPercent);
        if (entry.getPrice() <= 0 || entry.getPrice() < entry.getItem().getFloorPriceCent()) {
            entry.onBidResult(new BidResult(0, com.privitro.PriceType.LOW_FLOOR_PRICE));
        } else {
            adEntries.add(entry);
        }
    }

    @Override
    public SplashAd getCurrentAd() {
        return findTopEntry();
    }


    /**
     * 过滤竞价位
     */
    private List<ItemBean> filterBiddingItems(List<ItemBean> allItemList) {
        if (allItemList == null || allItemList.isEmpty()) {
            return null;
        }
        String slotName = positionInfo.getAdPositionTag();
        boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
        List<ItemBean> dataCopy = new ArrayList<>(allItemList);
        for (ListIterator<ItemBean> iterator = dataCopy.listIterator(); iterator.hasNext(); ) {
            ItemBean itemBean = iterator.next();
            if (itemBean != null) {
                itemBean.setLayer(3);
                itemBean.setBidding(true);
                String adTypeId = itemBean.getAdTypeId();
                if (adTypeId == null || !CleanerStringSets.secondaryKeywords.contains(adTypeId)) {
                    iterator.remove();
                } else if (!configLoadSuccess && StringUtils.matches(adTypeId, StringDecryptor.decrypt(""), false, 2, null)) {
                    iterator.remove();
                } else {
                    String id = itemBean.getId();
                    if (TextUtils.isEmpty(id)) {
                        iterator.remove();
                    } else if (itemBean.getCpm() <= 0) {
                        iterator.remove();
                    } else {
                        String cType = itemBean.getCType();
                        String idType = itemBean.getIdType();
                        if (!AdConfigChecker.Companion.isIdAllowed(ParametersConfig.splashConfigs, slotName, id, cType, idType)) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        return dataCopy;
    }

    @Override
    public void updateBidPrices(SplashAd entry) {
        for (SplashAd adItem : adEntries) {
            if (adItem.equals(entry)) {
                adItem.setPrice(entry.getBidPrice());
            } else if (entry.getBidPrice() > adItem.getBidPrice()) {
                BidResult result = new BidResult(entry.getBidPrice(), com.privitro.PriceType.LOW_OTHER_PRICE);
                result.setItem(entry.getItem());
                adItem.onBidResult(result);
            }
        }
    }

    @Override
    public void onBidLoss(BidResult result) {
        for (SplashAd adItem : adEntries) {
            if (result.getPrice() > adItem.getPrice()) {
                adItem.onBidResult(result);
            }
        }
    }

    public void release() {

    }

    public int getMinPrice() {
        return -1;
    }

    /**
     * Carries the onAdLoaded arguments across the handler so the replay has the same cache and
     * timeout flags.
     */
    private static final class ShowRequest {
        private int loaderId;
        private SplashAd entry;
        private boolean fromCache;
        private boolean timedOut;

        public ShowRequest(int loaderId, SplashAd entry, boolean fromCache, boolean timedOut) {
            this.loaderId = loaderId;
            this.entry = entry;
            this.fromCache = fromCache;
            this.timedOut = timedOut;
        }

        public final boolean isTimedOut(){
            return timedOut;
        }

        public final SplashAd getEntry(){
            return entry;
        }

        public final int getLoaderId(){
            return loaderId;
        }

        public final boolean isFromCache() {
            return fromCache;
        }
    }

    /**
     * Carries the failure or timeout arguments across the handler. adInfo is null for timeouts.
     */
    private static final class BidMessage {
        private int loaderId;
        private final String id;
        private final AdInfo adInfo;

        public BidMessage(int loaderId, String id, AdInfo adInfo) {
            this.loaderId = loaderId;
            this.id = id;
            this.adInfo = adInfo;
        }

        public final String getId() {
            return id;
        }

        public final AdInfo getAdInfo() {
            return adInfo;
        }

        public final int getLoaderId(){
            return loaderId;
        }
    }

    @SuppressLint({"HandlerLeak"})
    private final class MessageHandler extends Handler {
        public MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Codes 101, 102 and 103 stand for loaded, failed and timed out. Each re-enters with
            // its flag set so the call is not posted again, and a message carrying the wrong
            // payload is dropped.
            switch (message.what) {
                case 101: {
                    if (message.obj != null) {
                        ShowRequest showRequest = (ShowRequest) message.obj;
                        onAdLoaded(showRequest.getLoaderId(), showRequest.getEntry(), true, showRequest.isFromCache(), showRequest.isTimedOut());
                        break;
                    } else {
                        return;
                    }
                }
                case 102: {
                    if (message.obj instanceof BidMessage) {
                        BidMessage bidMessage = (BidMessage) message.obj;
                        onAdLoadFailed(bidMessage.getLoaderId(), bidMessage.getId(), bidMessage.getAdInfo(), true, false);
                        break;
                    } else {
                        return;
                    }
                }
                case 103: {
                    if (message.obj instanceof BidMessage) {
                        BidMessage bidMessage = (BidMessage) message.obj;
                        onAdLoadTimeout(bidMessage.getLoaderId(), bidMessage.getId(), true);
                        break;
                    } else {
                        return;
                    }
                }
                default:
                    break;
            }
        }
    }

    public final static class Constants {
        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private Constants() {
        }
    }
}
