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
import com.privitro.new1.Ad;
import com.privitro.new1.AdInfo;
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

import support.AdConfigChecker;
import support.AdStatsReporter;
import support.core.Pair2;
import support.text.TextChecks;

/**
 * 负责某一层广告位下所有竞价位（SplashAdLoader）的调度与结果收集。
 */
public final class AdBidder implements AdLoader {
    private final BidRequester bidRequester;
    private Activity activity;
    private List<ItemBean> itemList;
    private AdConfig adSlot;
    private int layerIndex;
    private SplashManager.SplashSlot currentConfig;
    private final List<SplashAdLoader> biddingTasks;
    private final HashMap<String, Boolean> bidStatusMap = new HashMap<>();//<itemId, true:竞价进行中>
    private final List<AdEntry> adEntries = new ArrayList<>();
    private int topPrice;
    private String requestId;
    private int biddingFailNum;
    private int biddingFailPercent;
    private long bidTimeout = 1500;
    private final Handler handler = new MessageHandler();

    public AdBidder(BidRequester bidRequester, SplashManager.SplashSlot slot, int layer) {
        currentConfig = slot;
        this.bidRequester = bidRequester;
        adSlot = slot.config;
        layerIndex = layer;
        biddingTasks = new ArrayList<>();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        reportClose((AdEntry) ad);
    }

    @Override
    public void reportShow(AdEntry entry) {
        String name = entry.getItem().getName();
        String adType = entry.getItem().getrType();
        String adUnitId = entry.getAdUnitId();
        String adSlotName = entry.getAdPositionTag();
        String positionId = entry.getPositionId();
        int layer = entry.getItem().getLayer();
        String cType = entry.getItem().getCType();

        AdEventReporter.reportAdShow(name, adType, adUnitId, adSlotName, positionId, layer, cType, adSlot.getChanceKey(), adSlot.getChanceValue());
    }

    @Override
    public void reportClick(AdEntry entry) {
        if (currentConfig != null && currentConfig.callback != null) {
            currentConfig.callback.onAdClicked();
        }
        Pair2<String, String> typeKeys = AdEventReporter.getTypeKeys(entry.getItem().getAdTypeId());
        String afId = typeKeys.getFirst();
        String sdTypeId = typeKeys.getSecond();
        String slotName = entry.getAdPositionTag();
        String chanceValue = adSlot.getChanceValue();
        String bidToken = entry.getBidToken();
        long loadCost = SystemClock.elapsedRealtime() - entry.getStartTime();
        int layer = layerIndex;
        String adUnitId = entry.getAdUnitId();
        int scaledPrice = entry.getPrice() / 100;
        AdEventReporter.reportAdClick(slotName, chanceValue, bidToken, loadCost, layer, adUnitId, sdTypeId, afId, scaledPrice);
    }

    @Override
    public void setSlot(SplashManager.SplashSlot slot) {
        adSlot = slot.config;
        currentConfig = slot;
    }

    public void reportClose(AdEntry entry) {
        if (currentConfig != null && currentConfig.callback != null) {
            currentConfig.callback.onAdClosed();
        }
        Pair2<String, String> typeKeys = AdEventReporter.getTypeKeys(entry.getItem().getAdTypeId());
        String afId = typeKeys.getFirst();
        String sdTypeId = typeKeys.getSecond();
        String slotName = entry.getAdPositionTag();
        String chanceValue = adSlot.getChanceValue();
        String bidToken = entry.getBidToken();
        long loadCost = SystemClock.elapsedRealtime() - entry.getStartTime();
        int layer = layerIndex;
        String adUnitId = entry.getAdUnitId();
        AdEventReporter.reportAdClose(slotName, chanceValue, bidToken, loadCost, layer, adUnitId, sdTypeId, afId);
    }

    @Override
    public void reportExpose(AdEntry entry) {
        String priceText = "" + entry.getPrice() / 100;

        PriviTroSdk.getReport().onAdShow(2, priceText, entry.getAdUnitId(), entry.getAdPositionTag(), entry.getPositionId(), entry.getItem().getLayer(), entry.getItem().getCType(), adSlot.getChanceKey(), adSlot.getChanceValue());
        String adType = entry.getItem().getrType();
        String adUnitId = entry.getAdUnitId();
        String slotName = entry.getAdPositionTag();
        String positionId = entry.getPositionId();
        int layer = entry.getItem().getLayer();
        String cType = entry.getItem().getCType();

        AdEventReporter2.reportAdShow(priceText, adType, adUnitId, slotName, positionId, layer, cType, adSlot.getChanceKey(), adSlot.getChanceValue());

        entry.markExposed();
        String adTypeId = entry.getItem().getAdTypeId();
        Pair2<String, String> pair2 = AdEventReporter.getTypeKeys(adTypeId);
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
        AdEventReporter.reportAdExpose(slotName2, chanceValue, bidToken, cacheFlag, dur, slotId, adUnitId2, sdTypeId, afId2, scaledPrice, true);
        AdConfigChecker.Companion.reportConfig(afId2, sdTypeId, ParametersConfig.splashConfigs.get(adSlot.getAdPositionTag()), adSlot.getAdPositionTag(), entry.getItem());
    }

    @Override
    public void reportFail(AdEntry entry) {
        if (currentConfig != null && currentConfig.callback != null) {
            currentConfig.callback.onAdFailed();
        }

    }

    private synchronized void removeUnprepared() {
        Iterator<AdEntry> iterator = adEntries.iterator();
        while (iterator.hasNext()) {
            AdEntry adItem = iterator.next();
            if (!adItem.isPrepared()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void setRequestId(String id) {
        requestId = id;
    }

    @Override
    public boolean loadAds(Activity activity) {
        SystemClock.elapsedRealtime();
        biddingTasks.clear();
        AdEntry topItem = findTopEntry();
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
        AdConfigChecker.Companion.prepareLayer(adSlot.getAdPositionTag(), layerIndex);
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
                AdEntry adEntry = findEntryById(itemId);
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

    private AdEntry findEntryById(String id) {
        for (AdEntry adItem : adEntries) {
            if (id.equals(adItem.getItem().getId())) {
                return adItem;
            }
        }
        return null;
    }

    private SplashAdLoader tryBid(ItemBean bidItem) {
        // 尝试发起竞价
        SplashManager.SplashSlot slotRef = currentConfig;
        SplashAdLoader splashAdLoader = new SplashAdLoader(this, slotRef.config, layerIndex, requestId);
        splashAdLoader.setTimeoutMillis(bidTimeout);

        boolean started = splashAdLoader.loadAd(activity, bidItem);
        if (started) {
            biddingTasks.add(splashAdLoader);
            return splashAdLoader;
        }
        return null;
    }

    @Override
    public void onBidFinished(int price, String id, AdInfo adInfo, boolean fromHandler, boolean isStartedBidding) {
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
    public void onBidFinished(int price, String id, boolean fromHandler) {
        if (!fromHandler) {
            Message message = handler.obtainMessage(103);
            message.obj = new BidMessage(price, id, null);
            message.sendToTarget();
        } else {
            bidStatusMap.put(id, false);
        }
    }

    private AdEntry findTopEntry() {
        removeUnprepared();
        AdEntry highestAd;
        Iterator<AdEntry> iterator = adEntries.iterator();
        if (!iterator.hasNext()) {
            highestAd = null;
        } else {
            highestAd = iterator.next();
            if (iterator.hasNext()) {
                int max = highestAd.getPrice();
                do {
                    AdEntry currentAd = iterator.next();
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
    public void onEntryReady(int loopCount, AdEntry entry, boolean isLoadFinished, boolean isSkipReport, boolean isFloor) {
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
            int adType2 = entry.getAdType();
            AdStatsReporter.Companion.reportEvent(adUnitId, slotName, positionId, layer, adType2, adSlot.getChanceKey(), adSlot.getChanceValue(), isFloor);
        }
        //1.更新标识
        if (!isFloor) {
            String updateId = entry.getItem().getId();
            bidStatusMap.put(updateId, false);
        }
        //2.更新价格
        int originPrice = entry.getPrice();
        if (originPrice > topPrice) {
            bidRequester.setFloorPrice(topPrice);
        }
        //3.加入集合
        enqueueEntry(entry);
    }

    private void enqueueEntry(AdEntry entry) {
        entry.setBiddingFailNum(biddingFailNum);
        entry.setBiddingFailPercent(biddingFailPercent);
        if (entry.getPrice() <= 0 || entry.getPrice() < entry.getItem().getFloorPriceCent()) {
            entry.onBidLoss(new BidResult(0, com.privitro.PriceType.LOW_FLOOR_PRICE));
        } else {
            adEntries.add(entry);
        }
    }

    @Override
    public AdEntry getBestEntry() {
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
                } else if (!configLoadSuccess && TextChecks.matches(adTypeId, StringDecryptor.decrypt(""), false, 2, null)) {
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
    public void updateBidPrices(AdEntry entry) {
        for (AdEntry adItem : adEntries) {
            if (adItem.equals(entry)) {
                adItem.setPrice((int) entry.getBidPrice());
            } else if (entry.getBidPrice() > adItem.getBidPrice()) {
                int price = (int) entry.getBidPrice();
                BidResult result = new BidResult(price, com.privitro.PriceType.LOW_OTHER_PRICE);
                result.setItem(entry.getItem());
                adItem.onBidLoss(result);
            }
        }
    }

    @Override
    public void onBidLoss(BidResult result) {
        for (AdEntry adItem : adEntries) {
            if (result.getPrice() > adItem.getPrice()) {
                adItem.onBidLoss(result);
            }
        }
    }

    @Override
    public void release() {

    }

    @Override
    public int getMinPrice() {
        return -1;
    }

    private static final class ShowRequest {
        private int layer;
        private AdEntry entry;
        private boolean skipReport;
        private boolean silent;

        public ShowRequest(int layer, AdEntry entry, boolean skipReport, boolean silent) {
            this.layer = layer;
            this.entry = entry;
            this.skipReport = skipReport;
            this.silent = silent;
        }

        public final boolean isSilent(){
            return silent;
        }

        public final AdEntry getEntry(){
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
                        onEntryReady(showRequest.getLayer(), showRequest.getEntry(), true, showRequest.isSkipReport(), showRequest.isSilent());
                        break;
                    } else {
                        return;
                    }
                }
                case 102: {
                    Object obj = message.obj;
                    if (obj instanceof BidMessage) {
                        BidMessage bidMessage = (BidMessage) obj;
                        onBidFinished(bidMessage.getPrice(), bidMessage.getId(), bidMessage.getAdInfo(), true, false);
                        break;
                    } else {
                        return;
                    }
                }
                case 103: {
                    Object obj = message.obj;
                    if (obj instanceof BidMessage) {
                        BidMessage bidMessage2 = (BidMessage) obj;
                        onBidFinished(bidMessage2.getPrice(), bidMessage2.getId(), true);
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
