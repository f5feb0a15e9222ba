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
import com.privitro.utils.AdEventReporter2;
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
    private final LoaderListener bidRequester;
    private Activity activity;
    private List<ItemBean> itemList;
    private AdPositionInfo adSlot;
    private int layerIndex;
    private SplashManager.AdSlot2 currentConfig;
    private final List<SplashAdLoader> biddingTasks;
    private final HashMap<String, Boolean> bidStatusMap = new HashMap<>();//<itemId, true:竞价进行中>
    private final List<SplashAd> adEntries = new ArrayList<>();
    private int topPrice;
    private String requestId;
    private int biddingFailNum;
    private int biddingFailPercent;
    private long bidTimeout = 1500;
    private final Handler handler = new MessageHandler();

    public AdBidder(LoaderListener bidRequester, SplashManager.AdSlot2 slot, int layer) {
        currentConfig = slot;
        this.bidRequester = bidRequester;
        adSlot = slot.config;
        layerIndex = layer;
        biddingTasks = new ArrayList<>();
    }

    @Override
    public void onAdClosed(SplashAd ad) {
        reportClose(ad);
    }

    @Override
    public void onAdExposed(SplashAd entry) {
        String name = entry.getItem().getName();
        String adType = entry.getItem().getrType();
        String adUnitId = entry.getAdUnitId();
        String adSlotName = entry.getAdPositionTag();
        String positionId = entry.getPositionId();
        int layer = entry.getItem().getLayer();
        String cType = entry.getItem().getCType();

        AdEventReporter2.reportAdShow(name, adType, adUnitId, adSlotName, positionId, layer, cType, adSlot.getChanceKey(), adSlot.getChanceValue());
    }

    @Override
    public void onAdClicked(SplashAd entry) {
        if (currentConfig != null && currentConfig.callback != null) {
            currentConfig.callback.onAdClicked();
        }
        Pair<String, String> typeKeys = AdEventReporter.resolveNames(entry.getItem().getAdTypeId());
        String afId = typeKeys.getFirst();
        String sdTypeId = typeKeys.getSecond();
        String slotName = entry.getAdPositionTag();
        String chanceValue = adSlot.getChanceValue();
        String bidToken = entry.getBidToken();
        long loadCost = SystemClock.elapsedRealtime() - entry.getLoadStartTime();
        int layer = layerIndex;
        String adUnitId = entry.getAdUnitId();
        int scaledPrice = entry.getPrice() / 100;
        AdEventReporter.reportAdIndexed(slotName, chanceValue, bidToken, loadCost, layer, adUnitId, sdTypeId, afId, scaledPrice);
    }

    @Override
    public void bindSlot(SplashManager.AdSlot2 slot) {
        adSlot = slot.config;
        currentConfig = slot;
    }

    public void reportClose(SplashAd entry) {
        if (currentConfig != null && currentConfig.callback != null) {
            currentConfig.callback.onAdClosed();
        }
        Pair<String, String> typeKeys = AdEventReporter.resolveNames(entry.getItem().getAdTypeId());
        String afId = typeKeys.getFirst();
        String sdTypeId = typeKeys.getSecond();
        String slotName = entry.getAdPositionTag();
        String chanceValue = adSlot.getChanceValue();
        String bidToken = entry.getBidToken();
        long loadCost = SystemClock.elapsedRealtime() - entry.getLoadStartTime();
        int layer = layerIndex;
        String adUnitId = entry.getAdUnitId();
        AdEventReporter.reportAdGroupEvent(slotName, chanceValue, bidToken, loadCost, layer, adUnitId, sdTypeId, afId);
    }

    @Override
    public void onAdShown(SplashAd entry) {
        String priceText = "" + entry.getPrice() / 100;

        PriviTroSdk.getReport().onAdShow(2, priceText, entry.getAdUnitId(), entry.getAdPositionTag(), entry.getPositionId(), entry.getItem().getLayer(), entry.getItem().getCType(), adSlot.getChanceKey(), adSlot.getChanceValue());
        String adType = entry.getItem().getrType();
        String adUnitId = entry.getAdUnitId();
        String slotName = entry.getAdPositionTag();
        String positionId = entry.getPositionId();
        int layer = entry.getItem().getLayer();
        String cType = entry.getItem().getCType();

        AdEventReporter2.reportAdShow(priceText, adType, adUnitId, slotName, positionId, layer, cType, adSlot.getChanceKey(), adSlot.getChanceValue());

        entry.markShown();
        String adTypeId = entry.getItem().getAdTypeId();
        Pair<String, String> pair2 = AdEventReporter.resolveNames(adTypeId);
        String afId2 = pair2.getFirst();
        String sdTypeId = pair2.getSecond();
        String slotName2 = entry.getAdPositionTag();
        String chanceValue = adSlot.getChanceValue();
        String bidToken = entry.getBidToken();
        boolean cacheFlag = entry.isCached();
        long dur = SystemClock.elapsedRealtime() - entry.getFinishTime();
        int slotId = layerIndex;
        String adUnitId2 = entry.getAdUnitId();
        int scaledPrice = entry.getPrice() / 100;
        AdEventReporter.reportAdExtended(slotName2, chanceValue, bidToken, cacheFlag, dur, slotId, adUnitId2, sdTypeId, afId2, scaledPrice, true);
        AdConfigChecker.Companion.recordAdShow(afId2, sdTypeId, ParametersConfig.splashConfigs.get(adSlot.getAdPositionTag()), adSlot.getAdPositionTag(), entry.getItem());
    }

    @Override
    public void onAdFailed(SplashAd entry) {
        if (currentConfig != null && currentConfig.callback != null) {
            currentConfig.callback.onAdFailed();
        }

    }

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
        SystemClock.elapsedRealtime();
        biddingTasks.clear();
        SplashAd topItem = findTopEntry();
        topPrice = topItem != null ? topItem.getPrice() : 0;
        bidRequester.setFloorPrice(topPrice);
        ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(adSlot.getAdPositionTag());
        if (parameterBean != null) {
            biddingFailNum = parameterBean.getBiddingFailNum();
            biddingFailPercent = parameterBean.getBiddingFailPercent();
            bidTimeout = parameterBean.getBiddingItemTimeOut();
        }
        List<ItemBean> validItems = filterBiddingItems(AdUtils.getBiddingItems(adSlot.getAdPositionTag()));
        if (CollectionUtils.isEmpty(validItems)) {
            return false;
        }
        AdConfigChecker.Companion.recordLoadStart(adSlot.getAdPositionTag(), layerIndex);
        ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(ParametersConfig.splashConfigs, adSlot.getAdPositionTag(), layerIndex);
        if (layerConf != null) {
            bidTimeout = layerConf.getTimeOut();
        }
        //开始竞价
        this.activity = activity;
        itemList = validItems;
        int num = 0;
        if (validItems != null) {
            for (ItemBean bidItem : validItems) {
                if (bidItem == null) {
                    continue;
                }
                String itemId = bidItem.getId();
                SplashAd adEntry = findEntryById(itemId);
                if (adEntry != null) {
                    continue;
                }
                if (Boolean.TRUE.equals(bidStatusMap.get(bidItem.getId()))) {
                    continue;
                }
                String id = bidItem.getId();
                bidStatusMap.put(id, true);
                SplashAdLoader startedTask = tryBid(bidItem);
                if (startedTask != null) {
                    num += 1;
                } else {
                    String id2 = bidItem.getId();
                    bidStatusMap.put(id2, false);
                }
            }
        }

        return num > 0;
    }

    private SplashAd findEntryById(String id) {
        for (SplashAd adItem : adEntries) {
            if (id.equals(adItem.getItem().getId())) {
                return adItem;
            }
        }
        return null;
    }

    private SplashAdLoader tryBid(ItemBean bidItem) {
        // 尝试发起竞价
        SplashManager.AdSlot2 slotRef = currentConfig;
        SplashAdLoader splashAdLoader = new SplashAdLoader(this, slotRef.config, layerIndex, requestId);
        splashAdLoader.setTimeoutMillis(bidTimeout);

        boolean started = splashAdLoader.loadAd3(activity, bidItem);
        if (started) {
            biddingTasks.add(splashAdLoader);
            return splashAdLoader;
        }
        return null;
    }

    @Override
    public void onAdLoadFailed(int price, String id, AdInfo adInfo, boolean fromHandler, boolean isStartedBidding) {
        if (isStartedBidding) {
            return;
        }
        // 首次回调先经 handler 转到主线程再处理
        if (!fromHandler) {
            Message message = handler.obtainMessage(102);
            message.obj = new BidMessage(price, id, adInfo);
            message.sendToTarget();
        } else {
            bidStatusMap.put(id, false);
        }
    }

    @Override
    public void onAdLoadTimeout(int price, String id, boolean fromHandler) {
        if (!fromHandler) {
            Message message = handler.obtainMessage(103);
            message.obj = new BidMessage(price, id, null);
            message.sendToTarget();
        } else {
            bidStatusMap.put(id, false);
        }
    }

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
    public void onAdLoaded(int loopCount, SplashAd entry, boolean isLoadFinished, boolean isSkipReport, boolean isFloor) {
        if (!isLoadFinished) {
            ShowRequest showRequest = new ShowRequest(loopCount, entry, isSkipReport, isFloor);
            Message message = handler.obtainMessage(101, showRequest);
            message.sendToTarget();
            return;
        } else if (!isSkipReport) {
            String adUnitId = entry.getAdUnitId();
            String slotName = entry.getAdPositionTag();
            String positionId = entry.getPositionId();
            ItemBean item = entry.getItem();
            int layer = item.getLayer();
            String adType2 = entry.getAdType();
            AdStatsReporter.Companion.reportShow(adUnitId, slotName, positionId, layer, adType2, adSlot.getChanceKey(), adSlot.getChanceValue(), isFloor);
        }
        //1.更新标识
        if (!isFloor) {
            String updateId = entry.getItem().getId();
            bidStatusMap.put(updateId, false);
        }
        //2.更新价格
        int originPrice = entry.getPrice();
        if (originPrice > topPrice) {
            topPrice = originPrice;
            bidRequester.setFloorPrice(topPrice);
        }
        //3.加入集合
        enqueueEntry(entry);
    }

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
    public SplashAd getChain() {
        return findTopEntry();
    }


    /**
     * 过滤竞价位
     */
    private List<ItemBean> filterBiddingItems(List<ItemBean> allItemList) {
        if (allItemList == null || allItemList.isEmpty()) {
            return null;
        }
        String slotName = adSlot.getAdPositionTag();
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
                adItem.setPrice((int) entry.getBidPrice());
            } else if (entry.getBidPrice() > adItem.getBidPrice()) {
                int price = (int) entry.getBidPrice();
                BidResult result = new BidResult(price, com.privitro.PriceType.LOW_OTHER_PRICE);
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

    private static final class ShowRequest {
        private int layer;
        private SplashAd entry;
        private boolean skipReport;
        private boolean silent;

        public ShowRequest(int layer, SplashAd entry, boolean skipReport, boolean silent) {
            this.layer = layer;
            this.entry = entry;
            this.skipReport = skipReport;
            this.silent = silent;
        }

        public final boolean isSilent(){
            return silent;
        }

        public final SplashAd getEntry(){
            return entry;
        }

        public final int getLayer(){
            return layer;
        }

        public final boolean isSkipReport() {
            return skipReport;
        }
    }

    private static final class BidMessage {
        private int price;
        private final String id;
        private final AdInfo adInfo;

        public BidMessage(int price, String id, AdInfo adInfo) {
            this.price = price;
            this.id = id;
            this.adInfo = adInfo;
        }

        public final String getId() {
            return id;
        }

        public final AdInfo getAdInfo() {
            return adInfo;
        }

        public final int getPrice(){
            return price;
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
            switch (message.what) {
                case 101: {
                    Object object = message.obj;
                    if (object != null) {
                        ShowRequest showRequest = (ShowRequest) object;
                        onAdLoaded(showRequest.getLayer(), showRequest.getEntry(), true, showRequest.isSkipReport(), showRequest.isSilent());
                        break;
                    } else {
                        return;
                    }
                }
                case 102: {
                    Object obj = message.obj;
                    if (obj instanceof BidMessage) {
                        BidMessage bidMessage = (BidMessage) obj;
                        onAdLoadFailed(bidMessage.getPrice(), bidMessage.getId(), bidMessage.getAdInfo(), true, false);
                        break;
                    } else {
                        return;
                    }
                }
                case 103: {
                    Object obj = message.obj;
                    if (obj instanceof BidMessage) {
                        BidMessage bidMessage2 = (BidMessage) obj;
                        onAdLoadTimeout(bidMessage2.getPrice(), bidMessage2.getId(), true);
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
        private Constants() {
        }
    }
}
