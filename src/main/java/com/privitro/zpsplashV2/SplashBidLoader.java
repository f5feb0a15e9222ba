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
import com.privitro.sdk.IDoAdReporter;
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
    private Activity activity;
    private long bidStartTime;
    private boolean bidTimedOut;
    private BidResponsed bidResponse;
    private ItemBean bidItem;
    private String source;
    private long bidWaitTime;
    private long itemTimeout;
    // States: 101 idle, 102 in progress, 103 succeeded, 104 failed
    private int loadState;
    private int bidState;
    private final com.privitro.zpinterstitialV2.AdQueue adQueue;
    private final Handler handler;
    private SplashManager.AdSlot2 adSlot;
    private final LoaderListener listener;
    private AdPositionInfo config;
    private int index;

    public SplashBidLoader(LoaderListener listener, SplashManager.AdSlot2 adSlot, int index) {
        bidWaitTime = 2000L;
        itemTimeout = 1500L;
        loadState = 101;
        bidState = 101;
        adQueue = new com.privitro.zpinterstitialV2.AdQueue();
        handler = new MessageHandler();
        this.adSlot = adSlot;
        this.listener = listener;
        AdPositionInfo adConfig = adSlot.config;
        config = adConfig;
        this.index = index;
    }

    private void cacheAd(SplashAd ad) {
        adQueue.addAd(ad);
    }

    @Override
    public void onAdExposed(SplashAd ad) {
        com.privitro.new1.AdPositionInfo positionInfo = config;
        if (positionInfo != null) {
            ItemBean item = ad.getItem();
            String name = item.getName();
            String rType = ad.getItem().getrType();
            String adUnitId = ad.getAdUnitId();
            String adPositionTag = ad.getAdPositionTag();
            String positionId = ad.getPositionId();
            ItemBean item1 = ad.getItem();
            int layer = item1.getLayer();
            ItemBean item2 = ad.getItem();
            com.privitro.utils.AdEventReporter2.reportAdShow(name, rType, adUnitId, adPositionTag, positionId, layer,
                    item2.getCType(), positionInfo.getChanceKey(), positionInfo.getChanceValue());
        }
    }

    private boolean startBid(final ItemBean bean) {
        bidStartTime = System.currentTimeMillis();
        bidTimedOut = false;
        BidManager manager;
        if (zw.runtime.ArgumentChecks.areEqual((Object) bean.getAdTypeId(),
                (Object) com.vallelia.cleaner.StringDecryptor.decrypt(""))) {
            manager = new BidManager(new SplashBidRequestParams(bean.getPmId(), bean.getId()));
        } else {
            manager = new BidManager(bean.getPmId(), bean.getId());
        }
        manager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String s) {
                bidState = 104;
                String adTypeId = bean.getAdTypeId();
                zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(adTypeId);
                String adPositionTag = config.getAdPositionTag();
                String resultCode = String.valueOf(201);
                String id = bean.getId();
                com.privitro.utils.AdEventReporter.reportAdLatency(adPositionTag, resultCode, id,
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
                String adTypeId = bean.getAdTypeId();
                zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(adTypeId);
                String adPositionTag = config.getAdPositionTag();
                String resultCode = String.valueOf(200);
                String id = bean.getId();
                com.privitro.utils.AdEventReporter.reportAdLatency(adPositionTag, resultCode, id,
                        typeNames.getFirst(), typeNames.getSecond(), priceCent / 100.0F,
                        System.currentTimeMillis() - bidStartTime);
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
                if (priceCent < bean.getFloorPriceCent()) {
                    responsed.sendLossNotice(AppProxy.getContext(), BidLossCode.bidPriceNotHighest());
                    reportBidLoss(null, bean, priceCent, com.privitro.PriceType.LOW_FLOOR_PRICE);
                } else {
                    bidResponse = responsed;
                }
            }
        });
        manager.bid();
        if (bidWaitTime > 0L) {
            // Once the wait time is over, go on with whatever bid response has arrived
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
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
        com.privitro.new1.AdPositionInfo positionInfo = config;
        if (positionInfo != null) {
            SplashManager.AdSlot2 slot = adSlot;
            if (slot != null) {
                if (slot.callback != null) {
                    SplashManager.AdSlot2 currentSlot = adSlot;
                    currentSlot.callback.onAdClosed();
                }
            }
            ItemBean item = ad.getItem();
            String adTypeId = item.getAdTypeId();
            zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(adTypeId);
            String first = typeNames.getFirst();
            String second = typeNames.getSecond();
            String adPositionTag = ad.getAdPositionTag();
            String chanceValue = positionInfo.getChanceValue();
            String sourceName = ad.getAdSource();
            long duration = SystemClock.elapsedRealtime() - ad.getLoadStartTime();
            int loaderIndex = index;
            String adUnitId = ad.getAdUnitId();
            com.privitro.utils.AdEventReporter.reportAdGroupEvent(adPositionTag, chanceValue, sourceName, duration,
                    loaderIndex, adUnitId, second, first);
        }
    }

    @Override
    public void onAdShown(SplashAd ad) {
        com.privitro.new1.AdPositionInfo positionInfo = config;
        if (positionInfo != null) {
            String ecpmText = "" + ad.getEcpm() / 100;
            IDoAdReporter report = PriviTroSdk.getReport();
            String adUnitId = ad.getAdUnitId();
            String adPositionTag = ad.getAdPositionTag();
            String positionId = ad.getPositionId();
            ItemBean item = ad.getItem();
            int layer = item.getLayer();
            ItemBean item1 = ad.getItem();
            report.onAdShow(3, ecpmText, adUnitId, adPositionTag, positionId, layer, item1.getCType(),
                    positionInfo.getChanceKey(), positionInfo.getChanceValue());
            String rType = ad.getItem().getrType();
            String adUnitId1 = ad.getAdUnitId();
            String adPositionTag1 = ad.getAdPositionTag();
            String positionId1 = ad.getPositionId();
            ItemBean item2 = ad.getItem();
            int layer1 = item2.getLayer();
            ItemBean item3 = ad.getItem();
            com.privitro.utils.AdEventReporter2.reportAdShow(ecpmText, rType, adUnitId1, adPositionTag1, positionId1,
                    layer1, item3.getCType(), positionInfo.getChanceKey(), positionInfo.getChanceValue());
            ad.markShown();
            ItemBean item4 = ad.getItem();
            String adTypeId = item4.getAdTypeId();
            zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(adTypeId);
            String first = typeNames.getFirst();
            String second = typeNames.getSecond();
            String adPositionTag2 = ad.getAdPositionTag();
            String chanceValue = positionInfo.getChanceValue();
            String sourceName = ad.getAdSource();
            boolean bidWon = ad.isCached();
            long duration = SystemClock.elapsedRealtime() - ad.getFinishTime();
            int loaderIndex = index;
            String adUnitId2 = ad.getAdUnitId();
            com.privitro.utils.AdEventReporter.reportAdExtended(adPositionTag2, chanceValue, sourceName, bidWon,
                    duration, loaderIndex, adUnitId2, second, first, ad.getEcpm() / 100, true);
            zw.adconfig.AdConfigChecker.recordAdShow(first, second,
                    ParametersConfig.nativeConfigs.get(positionInfo.getAdPositionTag()),
                    positionInfo.getAdPositionTag(), ad.getItem());
        }
    }

    @Override
    public void onAdFailed(SplashAd ad) {
        SplashManager.AdSlot2 slot = adSlot;
        if (slot != null) {
            SplashAdCallback callback = slot.callback;
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

    @Override
    public void bindSlot(SplashManager.AdSlot2 adSlot) {
        AdPositionInfo adConfig = adSlot.config;
        config = adConfig;
        this.adSlot = adSlot;
    }

    @Override
    public void reset() {
        if (loadState != 102) loadState = 101;
        if (bidState != 102) bidState = 101;
    }

    @Override
    public void setRequestId(String source) {
        this.source = source;
    }

    @Override
    public boolean startLoad(Activity activity) {
        if (bidState != 102 && loadState != 102) {
            com.privitro.new1.AdPositionInfo positionInfo = config;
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
            ItemBean bean = pickBidItem(AdUtils.getBiddingItems(positionInfo.getAdPositionTag()));
            if (bean == null) {
                bidState = 104;
                loadState = 104;
                return false;
            }
            this.activity = activity;
            bidItem = bean;
            SplashAd cachedAd = getChain();
            if (cachedAd != null) {
                cachedAd.setCached(true);
                cachedAd.setSource(source);
                listener.setFloorPrice(cachedAd.getEcpm());
                finishLoad(true, true);
                return true;
            }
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
            SplashManager.AdSlot2 slot = adSlot;
            if (slot != null) {
                if (slot.callback != null) {
                    SplashManager.AdSlot2 currentSlot = adSlot;
                    currentSlot.callback.onAdClicked();
                }
            }
            String adUnitId = ad.getAdUnitId();
            String adPositionTag = ad.getAdPositionTag();
            String positionId = ad.getPositionId();
            ItemBean item = ad.getItem();
            zw.stats.AdStatsReporter.reportClick(adUnitId, adPositionTag, positionId, item.getLayer(),
                    ad.getAdType(), positionInfo.getChanceKey(), positionInfo.getChanceValue());
            ItemBean item1 = ad.getItem();
            String adTypeId = item1.getAdTypeId();
            zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(adTypeId);
            String first = typeNames.getFirst();
            String second = typeNames.getSecond();
            String adPositionTag1 = ad.getAdPositionTag();
            String chanceValue = positionInfo.getChanceValue();
            String sourceName = ad.getAdSource();
            long duration = SystemClock.elapsedRealtime() - ad.getLoadStartTime();
            int loaderIndex = index;
            String adUnitId1 = ad.getAdUnitId();
            com.privitro.utils.AdEventReporter.reportAdIndexed(adPositionTag1, chanceValue, sourceName, duration,
                    loaderIndex, adUnitId1, second, first, ad.getEcpm() / 100);
        }
    }

    // Loads the bid ad if its price beats the cached ad, otherwise reports the loss
    private void onBidFinished(ItemBean bean) {
        BidResponsed response = this.bidResponse;
        String price;
        Float parsedPrice;
        float floatValue;
        if (response != null && (price = response.getPrice()) != null
                && (parsedPrice = zw.text.StringUtils.toFloatOrNull(price)) != null) {
            floatValue = parsedPrice;
        } else {
            floatValue = 0.0F;
        }
        float priceCent = floatValue * AdUtils.getPriceRatio();
        if (response != null && !(priceCent <= 0)) {
            SplashManager splashManager = com.privitro.new1.AdManagerProvider.getSplashManager();
            SplashAd cachedAd = splashManager.getBestChain();
            if (cachedAd != null && !(priceCent > cachedAd.getPrice())) {
                response.sendLossNotice(AppProxy.getContext(), BidLossCode.bidPriceNotHighest());
                reportBidLoss(cachedAd, bean, priceCent, com.privitro.PriceType.LOW_OTHER_PRICE);
                finishLoad(false, false);
            } else {
                response.sendWinNotice(AppProxy.getContext());
                String bidToken = response.getBidToken();
                loadBidAd(bean, bidToken, priceCent);
                reportBidWin(bean, priceCent);
            }
            this.bidResponse = null;
        } else {
            finishLoad(false, false);
        }
    }

    @Override
    public int getStatus() {
        return loadState;
    }

    private void reportBidWin(ItemBean bean, float price) {
        String adTypeId = bean.getAdTypeId();
        zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(adTypeId);
        String adPositionTag = config.getAdPositionTag();
        String id = bean.getId();
        com.privitro.utils.AdEventReporter.reportAdPrice(adPositionTag, id, typeNames.getFirst(),
                typeNames.getSecond(), price / 100.0F);
    }

    private void reportBidLoss(SplashAd winnerAd, ItemBean bean, float price,
            com.privitro.PriceType reason) {
        String adTypeId = bean.getAdTypeId();
        zw.core.Pair<String, String> typeNames = com.privitro.utils.AdEventReporter.resolveNames(adTypeId);
        String noName = null;
        zw.core.Pair<String, String> winnerTypeNames;
        if (winnerAd != null) {
            ItemBean winnerItem = winnerAd.getItem();
            String winnerAdTypeId = winnerItem.getAdTypeId();
            winnerTypeNames = com.privitro.utils.AdEventReporter.resolveNames(winnerAdTypeId);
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
                winnerTypeNames != null ? winnerTypeNames.getSecond() : noName,
                (winnerAd != null ? winnerAd.getPrice() : 0.0F) / 100.0F,
                com.privitro.utils.AdEventReporter.priceTypeName(reason));
    }

    private void loadBidAd(ItemBean bean, String bidToken, float price) {
        loadState = 102;
        SplashManager.AdSlot2 slot = adSlot;
        AdPositionInfo slotConfig = slot.config;
        int loaderIndex = index;
        String loaderSource = source;
        SplashAdLoader splashAdLoader = new SplashAdLoader(this, slotConfig, loaderIndex, loaderSource);
        splashAdLoader.setBidInfo(bidToken, price);
        splashAdLoader.setTimeoutMillis(itemTimeout);
        if (splashAdLoader.loadAd3(activity, bean)) {
            return;
        }
        finishLoad(false, false);
    }

    @Override
    public void onAdLoadFailed(int code, String msg, com.privitro.new1.AdInfo error, boolean onMainThread,
            boolean skip) {
        if (skip) {
            return;
        }
        if (!onMainThread) {
            Message message = handler.obtainMessage(102);
            message.obj = new ErrorInfo(code, msg, error);
            message.sendToTarget();
            return;
        }
        finishLoad(false, false);
    }

    @Override
    public void onAdLoadTimeout(int code, String msg, boolean onMainThread) {
        if (!onMainThread) {
            Message message = handler.obtainMessage(103);
            message.obj = new ErrorInfo(code, msg, null);
            message.sendToTarget();
            return;
        }
        finishLoad(false, false);
    }

    @Override
    public void onAdLoaded(int code, SplashAd ad, boolean onMainThread, boolean extraFlag,
            boolean skipNotify) {
        if (!onMainThread) {
            handler.obtainMessage(101, new LoadResult(code, ad, extraFlag, skipNotify)).sendToTarget();
            return;
        }
        cacheAd(ad);
        if (!skipNotify) {
            listener.setFloorPrice(ad.getEcpm());
            finishLoad(true, false);
        }
    }

    @Override
    public SplashAd getChain() {
        return (SplashAd) adQueue.getPreparedAd();
    }

    // Keeps only usable bidding items of supported types and returns the first one
    private ItemBean pickBidItem(List<ItemBean> list) {
        if (list != null && !list.isEmpty()) {
            com.privitro.new1.AdPositionInfo positionInfo = config;
            if (positionInfo != null) {
                String adPositionTag = positionInfo.getAdPositionTag();
                if (adPositionTag != null) {
                    boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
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
            listener.onLayerLoaded(index);
        }
    }

    @Override
    public void onBidLoss(@NonNull com.privitro.BidResult result) {
        SplashAdBridge.dispatchBidResult(this, result);
    }

    @Override
    public void updateBidPrices(@NonNull SplashAd ad) {
        SplashAdBridge.dispatchAdReady(this, ad);
    }

    public void destroy() {}

    private static final class LoadResult {
        private int code;
        private SplashAd ad;
        private boolean extraFlag;
        private boolean skipNotify;

        public LoadResult(int code, SplashAd ad, boolean extraFlag, boolean skipNotify) {
            this.code = code;
            this.ad = ad;
            this.extraFlag = extraFlag;
            this.skipNotify = skipNotify;
        }

        public final boolean isSkipNotify() {
            return skipNotify;
        }

        public final SplashAd getAd() {
            return ad;
        }

        public final int getCode() {
            return code;
        }

        public final boolean isExtraFlag() {
            return extraFlag;
        }
    }

    private static final class ErrorInfo {
        private int code;
        private final String message;
        private final com.privitro.new1.AdInfo error;

        public ErrorInfo(int code, String message, com.privitro.new1.AdInfo error) {
            this.code = code;
            this.message = message;
            this.error = error;
        }

        public final String getMessage() {
            return message;
        }

        public final com.privitro.new1.AdInfo getError() {
            return error;
        }

        public final int getCode() {
            return code;
        }
    }

    // Delivers load results posted from other threads on the main thread
    @SuppressLint("HandlerLeak")
    private final class MessageHandler extends Handler {
        public MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 101:
                    {
                        Object obj = message.obj;
                        if (obj != null) {
                            LoadResult result = (LoadResult) obj;
                            SplashBidLoader.this.onAdLoaded(result.getCode(),
                                    result.getAd(), true, result.isExtraFlag(),
                                    result.isSkipNotify());
                        }
                        break;
                    }
                case 102:
                    {
                        Object obj = message.obj;
                        if (obj instanceof ErrorInfo) {
                            ErrorInfo info = (ErrorInfo) obj;
                            SplashBidLoader loader = SplashBidLoader.this;
                            int code = info.getCode();
                            String msg = info.getMessage();
                            com.privitro.new1.AdInfo error = info.getError();
                            loader.onAdLoadFailed(code, msg, error, true, false);
                        }
                        break;
                    }
                case 103:
                    {
                        Object obj = message.obj;
                        if (obj instanceof ErrorInfo) {
                            ErrorInfo info = (ErrorInfo) obj;
                            SplashBidLoader.this.onAdLoadTimeout(info.getCode(),
                                    info.getMessage(), true);
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    }
}
