/*
 * Coordinates the bidding layer of interstitial ads for one ad position. load() filters the
 * position's bidding items and starts an AdLoader for each item not already held or in flight.
 * Loader callbacks (onItemLoaded, onItemFailed, onItemTimeout) are re-posted to the main looper
 * through MessageHandler when they arrive off it, and settle the requestedIds flags. Loaded ads
 * pass checkFloor into adViews, the highest price seen is pushed to layerListener, and getAdView
 * returns the best prepared ad. Display callbacks forward to the current AdState's listener and
 * emit report events, reading positionConfig, which bindAdData replaces along with currentRequest.
 */
package com.privitro.zpinterstitialV2;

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
import com.privitro.new1.Ad;
import com.privitro.new1.AdInfo;
import com.privitro.new1.CleanerStringSets;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.sdk.IDoAdReporter;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdShowReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;
import com.privitro.zpinterstitialV2.InterstitialAdController.AdState;
import com.vallelia.cleaner.StringDecryptor;
import zw.adconfig.AdConfigChecker;
import zw.stats.AdStatsReporter;
import zw.core.Pair;
import zw.runtime.ArgumentChecks;
import zw.runtime.ConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class InterstitialManager implements InterstitialAdManager {
    private Activity activity;
    private String requestId;
    /**
     * The state whose listener receives display callbacks and whose source is handed to every new
     * AdLoader; it is replaced by bindAdData.
     */
    private InterstitialAdController.AdState currentRequest;
    /**
     * Loaded ads that passed checkFloor; unprepared entries are pruned on every pickBestAd call,
     * so load() and getAdView both shrink it.
     */
    private final List<InterstitialAdView> adViews;
    /**
     * Keyed by item id: true while a load for that id is in flight, false once it settled or could
     * not start; load() skips ids mapped to true.
     */
    private final HashMap<String, Boolean> requestedIds;
    /**
     * Bound to the main looper; loader callbacks from other threads are re-dispatched through it.
     */
    private final Handler handler;
    private int layer;
    /**
     * Highest floorLevel seen since the last load(): seeded from the best held ad, raised in
     * onItemLoaded, and mirrored to layerListener.
     */
    private int currentPrice;
    private List<ItemBean> itemBeans;
    private final LayerListener layerListener;
    /**
     * Per-loader timeout in milliseconds, 1500 by default; load() overrides it first from the
     * position parameters and then from the layer config, so the layer value wins when both exist.
     */
    private long biddingTimeout;
    /**
     * Copied from the position parameters in load() and stamped on each loaded ad in checkFloor,
     * together with biddingFailPercent.
     */
    private int biddingFailNum;
    private InterstitialAdSource positionConfig;
    private int biddingFailPercent;
    /**
     * Loaders that started during the latest load(); cleared at the start of each load.
     */
    private final List<AdLoader> loaders;

    static {
        // The instance is created and discarded; no state is kept from it.
        new DefaultConstructorMarker(null);
    }

    public InterstitialManager(LayerListener layerListener, InterstitialAdController.AdState state, int layer) {
        // Both arguments are checked, and the state's source is checked again before it becomes
        // positionConfig.
        ArgumentChecks.checkNotNull(layerListener, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(state, StringDecryptor.decrypt(""));
        biddingTimeout = 1500L;
        requestedIds = new HashMap<>();
        adViews = new ArrayList<>();
        handler = new MessageHandler();
        currentRequest = state;
        this.layerListener = layerListener;
        InterstitialAdSource source = state.source;
        ArgumentChecks.checkNotNull(source, StringDecryptor.decrypt(""));
        positionConfig = source;
        this.layer = layer;
        loaders = new ArrayList<>();
    }

    // Keeps the ad only if its price reaches the item's floor price, otherwise reports a floor loss.
    private final void checkFloor(InterstitialAdView adViewOwner) {
        // These values come from the last load() and are set before the floor test, so rejected
        // ads carry them too.
        adViewOwner.setBidFloor(biddingFailNum);
        adViewOwner.setPrice(biddingFailPercent);
        // A floorLevel of zero or less is rejected without consulting the item. Example:
        // floorLevel 350 with floorPriceCent 300 keeps the ad; floorLevel 250 with the same item
        // is rejected.
        if (adViewOwner.getFloorLevel() > 0) {
            int floorLevel = adViewOwner.getFloorLevel();
            ItemBean bean = adViewOwner.getItem();
            ArgumentChecks.checkNotNull(bean, StringDecryptor.decrypt(""));
            if (floorLevel >= bean.getFloorPriceCent()) {
                adViews.add(adViewOwner);
                return;
            }
        }
        // Rejected ads never enter adViews, so pickBestAd cannot return them; the ad is told it
        // lost with price 0 and LOW_FLOOR_PRICE.
        adViewOwner.onBidResult(new BidResult(0, PriceType.LOW_FLOOR_PRICE));
    }

    @Override
    public void onAdExposed(InterstitialAdView ad) {
        reportShow(ad);
    }

    @Override
    public void onAdClosed(InterstitialAdView ad) {
        reportClose(ad);
    }

    @Override
    public void onAdClicked(InterstitialAdView ad) {
        reportClick(ad);
    }

    @Override
    public void onAdFailed(InterstitialAdView adViewOwner) {
        ArgumentChecks.checkNotNull(adViewOwner, StringDecryptor.decrypt(""));
        // Only the listener is notified; unlike the other display callbacks, no report event is
        // sent for a failure.
        AdState state = currentRequest;
        if (state != null) {
            InterstitialSlotListener listener = state.listener;
            if (listener != null) {
                listener.onAdFailed();
            }
        }
    }

    public void reportShow(InterstitialAdView adViewOwner) {
        ArgumentChecks.checkNotNull(adViewOwner, StringDecryptor.decrypt(""));
        // Integer division drops the remainder, so a floorLevel of 250 is reported as "2" and 99
        // as "0".
        String price = "" + adViewOwner.getFloorLevel() / 100;
        // The same show is reported three times: through the SDK's reporter, through
        // AdShowReporter, and as an extended event further down.
        IDoAdReporter report = PriviTroSdk.getReport();
        String adUnitId = adViewOwner.getAdUnitId();
        String adPositionTag = adViewOwner.getAdPositionTag();
        String positionId = adViewOwner.getPositionId();
        ItemBean bean = adViewOwner.getItem();
        ArgumentChecks.checkNotNull(bean, StringDecryptor.decrypt(""));
        int layer = bean.getLayer();
        ItemBean bean1 = adViewOwner.getItem();
        ArgumentChecks.checkNotNull(bean1, StringDecryptor.decrypt(""));
        report.onAdShow(1, price, adUnitId, adPositionTag, positionId, layer, bean1.getCType(),
                positionConfig.getChanceKey(), positionConfig.getChanceValue());
        String rType = adViewOwner.getItem().getrType();
        String adUnitId1 = adViewOwner.getAdUnitId();
        String adPositionTag1 = adViewOwner.getAdPositionTag();
        String positionId1 = adViewOwner.getPositionId();
        ItemBean bean2 = adViewOwner.getItem();
        ArgumentChecks.checkNotNull(bean2, StringDecryptor.decrypt(""));
        int layer1 = bean2.getLayer();
        ItemBean bean3 = adViewOwner.getItem();
        ArgumentChecks.checkNotNull(bean3, StringDecryptor.decrypt(""));
        AdShowReporter.reportAdShow(price, rType, adUnitId1, adPositionTag1, positionId1, layer1,
                bean3.getCType(), positionConfig.getChanceKey(), positionConfig.getChanceValue());
        // The show time is recorded after the first two reports and before the extended event.
        adViewOwner.recordShowTime();
        ItemBean bean4 = adViewOwner.getItem();
        ArgumentChecks.checkNotNull(bean4, StringDecryptor.decrypt(""));
        String adTypeId = bean4.getAdTypeId();
        ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
        // resolveNames splits the ad type id into two names; note they are passed to the report
        // calls as the second name first, then the first name.
        Pair<String, String> pair = AdEventReporter.resolveNames(adTypeId);
        String firstName = pair.getFirst();
        String secondName = pair.getSecond();
        String adPositionTag2 = adViewOwner.getAdPositionTag();
        ArgumentChecks.checkNotNull(adPositionTag2, StringDecryptor.decrypt(""));
        String chanceValue = positionConfig.getChanceValue();
        String bidToken = adViewOwner.getAdSource();
        boolean showable = adViewOwner.canShow();
        // Elapsed time for a show is measured from the ad's start time, whereas click, close and
        // reward events measure from its load time.
        long elapsed = SystemClock.elapsedRealtime() - adViewOwner.getStartTime();
        int layer2 = this.layer;
        String adUnitId2 = adViewOwner.getAdUnitId();
        ArgumentChecks.checkNotNull(adUnitId2, StringDecryptor.decrypt(""));
        AdEventReporter.reportAdExtended(adPositionTag2, chanceValue, bidToken, showable, elapsed, layer2,
                adUnitId2, secondName, firstName, adViewOwner.getFloorLevel() / 100, true);
        // Records the show against the interstitial configuration entry for this position tag,
        // which may be absent from the map.
        AdConfigChecker.recordAdShow(firstName, secondName,
                ParametersConfig.interstitialConfigs.get(positionConfig.getAdPositionTag()),
                positionConfig.getAdPositionTag(), adViewOwner.getItem());
    }

    @Override
    public void onAdLoaded(InterstitialAdView adViewOwner) {
        ArgumentChecks.checkNotNull(adViewOwner, StringDecryptor.decrypt(""));
        ItemBean bean = adViewOwner.getItem();
        ArgumentChecks.checkNotNull(bean, StringDecryptor.decrypt(""));
        String name = bean.getName();
        String rType = adViewOwner.getItem().getrType();
        String adUnitId = adViewOwner.getAdUnitId();
        String adPositionTag = adViewOwner.getAdPositionTag();
        ArgumentChecks.checkNotNull(adPositionTag, StringDecryptor.decrypt(""));
        String positionId = adViewOwner.getPositionId();
        ItemBean bean1 = adViewOwner.getItem();
        ArgumentChecks.checkNotNull(bean1, StringDecryptor.decrypt(""));
        int layer = bean1.getLayer();
        ItemBean bean2 = adViewOwner.getItem();
        ArgumentChecks.checkNotNull(bean2, StringDecryptor.decrypt(""));
        AdEventReporter.reportAdLoaded(name, rType, adUnitId, adPositionTag, positionId, layer,
                bean2.getCType(), positionConfig.getChanceKey(), positionConfig.getChanceValue());
    }

    /**
     * The listener is told first, then the click is reported with the price in whole units
     * (floorLevel divided by 100) and the time since load.
     */
    public void reportClick(InterstitialAdView adViewOwner) {
        ArgumentChecks.checkNotNull(adViewOwner, StringDecryptor.decrypt(""));
        AdState state = currentRequest;
        if (state != null) {
            ArgumentChecks.checkNotNull(state);
            if (state.listener != null) {
                AdState state1 = currentRequest;
                ArgumentChecks.checkNotNull(state1);
                state1.listener.onAdClicked();
            }
        }
        ItemBean bean = adViewOwner.getItem();
        ArgumentChecks.checkNotNull(bean, StringDecryptor.decrypt(""));
        String adTypeId = bean.getAdTypeId();
        ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
        Pair<String, String> pair = AdEventReporter.resolveNames(adTypeId);
        String firstName = pair.getFirst();
        String secondName = pair.getSecond();
        String adPositionTag = adViewOwner.getAdPositionTag();
        ArgumentChecks.checkNotNull(adPositionTag, StringDecryptor.decrypt(""));
        String chanceValue = positionConfig.getChanceValue();
        String bidToken = adViewOwner.getAdSource();
        long elapsed = SystemClock.elapsedRealtime() - adViewOwner.getLoadTime();
        int layer = this.layer;
        String adUnitId = adViewOwner.getAdUnitId();
        ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
        AdEventReporter.reportAdIndexed(adPositionTag, chanceValue, bidToken, elapsed, layer, adUnitId,
                secondName, firstName, adViewOwner.getFloorLevel() / 100);
    }

    /**
     * Same flow as reportClick, but the close event carries no price.
     */
    public void reportClose(InterstitialAdView adViewOwner) {
        ArgumentChecks.checkNotNull(adViewOwner, StringDecryptor.decrypt(""));
        AdState state = currentRequest;
        if (state != null) {
            ArgumentChecks.checkNotNull(state);
            if (state.listener != null) {
                AdState state1 = currentRequest;
                ArgumentChecks.checkNotNull(state1);
                state1.listener.onAdClosed();
            }
        }
        ItemBean bean = adViewOwner.getItem();
        ArgumentChecks.checkNotNull(bean, StringDecryptor.decrypt(""));
        String adTypeId = bean.getAdTypeId();
        ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
        Pair<String, String> pair = AdEventReporter.resolveNames(adTypeId);
        String firstName = pair.getFirst();
        String secondName = pair.getSecond();
        String adPositionTag = adViewOwner.getAdPositionTag();
        ArgumentChecks.checkNotNull(adPositionTag, StringDecryptor.decrypt(""));
        String chanceValue = positionConfig.getChanceValue();
        String bidToken = adViewOwner.getAdSource();
        long elapsed = SystemClock.elapsedRealtime() - adViewOwner.getLoadTime();
        int layer = this.layer;
        String adUnitId = adViewOwner.getAdUnitId();
        ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
        AdEventReporter.reportAdEvent(adPositionTag, chanceValue, bidToken, elapsed, layer, adUnitId,
                secondName, firstName);
    }

    @Override
    public void onAdChosen(InterstitialAdView adViewOwner) {
        ArgumentChecks.checkNotNull(adViewOwner, StringDecryptor.decrypt(""));
        Iterator<InterstitialAdView> iterator = adViews.iterator();
        while (iterator.hasNext()) {
            Ad ad = iterator.next();
            if (ArgumentChecks.areEqual(ad, adViewOwner)) {
                ad.setFloorLevel(adViewOwner.getFloorLevel());
                continue;
            }
            if (adViewOwner.getFloorLevel() > ad.getFloorLevel()) {
                BidResult bidResult = new BidResult(adViewOwner.getFloorLevel(), PriceType.LOW_OTHER_PRICE);
                bidResult.setItem(adViewOwner.getItem());
                ad.onBidResult(bidResult);
            }
        }
    }

    @Override
    public void onAdRewarded(InterstitialAdView adViewOwner) {
        ArgumentChecks.checkNotNull(adViewOwner, StringDecryptor.decrypt(""));
        AdState state = currentRequest;
        if (state != null) {
            ArgumentChecks.checkNotNull(state);
            if (state.listener != null) {
                AdState state1 = currentRequest;
                ArgumentChecks.checkNotNull(state1);
                state1.listener.onAdRewarded();
                AdState state2 = currentRequest;
                ArgumentChecks.checkNotNull(state2);
                if (state2.listener instanceof InterstitialBidListener) {
                    AdState state3 = currentRequest;
                    ArgumentChecks.checkNotNull(state3);
                    InterstitialSlotListener listener = state3.listener;
                    if (listener == null) {
                        throw new NullPointerException(StringDecryptor.decrypt(""));
                    }
                    ((InterstitialBidListener) listener).onBidWin(AdUtils.buildParamsMap(adViewOwner,
                            positionConfig.getChanceKey(), positionConfig.getChanceValue()));
                }
            }
        }
        // The reward is reported whether or not a listener exists.
        ItemBean bean = adViewOwner.getItem();
        ArgumentChecks.checkNotNull(bean, StringDecryptor.decrypt(""));
        String adTypeId = bean.getAdTypeId();
        ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
        Pair<String, String> pair = AdEventReporter.resolveNames(adTypeId);
        String firstName = pair.getFirst();
        String secondName = pair.getSecond();
        String adPositionTag = adViewOwner.getAdPositionTag();
        ArgumentChecks.checkNotNull(adPositionTag, StringDecryptor.decrypt(""));
        String chanceValue = positionConfig.getChanceValue();
        String bidToken = adViewOwner.getAdSource();
        long elapsed = SystemClock.elapsedRealtime() - adViewOwner.getLoadTime();
        int layer = this.layer;
        String adUnitId = adViewOwner.getAdUnitId();
        ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
        AdEventReporter.reportAdGroupEvent(adPositionTag, chanceValue, bidToken, elapsed, layer, adUnitId,
                secondName, firstName);
    }

    @Override
    public void bindAdData(InterstitialAdController.AdState state) {
        ArgumentChecks.checkNotNull(state, StringDecryptor.decrypt(""));
        InterstitialAdSource source = state.source;
        ArgumentChecks.checkNotNull(source, StringDecryptor.decrypt(""));
        positionConfig = source;
        currentRequest = state;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public boolean load(Activity activity) {
        ArgumentChecks.checkNotNull(activity, StringDecryptor.decrypt(""));
        SystemClock.elapsedRealtime();
        // Only the loader list is reset; requestedIds and adViews carry over between calls, which
        // is what lets the duplicate check below skip ids.
        loaders.clear();
        // Pruning unprepared ads and seeding currentPrice from the best remaining one means new
        // loaders are judged against the price already in hand, or 0 when nothing is held.
        InterstitialAdView bestAdView = pickBestAd();
        int price;
        if (bestAdView != null) {
            price = bestAdView.getFloorLevel();
        } else {
            price = 0;
        }
        currentPrice = price;
        layerListener.setFloorPrice(price);
        ParameterBean positionParameterBean = ParametersConfig.getPositionParameterBean(positionConfig.getAdPositionTag());
        // Without position parameters, the previous values of the three bidding settings are kept.
        if (positionParameterBean != null) {
            ArgumentChecks.checkNotNull(positionParameterBean, StringDecryptor.decrypt(""));
            biddingFailNum = positionParameterBean.getBiddingFailNum();
            biddingFailPercent = positionParameterBean.getBiddingFailPercent();
            biddingTimeout = positionParameterBean.getBiddingItemTimeOut();
        }
        List<ItemBean> list = filterBiddingItems(AdUtils.getBiddingItems(positionConfig.getAdPositionTag()));
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }
        // The load start is recorded only after items exist, so a false return leaves no start
        // record.
        AdConfigChecker.recordLoadStart(positionConfig.getAdPositionTag(), layer);
        ParameterBean.LayerConf layerConfig = ParametersConfig.getLayerConfig(ParametersConfig.interstitialConfigs, positionConfig.getAdPositionTag(), layer);
        if (layerConfig != null) {
            biddingTimeout = layerConfig.getTimeOut();
        }
        // Activity and items must be stored before the loop because createLoader reads the
        // activity field.
        this.activity = activity;
        itemBeans = list;
        int count = 0;
        if (list != null) {
            Iterator<ItemBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                ItemBean bean = iterator.next();
                if (bean != null) {
                    String id = bean.getId();
                    ArgumentChecks.checkNotNull(id, StringDecryptor.decrypt(""));
                    // Items already held in adViews or marked true (in flight) are skipped; an id
                    // marked false has settled and may be requested again.
                    if (findAdById(id) != null || ArgumentChecks.areEqual(requestedIds.get(bean.getId()), true)) {
                    } else {
                        HashMap hashMap = requestedIds;
                        String id2 = bean.getId();
                        ArgumentChecks.checkNotNull(id2, StringDecryptor.decrypt(""));
                        // The id is marked in flight before the loader starts; if it cannot start,
                        // the mark is reset to false so a later load() retries it. Example: three
                        // items, one already held, one starts, one fails to start: count is 1 and
                        // load returns true.
                        hashMap.put(id2, true);
                        if (createLoader(bean) != null) {
                            count++;
                        } else {
                            HashMap hashMap2 = requestedIds;
                            String id3 = bean.getId();
                            ArgumentChecks.checkNotNull(id3, StringDecryptor.decrypt(""));
                            hashMap2.put(id3, false);
                        }
                    }
                }
            }
        }
        return count > 0;
    }

    @Override
    public void onOtherPrice(BidResult bidResult) {
        ArgumentChecks.checkNotNull(bidResult, StringDecryptor.decrypt(""));
        Iterator<InterstitialAdView> iterator = adViews.iterator();
        while (iterator.hasNext()) {
            Ad ad = iterator.next();
            if (bidResult.getPrice() > ad.getFloorLevel()) {
                ad.onBidResult(bidResult);
            }
        }
    }


    /**
     * Linear scan over adViews; returns the first ad whose item id matches, or null.
     */
    private final InterstitialAdView findAdById(String str) {
        Object next;
        Iterator<InterstitialAdView> iterator = adViews.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
            ItemBean bean = ((InterstitialAdView) next).getItem();
            ArgumentChecks.checkNotNull(bean, StringDecryptor.decrypt(""));
            if (ArgumentChecks.areEqual(bean.getId(), str)) {
                break;
            }
        }
        return (InterstitialAdView) next;
    }

    /**
     * Removes, through the iterator, every ad that reports it is not prepared, so the returned
     * best ad is always prepared.
     */
    private final synchronized void removeUnprepared() {
        Iterator<InterstitialAdView> iterator = adViews.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isPrepared()) {
                iterator.remove();
            }
        }
    }

    // Returns the prepared ad with the highest price, or null if there is none.
    private final InterstitialAdView pickBestAd() {
        removeUnprepared();
        Iterator<InterstitialAdView> iterator = adViews.iterator();
        // An empty list yields null and a single ad is returned as is, without comparing prices.
        Object next = !iterator.hasNext()?null:iterator.next();
        if (!iterator.hasNext()){
            return (InterstitialAdView) next;
        }
        int floorLevel = ((InterstitialAdView) next).getFloorLevel();
        do {
            Object nextObject = iterator.next();
            int i = ((InterstitialAdView) nextObject).getFloorLevel();
            // The strict comparison keeps the earliest ad on a tie. Example: prices 300, 500, 500
            // return the first 500.
            if (floorLevel < i) {
                next = nextObject;
                floorLevel = i;
            }
        } while (iterator.hasNext());
        return (InterstitialAdView) next;
    }

    /**
     * The loader takes the current state's source, this layer and the request id, plus the current
     * timeout; it is kept in loaders only when loadItem reports it started, and the null return
     * lets load() undo the in-flight mark.
     */
    private final AdLoader createLoader(ItemBean bean) {
        AdState state = currentRequest;
        ArgumentChecks.checkNotNull(state);
        InterstitialAdSource source = state.source;
        AdLoader adLoader = new AdLoader(this, source, layer, requestId);
        adLoader.setTimeoutMillis(biddingTimeout);
        if (adLoader.loadItem(activity, bean)) {
            loaders.add(adLoader);
            return adLoader;
        }
        return null;
    }

    @Override
    public InterstitialAdView getAdView() {
        // Has the side effect of pruning unprepared ads from adViews.
        return pickBestAd();
    }

    /**
     * Returns null for a null or empty input, which load() treats as empty. It works on a copy of
     * the list, but the ItemBean objects are shared, so layer 3 and the bidding flag are set on
     * each non-null item it visits, including ones it later removes.
     */
    private final List<ItemBean> filterBiddingItems(List<ItemBean> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        String str = positionConfig.getAdPositionTag();
        ArgumentChecks.checkNotNull(str, StringDecryptor.decrypt(""));
        // Read once per call; it gates the prefix rule below.
        boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
        ArrayList arrayList = new ArrayList(list);
        ListIterator listIterator = arrayList.listIterator();
        ArgumentChecks.checkNotNull(listIterator, StringDecryptor.decrypt(""));
        while (listIterator.hasNext()) {
            ItemBean bean = (ItemBean) listIterator.next();
            // Null entries are kept in the result; load() skips them.
            if (bean == null) {
                continue;
            } else {
                bean.setLayer(3);
                bean.setBidding(true);
                String adTypeId = bean.getAdTypeId();
                if (adTypeId == null) {
                    listIterator.remove();
                    continue;
                } else if (CleanerStringSets.tertiaryKeywords.contains(adTypeId)) {
                    // Ad types starting with this fixed prefix are dropped while the mediation SDK
                    // reports that its config has not loaded.
                    if (!configLoadSuccess && adTypeId.startsWith(StringDecryptor.decrypt(""))) {
                        listIterator.remove();
                        continue;
                    }
                    String id = bean.getId();
                    if (TextUtils.isEmpty(id)) {
                        listIterator.remove();
                        continue;
                    } else if (bean.getCpm() <= 0) {
                        listIterator.remove();
                        continue;
                    } else {
                        String cType = bean.getCType();
                        String idType = bean.getIdType();
                        if (!AdConfigChecker.isIdAllowed(ParametersConfig.interstitialConfigs, str, id, cType, idType)) {
                            listIterator.remove();
                        }
                    }
                } else {
                    listIterator.remove();
                }
            }
        }
        return arrayList;

    }

    @Override
    public int getState() {
        return -1;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onAdVideoSkipped(InterstitialAdView adViewOwner) {
        ArgumentChecks.checkNotNull(adViewOwner, StringDecryptor.decrypt(""));
        AdState state = currentRequest;
        if (state != null) {
            ArgumentChecks.checkNotNull(state);
            if (state.listener != null) {
                AdState state1 = currentRequest;
                ArgumentChecks.checkNotNull(state1);
                state1.listener.onAdVideoSkipped();
            }
        }
    }

    @Override
    public void onItemFailed(int loaderId, String adUnitId, AdInfo adInfo, boolean onMainThread, boolean timedOut) {
        ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adInfo, StringDecryptor.decrypt(""));
        if (timedOut) {
            return;
        }
        if (!onMainThread) {
            Message message = handler.obtainMessage(102);
            message.obj = new LoadRequest(loaderId, adUnitId, adInfo);
            message.sendToTarget();
            return;
        }
        requestedIds.put(adUnitId, false);
    }

    @Override
    public void onItemTimeout(int loaderId, String adUnitId, boolean onMainThread) {
        ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
        if (!onMainThread) {
            Message message = handler.obtainMessage(103);
            message.obj = new LoadRequest(loaderId, adUnitId, null, 4, null);
            message.sendToTarget();
            return;
        }
        requestedIds.put(adUnitId, false);
    }

    @Override
    public void onItemLoaded(int loaderId, InterstitialAdView adViewOwner, boolean onMainThread, boolean fromCache, boolean timedOut) {
        ArgumentChecks.checkNotNull(adViewOwner, StringDecryptor.decrypt(""));
        if (!onMainThread) {
            handler.obtainMessage(101, new ShowRequest(loaderId, adViewOwner, fromCache, timedOut)).sendToTarget();
            return;
        }
        // Ads served from cache are not reported as a new fill.
        if (!fromCache) {
            String adUnitId = adViewOwner.getAdUnitId();
            String adPositionTag = adViewOwner.getAdPositionTag();
            String positionId = adViewOwner.getPositionId();
            ItemBean bean = adViewOwner.getItem();
            ArgumentChecks.checkNotNull(bean, StringDecryptor.decrypt(""));
            AdStatsReporter.reportShow(adUnitId, adPositionTag, positionId, bean.getLayer(), adViewOwner.getAdType(), positionConfig.getChanceKey(), positionConfig.getChanceValue(), timedOut);
        }
        // A timed-out load leaves the in-flight mark set; otherwise the item's id is marked
        // settled so a later load() may request it again.
        if (!timedOut) {
            HashMap hashMap = requestedIds;
            ItemBean bean = adViewOwner.getItem();
            ArgumentChecks.checkNotNull(bean, StringDecryptor.decrypt(""));
            String id = bean.getId();
            ArgumentChecks.checkNotNull(id, StringDecryptor.decrypt(""));
            hashMap.put(id, false);
        }
        // The running price is raised before checkFloor, so an ad that then fails the floor still
        // lifts it. Example: currentPrice 300 and an ad at 450 push 450 to layerListener.
        if (adViewOwner.getFloorLevel() > currentPrice) {
            currentPrice = adViewOwner.getFloorLevel();
            layerListener.setFloorPrice(currentPrice);
        }
        checkFloor(adViewOwner);
    }

    public static final class DefaultConstructorMarker {
        private DefaultConstructorMarker() {
        }

        public DefaultConstructorMarker(ConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Carries a loader's failure or timeout across the handler; the int field is the loader id
     * passed by the callback.
     */
    private static final class LoadRequest {
        private int layer;
        private final String adUnitId;
        private final AdInfo adInfo;

        public LoadRequest(int layer, String adUnitId, AdInfo adInfo) {
            ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
            this.layer = layer;
            this.adUnitId = adUnitId;
            this.adInfo = adInfo;
        }

        public final String getAdUnitId() {
            return adUnitId;
        }

        public final AdInfo getAdInfo() {
            return adInfo;
        }

        public final int getLayer() {
            return layer;
        }

        /**
         * Bit 4 of the mask discards adInfo: a mask of 4 stores null whatever adInfo was, and 0
         * keeps it.
         */
        public LoadRequest(int layer, String adUnitId, AdInfo adInfo, int i, ConstructorMarker marker) {
            this(layer, adUnitId, (i & 4) != 0 ? null : adInfo);
        }
    }

    @SuppressLint("HandlerLeak")
    private final class MessageHandler extends Handler {
        public MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            ArgumentChecks.checkNotNull(message, StringDecryptor.decrypt(""));
            super.handleMessage(message);
            // 101 carries a loaded view, 102 a failure, 103 a timeout; any other code and any
            // payload of the wrong type are ignored.
            switch (message.what) {
                case 101:
                    Object obj = message.obj;
                    if (obj != null) {
                        if (obj == null) {
                            throw new NullPointerException(StringDecryptor.decrypt(""));
                        }
                        ShowRequest showRequest = (ShowRequest) obj;
                        InterstitialManager.this.onItemLoaded(showRequest.getLayer(), showRequest.getView(), true, showRequest.getSkipReport(), showRequest.getSkipRequestMark());
                        return;
                    }
                    return;
                case 102:
                    Object loadObj = message.obj;
                    boolean isLoadRequest = loadObj instanceof LoadRequest;
                    Object request = loadObj;
                    if (isLoadRequest) {
                        if (loadObj == null) {
                            throw new NullPointerException(StringDecryptor.decrypt(""));
                        }
                        LoadRequest loadRequest = (LoadRequest) request;
                        AdInfo adInfo = loadRequest.getAdInfo();
                        // The failure path requires AdInfo, which only the code 102 posts supply.
                        ArgumentChecks.checkNotNull(adInfo);
                        InterstitialManager.this.onItemFailed(loadRequest.getLayer(), loadRequest.getAdUnitId(), adInfo, true, false);
                        return;
                    }
                    return;
                case 103:
                    Object preloadObj = message.obj;
                    boolean isPreloadRequest = preloadObj instanceof LoadRequest;
                    Object preload = preloadObj;
                    if (isPreloadRequest) {
                        if (preloadObj == null) {
                            throw new NullPointerException(StringDecryptor.decrypt(""));
                        }
                        LoadRequest preloadRequest = (LoadRequest) preload;
                        InterstitialManager.this.onItemTimeout(preloadRequest.getLayer(), preloadRequest.getAdUnitId(), true);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Carries a loaded view from a loader thread to the main looper for code 101, together with
     * the fromCache and timedOut flags that onItemLoaded reads as skipReport and skipRequestMark.
     */
    private static final class ShowRequest {
        private int layer;
        private InterstitialAdView view;
        private boolean skipReport;
        private boolean skipRequestMark;

        public ShowRequest(int layer, InterstitialAdView view, boolean skipReport, boolean skipRequestMark) {
            ArgumentChecks.checkNotNull(view, StringDecryptor.decrypt(""));
            this.layer = layer;
            this.view = view;
            this.skipReport = skipReport;
            this.skipRequestMark = skipRequestMark;
        }

        public final boolean getSkipRequestMark() {
            return skipRequestMark;
        }

        public final InterstitialAdView getView() {
            return view;
        }

        public final int getLayer() {
            return layer;
        }

        public final boolean getSkipReport() {
            return skipReport;
        }
    }
}
