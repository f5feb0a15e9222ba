package com.privitro.new1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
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

import zw.runtime.ConstructorMarker;
import zw.adconfig.AdConfigChecker;
import zw.runtime.ArgumentChecks;
import zw.core.Pair;
import zw.stats.AdStatsReporter;

/**
 * 竞价广告加载：按价格比价，缓存已加载的广告并取出最高价广告。
 */
public final class BiddingAdLoader implements AdProvider {
    private AdCascadeManager.AdConfig adRequest;
    private final AdRevenueListener context;

    /**
     * 缓存中最高价广告的价格
     */
    private int topPrice;

    /**
     * 竞价tokenid
     */
    private String bidToken;

    public BiddingAdLoader(AdRevenueListener context, AdCascadeManager.AdConfig config, int pageIndex) {
        adRequest = config;
        this.context = context;
        chanceConfig = config.adInfo;
        index = pageIndex;
        loaders = new ArrayList<>();
    }


    /**
     * 竞价失败次数配置
     */
    private int biddingFailNum;
    /**
     * 竞价失败比例配置
     */
    private int biddingFailPercent;
    /**
     * 单个竞价项请求超时时长
     * 默认1500
     */
    private long biddingTimeout = 1500;

    private AdSizeConfig chanceConfig;
    private int index;

    private List<ItemBean> items;
    private Activity activity;

    private final HashMap<String, Boolean> bidStatusMap = new HashMap<>();
    private final List<LoadedAd> loadedAds = new ArrayList<>();
    private final List<AdLoader> loaders;
    private final Handler handler = new MessageHandler();

    private void applyFloorPrice(LoadedAd ad) {
        ad.setBidFloor(this.biddingFailNum);
        ad.setPrice(this.biddingFailPercent);
        if (ad.getFloorLevel() > 0 && ad.getFloorLevel() >= ad.getItem().getFloorPriceCent()) {
            this.loadedAds.add(ad);
        } else {
            ad.onBidResult(new BidResult(0, PriceType.LOW_FLOOR_PRICE));
        }
    }

    @Override
    public void onClose(Ad ad) {
        onAdClose((LoadedAd) ad);
    }

    @Override
    public void onLoaded(LoadedAd ad) {
        String adTypeName = ad.getItem().getName();
        String requestType = ad.getItem().getrType();
        String idName = ad.getAdUnitId();
        String adPositionTag = ad.getAdPositionTag();
        String id = ad.getPositionId();

        int layerInt = ad.getItem().getLayer();

        String cType = ad.getItem().getCType();

        AdEventReporter.reportAdError(adTypeName, requestType,
                idName, adPositionTag,
                id, layerInt, cType,
                chanceConfig.getChanceKey(),
                chanceConfig.getChanceValue());

    }

    @Override
    public void onClick(LoadedAd ad) {
        if (adRequest != null && adRequest.listener != null) {
            adRequest.listener.onAdClicked();
        }
        String sType = ad.getItem().getAdTypeId();
        Pair<String, String> pair = AdEventReporter.resolveNames(sType);
        String adPlatformName = pair.getSecond();
        String idName = pair.getFirst();
        String adPositionTag = ad.getAdPositionTag();
        String chanceValue = chanceConfig.getChanceValue();
        String token = ad.getAdSource();
        long cost = SystemClock.elapsedRealtime() - ad.getLoadTime();
        int selectionId = index;
        String adUnitId = ad.getAdUnitId();
        int i = ad.getFloorLevel() / 100;
        AdEventReporter.reportAdIndexed(adPositionTag, chanceValue, token, cost,
                selectionId, adUnitId, idName,
                adPlatformName, i);
    }

    @Override
    public void setConfig(AdCascadeManager.AdConfig config) {
        AdSizeConfig adSizeConfig = config.adInfo;
        chanceConfig = adSizeConfig;
        adRequest = config;
    }

    /**
     * 广告关闭上报。
     */
    public void onAdClose(LoadedAd ad) {
        if (adRequest != null && adRequest.listener != null) {
            adRequest.listener.onAdClosed();
        }
        String sType = ad.getItem().getAdTypeId();
        Pair<String, String> pair = AdEventReporter.resolveNames(sType);
        String adPlatformName = pair.getSecond();
        String adTypeName = pair.getFirst();
        String adPositionTag = ad.getAdPositionTag();
        String shareCount = chanceConfig.getChanceValue();
        String token = ad.getAdSource();
        long cost = SystemClock.elapsedRealtime() - ad.getLoadTime();
        int selectionId = index;
        String adUnitId = ad.getAdUnitId();
        AdEventReporter.reportAdGroupEvent(
                adPositionTag, shareCount, token,
                cost, selectionId, adUnitId, adTypeName, adPlatformName
        );
    }

    /*
     * 广告展示及ECPM上报
     */
    @Override
    public void onShow(LoadedAd ad) {
        String bidFloor = ad.getFloorLevel() / 100 + "";
        PriviTroSdk.getReport().onAdShow(
                3,
                bidFloor,
                ad.getAdUnitId(),
                ad.getAdPositionTag(),
                ad.getPositionId(), ad.getItem().getLayer(),
                ad.getItem().getCType(), this.chanceConfig.getChanceKey(),
                this.chanceConfig.getChanceValue());

        String adTypeName = ad.getItem().getrType();
        String idName = ad.getAdUnitId();
        String adPositionTag = ad.getAdPositionTag();
        String id = ad.getPositionId();
        int layerInt = ad.getItem().getLayer();
        String cType = ad.getItem().getCType();

        AdEventReporter2.reportAdShow(bidFloor, adTypeName,
                idName, adPositionTag, id,
                layerInt, cType,
                chanceConfig.getChanceKey(),
                chanceConfig.getChanceValue()
        );

        ad.markShown();

        String sType = ad.getItem().getAdTypeId();
        Pair<String, String> pair = AdEventReporter.resolveNames(sType);
        String adTypeName2 = pair.getSecond();
        String adPlatformName = pair.getFirst();

        String adPositionTag2 = ad.getAdPositionTag();
        String chanceValue = chanceConfig.getChanceValue();
        String token = ad.getAdSource();
        boolean adCloseTime = ad.canShow();
        long cost = SystemClock.elapsedRealtime() - ad.getLoadTime();
        int selectionId = index;
        String adUnitId = ad.getAdUnitId();
        int i = ad.getFloorLevel() / 100;
        AdEventReporter.reportAdExtended(
                adPositionTag2, chanceValue, token, adCloseTime, cost, selectionId, adUnitId, adPlatformName,
                adTypeName2, i, true
        );

        AdConfigChecker.recordAdShow(
                adTypeName2,
                adPlatformName,
                ParametersConfig.nativeConfigs.get(chanceConfig.getAdPositionTag()),
                chanceConfig.getAdPositionTag(),
                ad.getItem()
        );
    }

    @Override
    public void onError(LoadedAd ad) {
        if (adRequest != null && adRequest.listener != null) {
            adRequest.listener.onAdFailed();
        }

    }

    private synchronized void removeNotPrepared() {
        Iterator<LoadedAd> iterator = this.loadedAds.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isPrepared()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onAdRequest(String token) {
        bidToken = token;
    }

    @Override
    public boolean showAdInActivity(Activity activity) {
        SystemClock.elapsedRealtime();

        this.loaders.clear();
        final LoadedAd animatable2TopAd = this.findTopAd();

        topPrice = animatable2TopAd != null ? animatable2TopAd.getFloorLevel() : 0;

        context.setRevenue(topPrice);

        ParameterBean positionParameterBean = ParametersConfig.getPositionParameterBean(this.chanceConfig.getAdPositionTag());
        if (positionParameterBean != null) {
            this.biddingFailNum = positionParameterBean.getBiddingFailNum();
            this.biddingFailPercent = positionParameterBean.getBiddingFailPercent();
            this.biddingTimeout = positionParameterBean.getBiddingItemTimeOut();
        }

        final List<ItemBean> items = filterItems(AdUtils.getBiddingItems(this.chanceConfig.getAdPositionTag()));

        if (CollectionUtils.isEmpty(items)) {
            return false;
        }
        int selectionId = this.index;

        AdConfigChecker.recordLoadStart(this.chanceConfig.getAdPositionTag(), selectionId);

        this.activity = activity;
        this.items = items;
        int requestCount = 0;
        if (items != null) {
            for (ItemBean item : items) {
                if (item != null) {
                    // 已缓存或正在请求中的广告位不再重复请求
                    if (findAdById(item.getId()) == null && !ArgumentChecks.areEqual(bidStatusMap.get(item.getId()), true)) {
                        String id = item.getId();
                        bidStatusMap.put(id, true);
                        AdLoader loader = createLoader(item);
                        if (loader != null) {
                            requestCount++;
                        } else {
                            String id2 = item.getId();
                            bidStatusMap.put(id2, false);
                        }
                    }
                }
            }
        }

        return requestCount > 0;
    }

    private LoadedAd findAdById(String adId) {
        Object obj;
        Iterator<LoadedAd> it = this.loadedAds.iterator();
        while (true) {
            obj = null;
            if (it.hasNext()) {
                obj = (Object) it.next();
                LoadedAd temp = (LoadedAd) obj;
                if (ArgumentChecks.areEqual((Object) temp.getItem().getId(), (Object) adId)) {
                    break;
                }
            } else {
                break;
            }
        }
        return (LoadedAd)obj;
    }

    private AdLoader createLoader(ItemBean itemPar) {
        AdSizeConfig sizeConfig = this.adRequest.adInfo;
        int pageIndex = this.index;
        String bidToken = this.bidToken;
        AdLoader adLoader = new AdLoader(this, sizeConfig, pageIndex, bidToken);
        adLoader.setTimeout(this.biddingTimeout);
        if (adLoader.load(this.activity, itemPar)) {
            this.loaders.add(adLoader);
            return adLoader;
        }
        return null;
    }

    @Override
    public void showAdBySource(int index, String adId, AdInfo adInfo, boolean fromMain, boolean isDestroyed) {
        if (isDestroyed) {
            return;
        }
        if (!fromMain) {
            Message message = this.handler.obtainMessage(102);
            message.obj = new AdMessage(index, adId, adInfo);
            message.sendToTarget();
            return;
        }
        bidStatusMap.put(adId, false);
    }

    @Override
    public void showAdById(int index, String adId, boolean me) {
        if (!me) {
            Message message = this.handler.obtainMessage(103);
            message.obj = new AdMessage(index, adId, null, 4, null);
            message.sendToTarget();
            return;
        }
        bidStatusMap.put(adId, false);
    }

    private LoadedAd findTopAd() {
        removeNotPrepared();
        Iterator<LoadedAd> iterator = this.loadedAds.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Object e = iterator.next();
        if (!iterator.hasNext()) {
            return (LoadedAd) e;
        }
        LoadedAd castEcpmValue = (LoadedAd) e;
        int sourceId = castEcpmValue.getFloorLevel();
        do {
            Object next = iterator.next();
            LoadedAd rewardedAd = (LoadedAd) next;
            int highestRevenue2 = rewardedAd.getFloorLevel();
            if (sourceId < highestRevenue2) {
                castEcpmValue = (LoadedAd) next;
                sourceId = highestRevenue2;
            }
        } while (iterator.hasNext());
        return castEcpmValue;
    }

    @Override
    public void showCachedAd(int position, LoadedAd ad, boolean isDestroyed, boolean skipReport, boolean isConverted) {
        if (!isDestroyed) {
            this.handler.obtainMessage(101, new BidPayload(position, ad, skipReport, isConverted)).sendToTarget();
            return;
        }
        if (!skipReport) {
            String adUnitId = ad.getAdUnitId();
            String shadowKey = ad.getAdPositionTag();
            String shadow = ad.getPositionId();
            int adLevel = ad.getItem().getLayer();
            AdStatsReporter.reportShow(adUnitId, shadowKey, shadow,
                    adLevel, ad.getAdType(), this.chanceConfig.getChanceKey(), this.chanceConfig.getChanceValue(), isConverted);
        }
        if (!isConverted) {
            bidStatusMap.put(ad.getItem().getId(), false);
        }
        int i = ad.getFloorLevel();
        if (i > topPrice) {
            topPrice = i;
            context.setRevenue(i);
        }
        applyFloorPrice(ad);
    }

    @Override
    public void clearAds() {
    }

    @Override
    public LoadedAd getCurrentAd() {
        return findTopAd();
    }

    private final List<ItemBean> filterItems(List<ItemBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        String adPositionTag = this.chanceConfig.getAdPositionTag();
        boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
        ArrayList arrayList = new ArrayList(list);
        ListIterator<ItemBean>  iterator = arrayList.listIterator();
        while (iterator.hasNext()) {
            ItemBean itemBean = iterator.next();
            if (itemBean != null) {
                itemBean.setLayer(3);
                itemBean.setBidding(true);
                String sType = itemBean.getAdTypeId();
                if (sType != null && CleanerStringSets.primaryKeywords.contains(sType)) {
                    if (!configLoadSuccess && sType.startsWith(StringDecryptor.decrypt(""))) {
                        iterator.remove();
                    } else {
                        String id = itemBean.getId();
                        if (TextUtils.isEmpty(id)) {
                            iterator.remove();
                        } else if (itemBean.getCpm() <= 0) {
                            iterator.remove();
                        } else if (!AdConfigChecker.isIdAllowed(ParametersConfig.nativeConfigs, adPositionTag, id, itemBean.getCType(), itemBean.getIdType())) {
                            iterator.remove();
                        }
                    }
                } else {
                    iterator.remove();
                }
            }
        }
        return arrayList;
    }

    @Override
    public void onAdCached(LoadedAd ad) {
        for (LoadedAd loadedAd : this.loadedAds) {
            if (ArgumentChecks.areEqual((Object) loadedAd, (Object) ad)) {
                loadedAd.setFloorLevel((int) ad.getPrice());
            } else if (ad.getPrice() > loadedAd.getPrice()) {
                BidResult r = new BidResult((int) ad.getPrice(), PriceType.LOW_OTHER_PRICE);
                r.setItem(ad.getItem());
                loadedAd.onBidResult(r);
            }
        }
    }

    @Override
    public void onAdResult(BidResult r) {
        for (LoadedAd loadedAd : this.loadedAds) {
            if (r.getPrice() > loadedAd.getFloorLevel()) {
                loadedAd.onBidResult(r);
            }
        }
    }

    /**
     * 将回调切回主线程后重新分发
     */
    @SuppressLint("HandlerLeak")
    private final class MessageHandler extends Handler {
        public MessageHandler() {
            super(Looper.getMainLooper());
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    if (msg.obj != null) {
                        BiddingAdLoader.this.showCachedAd(((BidPayload) msg.obj).getPosition(),
                                ((BidPayload) msg.obj).getAd(), true, ((BidPayload) msg.obj).isSkipReport(),
                                ((BidPayload) msg.obj).isSkipStatus());
                        break;
                    }
                    break;
                case 102:
                    if (msg.obj instanceof AdMessage) {
                        BiddingAdLoader.this.showAdBySource(
                                ((AdMessage) (msg.obj)).getSource(),
                                ((AdMessage) (msg.obj)).getAdId(),
                                ((AdMessage) msg.obj).getInfo(), true, false);
                        break;
                    }
                    break;
                case 103:
                    if (msg.obj instanceof AdMessage) {
                        BiddingAdLoader.this.showAdById(
                                ((AdMessage) msg.obj).getSource(),
                                ((AdMessage) msg.obj).getAdId(), true
                        );
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static final class BidPayload {
        private int position;

        private LoadedAd ad;

        private boolean skipReport;

        private boolean skipStatus;

        public final boolean isSkipStatus() {
            return skipStatus;
        }

        public final LoadedAd getAd() {
            return ad;
        }

        public final int getPosition() {
            return position;
        }

        public final boolean isSkipReport() {
            return skipReport;
        }

        public BidPayload(int position, LoadedAd ad, boolean skipReport, boolean skipStatus) {
            this.position = position;
            this.ad = ad;
            this.skipReport = skipReport;
            this.skipStatus = skipStatus;
        }
    }

    private static final class AdMessage {
        private int source;

        private final String adId;

        private final AdInfo info;

        public final String getAdId() {
            return adId;
        }

        public final AdInfo getInfo() {
            return info;
        }

        public final int getSource() {
            return source;
        }

        public AdMessage(int source, String adId, AdInfo info) {
            this.source = source;
            this.adId = adId;
            this.info = info;
        }

        public AdMessage(int source, String adId, AdInfo info, int mask, ConstructorMarker marker) {
            this(source, adId, (mask & 4) != 0 ? null : info);
        }
    }

    static {
        new Companion((ConstructorMarker) null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    @Override
    public int getRequestCount() {
        return -1;
    }

}
