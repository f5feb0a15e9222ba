/*
 * Loads bidding ad items for one ad position, keeps the ads that clear their floor price, and
 * hands out the one with the highest floor level. startLoad refreshes the bidding limits from the
 * position parameters and filters the bidding items. It then starts one AdLoader per item that is
 * neither cached nor marked in flight in bidStatusMap. Loader callbacks that arrive with
 * onMainThread false are posted to a main-looper Handler as messages 101–103 and re-entered with
 * onMainThread true. onItemLoaded raises topPrice and pushes it to the revenue listener before
 * applyFloorPrice decides whether the ad is kept. Show, click, close and error callbacks notify
 * the request listener and send reports built from the current chance config.
 */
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
import com.privitro.utils.AdShowReporter;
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
    /**
     * Replaced by setConfig. Its listener receives click, close and failure notices, and its
     * adInfo is handed to every AdLoader this class creates.
     */
    private AdCascadeManager.AdConfig adRequest;
    /**
     * Receives the best known price through setRevenue, both at the start of a load and whenever a
     * loaded ad beats topPrice.
     */
    private final AdRevenueListener cascade;

    /**
     * 缓存中最高价广告的价格
     */
    private int topPrice;

    /**
     * 本次加载的请求 id
     */
    private String requestId;

    /**
     * The page index is passed to each AdLoader and reported as the selection id. The loader list
     * starts empty and is refilled by each startLoad.
     */
    public BiddingAdLoader(AdRevenueListener cascade, AdCascadeManager.AdConfig config, int pageIndex) {
        adRequest = config;
        this.cascade = cascade;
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

    /**
     * Source of the position tag and the chance key and value used in every report. setConfig
     * keeps it in step with adRequest.
     */
    private AdSizeConfig chanceConfig;
    private int index;

    private List<ItemBean> items;
    /**
     * Set by startLoad before any loader starts, because createLoader passes it to AdLoader.load.
     */
    private Activity activity;

    /**
     * In-flight marks keyed by id: true while a request is pending. The mark is set back to false
     * when a load finishes without timing out, when a failure or timeout arrives, or when a loader
     * cannot start.
     */
    private final HashMap<String, Boolean> bidStatusMap = new HashMap<>();
    /**
     * Ads accepted by applyFloorPrice. Unprepared entries are pruned whenever findTopAd runs.
     */
    private final List<LoadedAd> loadedAds = new ArrayList<>();
    /**
     * Cleared at the start of each startLoad. It holds only the loaders whose load call returned
     * true.
     */
    private final List<AdLoader> loaders;
    private final Handler handler = new MessageHandler();

    /**
     * Writes biddingFailNum as the bid floor and biddingFailPercent as the price, then keeps the
     * ad only if its floor level is positive and at least the item's floor price in cents. For
     * example, a floor level of 500 against a floor of 300 is kept, while 200 is answered with
     * BidResult(0, LOW_FLOOR_PRICE). A floor level of 0 is always rejected.
     */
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

    /**
     * Only reports the load. Acceptance into the cache happens in onItemLoaded.
     */
    @Override
    public void onLoaded(LoadedAd ad) {
        String adTypeName = ad.getItem().getName();
        String requestType = ad.getItem().getrType();
        String idName = ad.getAdUnitId();
        String adPositionTag = ad.getAdPositionTag();
        String id = ad.getPositionId();

        int layerInt = ad.getItem().getLayer();

        String cType = ad.getItem().getCType();

        AdEventReporter.reportAdLoaded(adTypeName, requestType,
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
        // Milliseconds since the ad was loaded, measured on the monotonic elapsedRealtime clock.
        long cost = SystemClock.elapsedRealtime() - ad.getLoadTime();
        int selectionId = index;
        String adUnitId = ad.getAdUnitId();
        // Integer division converts the floor level to whole units, so 1250 reports as 12.
        int priceYuan = ad.getFloorLevel() / 100;
        AdEventReporter.reportAdIndexed(adPositionTag, chanceValue, token, cost,
                selectionId, adUnitId, idName,
                adPlatformName, priceYuan);
    }

    @Override
    public void setConfig(AdCascadeManager.AdConfig config) {
        chanceConfig = config.adInfo;
        adRequest = config;
    }

    /**
     * 广告关闭上报。
     */
    public void onAdClose(LoadedAd ad) {
        // Listener notification comes first, so the caller learns of the close even if the
        // reporting below throws.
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
        // Integer division truncates, so a floor level of 1999 is reported as "19".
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

        AdShowReporter.reportAdShow(bidFloor, adTypeName,
                idName, adPositionTag, id,
                layerInt, cType,
                chanceConfig.getChanceKey(),
                chanceConfig.getChanceValue()
        );

        // Marked before canShow is read below, so the extended report carries the ad's state after
        // it has been shown.
        ad.markShown();

        String sType = ad.getItem().getAdTypeId();
        Pair<String, String> pair = AdEventReporter.resolveNames(sType);
        String platform = pair.getSecond();
        String source = pair.getFirst();

        String positionTag = ad.getAdPositionTag();
        String chanceValue = chanceConfig.getChanceValue();
        String token = ad.getAdSource();
        boolean canShow = ad.canShow();
        long cost = SystemClock.elapsedRealtime() - ad.getLoadTime();
        int selectionId = index;
        String adUnitId = ad.getAdUnitId();
        int priceYuan = ad.getFloorLevel() / 100;
        AdEventReporter.reportAdExtended(
                positionTag, chanceValue, token, canShow, cost, selectionId, adUnitId, source,
                platform, priceYuan, true
        );

        // The native config is looked up by the chance config's position tag, not by the ad's own
        // tag.
        AdConfigChecker.recordAdShow(
                platform,
                source,
                ParametersConfig.nativeConfigs.get(chanceConfig.getAdPositionTag()),
                chanceConfig.getAdPositionTag(),
                ad.getItem()
        );
    }

    /**
     * Only notifies the listener. bidStatusMap and loadedAds are left unchanged here.
     */
    @Override
    public void onError(LoadedAd ad) {
        if (adRequest != null && adRequest.listener != null) {
            adRequest.listener.onAdFailed();
        }

    }

    /**
     * Synchronized on this instance. Removal goes through the iterator so the list is not modified
     * while a for-each loop is open.
     */
    private synchronized void removeNotPrepared() {
        Iterator<LoadedAd> iterator = this.loadedAds.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isPrepared()) {
                iterator.remove();
            }
        }
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public boolean startLoad(Activity activity) {
        SystemClock.elapsedRealtime();

        // Loaders from an earlier round are dropped. The in-flight marks in bidStatusMap persist.
        this.loaders.clear();
        // findTopAd also prunes unprepared ads, so the starting price ignores ads that can no
        // longer be shown.
        final LoadedAd topAd = this.findTopAd();

        // The baseline is 0 when nothing is cached. onItemLoaded compares new prices against this
        // value.
        topPrice = topAd != null ? topAd.getFloorLevel() : 0;

        cascade.setRevenue(topPrice);

        // When the position has no parameters, the previous values are kept: 0, 0 and 1500 ms on a
        // fresh instance.
        ParameterBean positionParameterBean = ParametersConfig.getPositionParameterBean(this.chanceConfig.getAdPositionTag());
        if (positionParameterBean != null) {
            this.biddingFailNum = positionParameterBean.getBiddingFailNum();
            this.biddingFailPercent = positionParameterBean.getBiddingFailPercent();
            this.biddingTimeout = positionParameterBean.getBiddingItemTimeOut();
        }

        final List<ItemBean> items = filterItems(AdUtils.getBiddingItems(this.chanceConfig.getAdPositionTag()));

        // No load is attempted when filtering leaves nothing, and the activity is not stored in
        // that case.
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
                        // Marked before createLoader, because a loader may call back synchronously
                        // during load.
                        bidStatusMap.put(item.getId(), true);
                        AdLoader loader = createLoader(item);
                        if (loader != null) {
                            requestCount++;
                        } else {
                            // Cleared again so the item can be retried by a later startLoad.
                            bidStatusMap.put(item.getId(), false);
                        }
                    }
                }
            }
        }

        // True only when at least one loader actually started.
        return requestCount > 0;
    }

    /**
     * Linear scan matching on item id. obj is reset to null on every pass, so running off the end
     * returns null, and the first match wins.
     */
    private LoadedAd findAdById(String adId) {
        Object obj;
        Iterator<LoadedAd> it = this.loadedAds.iterator();
        while (true) {
            obj = null;
            if (it.hasNext()) {
                obj = it.next();
                LoadedAd temp = (LoadedAd) obj;
                if (ArgumentChecks.areEqual(temp.getItem().getId(), adId)) {
                    break;
                }
            } else {
                break;
            }
        }
        return (LoadedAd)obj;
    }

    /**
     * Each item gets its own loader with this instance as the callback and the per-item bidding
     * timeout. The loader is only kept when load succeeds.
     */
    private AdLoader createLoader(ItemBean itemPar) {
        AdLoader adLoader = new AdLoader(this, this.adRequest.adInfo, this.index, this.requestId);
        adLoader.setTimeout(this.biddingTimeout);
        if (adLoader.load(this.activity, itemPar)) {
            this.loaders.add(adLoader);
            return adLoader;
        }
        return null;
    }

    @Override
    public void onItemFailed(int loaderId, String adUnitId, AdInfo cause, boolean onMainThread, boolean timedOut) {
        // Timed-out failures are ignored here. The timeout callback updates the in-flight mark
        // instead.
        if (timedOut) {
            return;
        }
        if (!onMainThread) {
            // Reposted to the main looper as message 102, which calls back with onMainThread true
            // and timedOut false.
            Message message = this.handler.obtainMessage(102);
            message.obj = new AdMessage(loaderId, adUnitId, cause);
            message.sendToTarget();
            return;
        }
        bidStatusMap.put(adUnitId, false);
    }

    @Override
    public void onItemTimedOut(int loaderId, String adUnitId, boolean onMainThread) {
        if (!onMainThread) {
            // Message 103 carries no cause, because mask bit 4 forces AdMessage's info to null.
            Message message = this.handler.obtainMessage(103);
            message.obj = new AdMessage(loaderId, adUnitId, null, 4, null);
            message.sendToTarget();
            return;
        }
        bidStatusMap.put(adUnitId, false);
    }

    /**
     * Returns null when the list is empty and the single entry when only one remains. Otherwise it
     * picks the highest floor level, and ties keep the earliest entry. For example, [300, 500,
     * 500] yields the second ad.
     */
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
        LoadedAd topAd = (LoadedAd) e;
        int bestPrice = topAd.getFloorLevel();
        do {
            Object next = iterator.next();
            LoadedAd candidate = (LoadedAd) next;
            int price = candidate.getFloorLevel();
            if (bestPrice < price) {
                topAd = (LoadedAd) next;
                bestPrice = price;
            }
        } while (iterator.hasNext());
        return topAd;
    }

    @Override
    public void onItemLoaded(int loaderId, LoadedAd ad, boolean onMainThread, boolean fromCache, boolean timedOut) {
        if (!onMainThread) {
            // In the payload, fromCache travels as skipReport and timedOut as skipStatus, and the
            // handler maps them back in the same order.
            this.handler.obtainMessage(101, new BidPayload(loaderId, ad, fromCache, timedOut)).sendToTarget();
            return;
        }
        // Ads served from cache are not reported again.
        if (!fromCache) {
            String adUnitId = ad.getAdUnitId();
            String adPositionTag = ad.getAdPositionTag();
            String positionId = ad.getPositionId();
            int adLevel = ad.getItem().getLayer();
            AdStatsReporter.reportShow(adUnitId, adPositionTag, positionId,
                    adLevel, ad.getAdType(), this.chanceConfig.getChanceKey(), this.chanceConfig.getChanceValue(), timedOut);
        }
        // A load that arrives after its timeout leaves the mark unchanged, since the timeout path
        // already cleared it.
        if (!timedOut) {
            bidStatusMap.put(ad.getItem().getId(), false);
        }
        int price = ad.getFloorLevel();
        // topPrice and the revenue are raised before the floor check. For example, with topPrice
        // 400 an ad at 600 calls setRevenue(600) even if applyFloorPrice then rejects it.
        if (price > topPrice) {
            topPrice = price;
            cascade.setRevenue(price);
        }
        applyFloorPrice(ad);
    }

    @Override
    public void reset() {
    }

    @Override
    public LoadedAd getCurrentAd() {
        // Has the pruning side effect of findTopAd and returns null when no prepared ad is cached.
        return findTopAd();
    }

    /**
     * Returns null for null or empty input. Otherwise it returns a filtered copy that still
     * includes null entries. Items are removed when their type id is not in primaryKeywords, or
     * when the mediation config has not loaded and the type id has the decrypted prefix. Items are
     * also removed when the id is empty, when cpm is zero or below, or when AdConfigChecker
     * rejects the id for this position.
     */
    private final List<ItemBean> filterItems(List<ItemBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        String adPositionTag = this.chanceConfig.getAdPositionTag();
        boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
        // Removals go to this copy, so the caller's list keeps its length. The ItemBean objects
        // themselves are shared with it.
        ArrayList arrayList = new ArrayList(list);
        ListIterator<ItemBean>  iterator = arrayList.listIterator();
        while (iterator.hasNext()) {
            ItemBean itemBean = iterator.next();
            if (itemBean != null) {
                // Layer 3 and the bidding flag are written before any check runs, so items that
                // are later removed are still modified.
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

    /**
     * The cached ad's own entry gets its price, truncated to int, as its floor level. Every other
     * entry priced below it is told it lost. For example, a cached ad at 800 sends BidResult(800,
     * LOW_OTHER_PRICE) to an entry priced 500. Entries priced at or above it are left alone.
     */
    @Override
    public void onAdCached(LoadedAd ad) {
        for (LoadedAd loadedAd : this.loadedAds) {
            if (ArgumentChecks.areEqual(loadedAd, ad)) {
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
        // Only ads whose floor level is strictly below the external price receive the result. An
        // equal price is not forwarded.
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
                        BiddingAdLoader.this.onItemLoaded(((BidPayload) msg.obj).getPosition(),
                                ((BidPayload) msg.obj).getAd(), true, ((BidPayload) msg.obj).isSkipReport(),
                                ((BidPayload) msg.obj).isSkipStatus());
                        break;
                    }
                    break;
                case 102:
                    if (msg.obj instanceof AdMessage) {
                        BiddingAdLoader.this.onItemFailed(
                                ((AdMessage) (msg.obj)).getSource(),
                                ((AdMessage) (msg.obj)).getAdId(),
                                ((AdMessage) msg.obj).getInfo(), true, false);
                        break;
                    }
                    break;
                case 103:
                    if (msg.obj instanceof AdMessage) {
                        BiddingAdLoader.this.onItemTimedOut(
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

    /**
     * Carries the onItemLoaded arguments across threads. position is the loader id, skipReport
     * holds fromCache and skipStatus holds timedOut.
     */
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

    /**
     * Carries a loader id, an ad unit id and an optional cause for the failure and timeout
     * messages.
     */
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

        /**
         * When bit 4 of mask is set, the info argument is discarded and null is stored.
         */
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
    public int getState() {
        // Always returns -1.
        return -1;
    }

}
