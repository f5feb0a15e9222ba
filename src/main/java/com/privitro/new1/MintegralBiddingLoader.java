/*
 * Runs the header-bid layer of the cascade. startLoad picks a weighted configured item and starts
 * a BidManager bid. The bid's price is scaled by AdUtils.getPriceRatio and, once settled, compared
 * with the best ad the position's AdCascadeManager already holds. A winning bid sends a win notice
 * and loads its ad through an AdLoader that carries the bid token and price. A losing, late or
 * under-floor bid sends a loss notice and is reported with a PriceType. biddingState tracks the
 * bid and state tracks the layer, both using 101 initially, 102 while in progress, 103 on success
 * and 104 on failure. updateState reports layer results to the AdRevenueListener.
 */
package com.privitro.new1;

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
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdShowReporter;
import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.AdQueue;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import zw.adconfig.AdConfigChecker;
import zw.runtime.ArgumentChecks;
import zw.runtime.ConstructorMarker;
import zw.text.StringUtils;
import zw.stats.AdStatsReporter;
import zw.core.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class MintegralBiddingLoader implements AdProvider {
    private Activity activity;
    /**
     * The wall-clock start of the current bid, used for the latency in both bid reports.
     */
    private long biddingStartTime;
    /**
     * Limits the AdLoader that loads the winning ad; the default is 1500 ms.
     */
    private long biddingTimeOut;
    /**
     * How long the bid may run before the delayed runnable settles it; the default is 2000 ms.
     */
    private long biddingWaitTime;
    private int state;
    /**
     * The bid's progress, kept apart from state so that startLoad can refuse to start while either
     * one is at 102.
     */
    private int biddingState;
    private ItemBean selectedItem;
    /**
     * Set by the wait-time runnable when the bid is still at 102; a response that arrives
     * afterwards gets a loss notice.
     */
    private boolean timedOut;
    /**
     * Holds a successful response only until settleBidResult reads it.
     */
    private BidResponsed bidResponse;
    private AdCascadeManager.AdConfig adSlot;
    /**
     * Holds loaded ads; getCurrentAd returns its prepared ad, which lets startLoad reuse an ad
     * without bidding.
     */
    private final AdQueue adQueue;
    private AdSizeConfig adConfig;
    private final Handler handler;
    private String requestId;
    private int layer;
    private final AdRevenueListener listener;

    /**
     * These static accessors let the anonymous bid listener and the delayed runnable read and
     * write private state; they add no logic of their own.
     */
    public static final AdSizeConfig getAdConfig(MintegralBiddingLoader loader) {
        return loader.adConfig;
    }

    public static final void settleBid(MintegralBiddingLoader loader, ItemBean bean) {
        loader.settleBidResult(bean);
    }

    public static final long getBiddingWaitTime(MintegralBiddingLoader loader) {
        return loader.biddingWaitTime;
    }

    public static final long getBiddingStartTime(MintegralBiddingLoader loader) {
        return loader.biddingStartTime;
    }

    public static final boolean isTimedOut(MintegralBiddingLoader loader) {
        return loader.timedOut;
    }

    public static final int getBiddingState(MintegralBiddingLoader loader) {
        return loader.biddingState;
    }

    public static final void notifyBidResult(MintegralBiddingLoader loader, LoadedAd ad, ItemBean bean,
            float price, PriceType type) {
        loader.reportBidOutcome(ad, bean, price, type);
    }

    public static final void setBidResponse(MintegralBiddingLoader loader, BidResponsed response) {
        loader.bidResponse = response;
    }

    public static final void setBiddingState(MintegralBiddingLoader loader, int value) {
        loader.biddingState = value;
    }

    public static final void setTimedOut(MintegralBiddingLoader loader, boolean value) {
        loader.timedOut = value;
    }

    public MintegralBiddingLoader(AdRevenueListener listener, AdCascadeManager.AdConfig slot,
            int layer) {
        ArgumentChecks.checkNotNull(listener, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(slot, StringDecryptor.decrypt(""));
        this.biddingWaitTime = 2000L;
        this.biddingTimeOut = 1500L;
        // state and biddingState both start at 101.
        this.state = 101;
        this.biddingState = 101;
        this.adQueue = new AdQueue();
        this.handler = new MainHandler();
        this.adSlot = slot;
        this.listener = listener;
        AdSizeConfig config = slot.adInfo;
        ArgumentChecks.checkNotNull(config, StringDecryptor.decrypt(""));
        this.adConfig = config;
        this.layer = layer;
    }

    private final boolean startBidding(ItemBean bean) {
        // Stamps the start time and clears the time-out flag before every bid. A new BidManager is
        // built from the item's getPmId and getId.
        this.biddingStartTime = System.currentTimeMillis();
        this.timedOut = false;
        BidManager bidManager = new BidManager(bean.getPmId(), bean.getId());
        bidManager.setBidListener(new BidListennning() {
            @Override
            public void onFailed(String errorMsg) {
                // A failure is reported with result code 201, price 0 and the elapsed time. The
                // layer then ends at once, before the wait time runs out, so the later settle
                // finds no response and the layer already at 104.
                MintegralBiddingLoader.setBiddingState(MintegralBiddingLoader.this, 104);
                String typeName = bean.getAdTypeId();
                ArgumentChecks.checkNotNull(typeName, StringDecryptor.decrypt(""));
                Pair<String, String> typePair = AdEventReporter.resolveNames(typeName);
                String positionTag = MintegralBiddingLoader.getAdConfig(MintegralBiddingLoader.this)
                        .getAdPositionTag();
                ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
                String resultCode = String.valueOf(201);
                String id = bean.getId();
                ArgumentChecks.checkNotNull(id, StringDecryptor.decrypt(""));
                AdEventReporter.reportAdLatency(positionTag, resultCode, id, typePair.getFirst(),
                        typePair.getSecond(), 0.0F,
                        System.currentTimeMillis() - MintegralBiddingLoader.getBiddingStartTime(MintegralBiddingLoader.this));
                updateState(false, false);
            }

            @Override
            public void onSuccessed(BidResponsed response) {
                ArgumentChecks.checkNotNull(response, StringDecryptor.decrypt(""));
                MintegralBiddingLoader.setBiddingState(MintegralBiddingLoader.this, 103);
                String priceStr = response.getPrice();
                ArgumentChecks.checkNotNull(priceStr, StringDecryptor.decrypt(""));
                Float parsedPrice = StringUtils.toFloatOrNull(priceStr);
                // An unparsable price counts as 0. The raw price is multiplied by getPriceRatio,
                // so with a ratio of 100 the price "2.5" becomes 250, which is reported as 2.5
                // after the division by 100.
                float price = parsedPrice != null ? parsedPrice : 0.0F;
                float adjustedPrice = price * AdUtils.getPriceRatio();
                String typeName = bean.getAdTypeId();
                ArgumentChecks.checkNotNull(typeName, StringDecryptor.decrypt(""));
                Pair<String, String> typePair = AdEventReporter.resolveNames(typeName);
                String positionTag = MintegralBiddingLoader.getAdConfig(MintegralBiddingLoader.this)
                        .getAdPositionTag();
                ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
                String resultCode = String.valueOf(200);
                String id = bean.getId();
                ArgumentChecks.checkNotNull(id, StringDecryptor.decrypt(""));
                AdEventReporter.reportAdLatency(positionTag, resultCode, id, typePair.getFirst(),
                        typePair.getSecond(), adjustedPrice / 100.0F,
                        System.currentTimeMillis() - MintegralBiddingLoader.getBiddingStartTime(MintegralBiddingLoader.this));
                // With no wait time the response is stored and settled immediately, skipping the
                // time-out and floor checks below.
                if (MintegralBiddingLoader.getBiddingWaitTime(MintegralBiddingLoader.this) <= 0L) {
                    MintegralBiddingLoader.setBidResponse(MintegralBiddingLoader.this, response);
                    MintegralBiddingLoader.settleBid(MintegralBiddingLoader.this, bean);
                    return;
                }
                // A response that arrives after the runnable marked the bid timed out is refused
                // with a time-out loss notice; the layer was already settled.
                if (MintegralBiddingLoader.isTimedOut(MintegralBiddingLoader.this)) {
                    response.sendLossNotice(AppProxy.getContext(), BidLossCode.bidTimeOut());
                    MintegralBiddingLoader.notifyBidResult(MintegralBiddingLoader.this, null, bean,
                            adjustedPrice, PriceType.LOW_TIME_OUT);
                    return;
                }
                // A price below the item's floor is refused and never stored, so the delayed
                // settle sees no response and ends the layer.
                if (adjustedPrice < bean.getFloorPriceCent()) {
                    response.sendLossNotice(AppProxy.getContext(), BidLossCode.bidPriceNotHighest());
                    MintegralBiddingLoader.notifyBidResult(MintegralBiddingLoader.this, null, bean,
                            adjustedPrice, PriceType.LOW_FLOOR_PRICE);
                } else {
                    // The response waits here until the delayed runnable settles it.
                    MintegralBiddingLoader.setBidResponse(MintegralBiddingLoader.this, response);
                }
            }
        });
        bidManager.bid();
        // With no positive wait time nothing is scheduled, so only an arriving response settles
        // the bid; a bid that never answers leaves biddingState at 102.
        if (this.biddingWaitTime > 0L) {
            // After the wait time a still pending bid counts as timed out; the result is settled either way.
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (MintegralBiddingLoader.getBiddingState(MintegralBiddingLoader.this) == 102) {
                        MintegralBiddingLoader.setTimedOut(MintegralBiddingLoader.this, true);
                    }
                    MintegralBiddingLoader.settleBid(MintegralBiddingLoader.this, bean);
                }
            }, this.biddingWaitTime);
        }
        return true;
    }

    public void reportAdClosed(LoadedAd loadedAd) {
        ArgumentChecks.checkNotNull(loadedAd, StringDecryptor.decrypt(""));
        // Nothing is reported or forwarded while no config is set.
        AdPositionInfo config = this.adConfig;
        if (config == null) return;
        NativeAdCallback callback = this.adSlot.listener;
        if (callback != null) {
            // The slot listener hears the close first. The group report then uses the time since
            // load and this loader's layer.
            callback.onAdClosed();
        }
        ItemBean item = loadedAd.getItem();
        ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
        String typeName = item.getAdTypeId();
        ArgumentChecks.checkNotNull(typeName, StringDecryptor.decrypt(""));
        Pair<String, String> typePair = AdEventReporter.resolveNames(typeName);
        String source = typePair.getFirst();
        String platform = typePair.getSecond();
        String positionTag = loadedAd.getAdPositionTag();
        ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
        String chanceValue = config.getChanceValue();
        String token = loadedAd.getAdSource();
        long duration = SystemClock.elapsedRealtime() - loadedAd.getLoadTime();
        String id = loadedAd.getAdUnitId();
        ArgumentChecks.checkNotNull(id, StringDecryptor.decrypt(""));
        AdEventReporter.reportAdGroupEvent(positionTag, chanceValue, token, duration, layer, id, platform, source);
    }

    @Override
    public void onShow(LoadedAd loadedAd) {
        ArgumentChecks.checkNotNull(loadedAd, StringDecryptor.decrypt(""));
        AdPositionInfo config = this.adConfig;
        // The show value is the ad's floor level divided by 100, as text. Both show reports use
        // it, and it is also the string parsed for the extended report.
        String value = "" + loadedAd.getFloorLevel() / 100;
        PriviTroSdk.getReport().onAdShow(3, value, loadedAd.getAdUnitId(),
                loadedAd.getAdPositionTag(), loadedAd.getPositionId(),
                loadedAd.getItem().getLayer(), loadedAd.getItem().getCType(),
                config.getChanceKey(), config.getChanceValue());
        AdShowReporter.reportAdShow(value, loadedAd.getItem().getrType(), loadedAd.getAdUnitId(),
                loadedAd.getAdPositionTag(), loadedAd.getPositionId(),
                loadedAd.getItem().getLayer(), loadedAd.getItem().getCType(),
                config.getChanceKey(), config.getChanceValue());
        loadedAd.markShown();
        ItemBean item = loadedAd.getItem();
        ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
        String typeName = item.getAdTypeId();
        ArgumentChecks.checkNotNull(typeName, StringDecryptor.decrypt(""));
        Pair<String, String> typePair = AdEventReporter.resolveNames(typeName);
        String source = typePair.getFirst();
        String platform = typePair.getSecond();
        String positionTag = loadedAd.getAdPositionTag();
        ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
        String chanceValue = config.getChanceValue();
        String token = loadedAd.getAdSource();
        // needPay is the ad's canShow() result, and duration is measured from getShowTime.
        boolean needPay = loadedAd.canShow();
        long duration = SystemClock.elapsedRealtime() - loadedAd.getShowTime();
        String id = loadedAd.getAdUnitId();
        ArgumentChecks.checkNotNull(id, StringDecryptor.decrypt(""));
        // platform, the pair's second value, is passed before source.
        AdEventReporter.reportAdExtended(positionTag, chanceValue, token, needPay, duration, layer, id,
                platform, source, AdEventReporter.parseTrailingInt(value), true);
        // recordAdShow receives source first, then platform.
        AdConfigChecker.recordAdShow(source, platform,
                ParametersConfig.nativeConfigs.get(config.getAdPositionTag()),
                config.getAdPositionTag(), loadedAd.getItem());
    }

    @Override
    public void onClick(LoadedAd ad) {
        ArgumentChecks.checkNotNull(ad, StringDecryptor.decrypt(""));
        AdPositionInfo config = this.adConfig;
        // With a config set, the listener is called first, then the click statistics. Last comes
        // the indexed report, with the time since load and the value parsed from the item name.
        if (config == null) return;
        NativeAdCallback cb = this.adSlot.listener;
        if (cb != null) {
            cb.onAdClicked();
        }
        AdStatsReporter.reportClick(ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(),
                ad.getItem().getLayer(), ad.getAdType(), config.getChanceKey(),
                config.getChanceValue());
        ItemBean item = ad.getItem();
        ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
        String typeName = item.getAdTypeId();
        ArgumentChecks.checkNotNull(typeName, StringDecryptor.decrypt(""));
        Pair<String, String> typePair = AdEventReporter.resolveNames(typeName);
        String source = typePair.getFirst();
        String platform = typePair.getSecond();
        String positionTag = ad.getAdPositionTag();
        ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
        String chanceValue = config.getChanceValue();
        String token = ad.getAdSource();
        long duration = SystemClock.elapsedRealtime() - ad.getLoadTime();
        String id = ad.getAdUnitId();
        ArgumentChecks.checkNotNull(id, StringDecryptor.decrypt(""));
        String name = item.getName();
        int ecpmValue = AdEventReporter.parseTrailingInt(name);
        AdEventReporter.reportAdIndexed(positionTag, chanceValue, token, duration, layer, id, platform, source,
                ecpmValue);
    }

    @Override
    public boolean startLoad(Activity activity) {
        ArgumentChecks.checkNotNull(activity, StringDecryptor.decrypt(""));
        // Nothing starts while the bid or a winning-ad load is in progress (either at 102); the
        // call still returns true.
        if (this.biddingState != 102 && this.state != 102) {
            AdPositionInfo config = this.adConfig;
            String positionTag = config.getAdPositionTag();
            SystemClock.elapsedRealtime();
            ParameterBean param = ParametersConfig.getPositionParameterBean(positionTag);
            if (param != null) {
                ArgumentChecks.checkNotNull(param, StringDecryptor.decrypt(""));
                // Position parameters override the wait time and the load time-out on every start.
                this.biddingWaitTime = param.getMtgBiddingWaitTime();
                this.biddingTimeOut = param.getBiddingItemTimeOut();
            }
            ItemBean bean = selectBestItem(AdUtils.getMtgBiddingItems(positionTag));
            if (bean == null) {
                // With no eligible item, both the bid and the layer are marked failed without
                // notifying the listener.
                this.biddingState = 104;
                this.state = 104;
                return false;
            }
            this.activity = activity;
            this.selectedItem = bean;
            // A prepared ad already in the queue is reused. It is muted, tagged with the request
            // id and its floor level is passed to setRevenue, and updateState(true, true) reports
            // loaded even if the layer was already loaded.
            Ad loaded = getCurrentAd();
            if (loaded != null) {
                loaded.setMuted(true);
                loaded.setBidToken(this.requestId);
                this.listener.setRevenue(loaded.getFloorLevel());
                updateState(true, true);
                return true;
            }
            // biddingState moves to 102 before the bid starts, so a second startLoad during the
            // bid returns early.
            this.biddingState = 102;
            if (!startBidding(bean)) {
                this.biddingState = 104;
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemFailed(int loaderId, String adUnitId, AdInfo cause, boolean onMainThread,
            boolean timedOut) {
        ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(cause, StringDecryptor.decrypt(""));
        // A failure flagged as timed out is dropped. Otherwise it is reposted to the main thread,
        // or it ends the layer there.
        if (timedOut) return;
        if (!onMainThread) {
            Message msg = this.handler.obtainMessage(102);
            msg.obj = new AdMessage(loaderId, adUnitId, cause);
            msg.sendToTarget();
        } else {
            updateState(false, false);
        }
    }

    @Override
    public void onError(LoadedAd ad) {
        ArgumentChecks.checkNotNull(ad, StringDecryptor.decrypt(""));
        NativeAdCallback cb = this.adSlot.listener;
        if (cb != null) {
            // Only forwards to the slot listener; the layer state is not changed.
            cb.onAdFailed();
        }
    }

    @Override
    public void onItemTimedOut(int loaderId, String adUnitId, boolean onMainThread) {
        ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
        if (!onMainThread) {
            Message msg = this.handler.obtainMessage(103);
            // The five-argument constructor with mask 4 sets info to null.
            msg.obj = new AdMessage(loaderId, adUnitId, null, 4, null);
            msg.sendToTarget();
        } else {
            updateState(false, false);
        }
    }

    @Override
    public void onItemLoaded(int loaderId, LoadedAd ad, boolean onMainThread, boolean fromCache,
            boolean timedOut) {
        ArgumentChecks.checkNotNull(ad, StringDecryptor.decrypt(""));
        if (!onMainThread) {
            Message msg = this.handler.obtainMessage(101,
                    new AdResultEvent(loaderId, ad, fromCache, timedOut));
            msg.sendToTarget();
        } else {
            enqueueAd(ad);
            // A late ad is queued for reuse, but it neither sets revenue nor changes state.
            if (!timedOut) {
                // setRevenue receives the ad's floor level before the layer reports loaded.
                this.listener.setRevenue(ad.getFloorLevel());
                updateState(true, false);
            }
        }
    }

    @Override
    public LoadedAd getCurrentAd() {
        // The cast assumes the queue holds only LoadedAd instances.
        return (LoadedAd) this.adQueue.getPreparedAd();
    }

    // Keeps only bidding items of a supported ad type with an id, a positive cpm and a valid native config.
    private final ItemBean selectBestItem(List<ItemBean> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        String tag = this.adConfig.getAdPositionTag();
        ArgumentChecks.checkNotNull(tag, StringDecryptor.decrypt(""));
        boolean sdkReady = GMMediationAdSdk.configLoadSuccess();
        // Filters a copy, leaving the caller's list unchanged. Every non-null item is tagged as
        // layer 5 and bidding before the filters, so removed items stay tagged too; null entries
        // stay in the list.
        List<ItemBean> valid = new ArrayList<>(items);
        ListIterator<ItemBean> iterator = valid.listIterator();
        ArgumentChecks.checkNotNull(iterator, StringDecryptor.decrypt(""));
        while (iterator.hasNext()) {
            ItemBean item = iterator.next();
            if (item == null) continue;
            item.setLayer(5);
            item.setBidding(true);
            String typeName = item.getAdTypeId();
            if (typeName == null || !CleanerStringSets.primaryKeywords.contains(typeName)) {
                iterator.remove();
            } else if (!sdkReady && StringUtils.matches(typeName, StringDecryptor.decrypt(""),
                    false, 2, null)) {
                iterator.remove();
            } else {
                String itemId = item.getId();
                if (TextUtils.isEmpty(itemId)) {
                    iterator.remove();
                } else if (item.getCpm() <= 0) {
                    iterator.remove();
                } else if (!AdConfigChecker.isIdAllowed(
                        ParametersConfig.nativeConfigs, tag, itemId,
                        item.getCType(), item.getIdType())) {
                    iterator.remove();
                }
            }
        }
        // Whatever survives goes to the weighted pick; a null result makes startLoad mark both
        // states failed.
        return AdUtils.pickWeightedItem(valid);
    }

    /**
     * With bidMode set, onLayerLoaded is always called, even if the layer is already loaded.
     * success notifies only on the first move to 103, and failure only on the first move to 104.
     * For example, a loaded layer that then fails still moves from 103 to 104 and calls
     * onLayerEnded.
     */
    private final void updateState(boolean success, boolean bidMode) {
        if (bidMode) {
            if (this.state != 103) {
                this.state = 103;
            }
            this.listener.onLayerLoaded(this.layer);
        } else if (success) {
            if (this.state != 103) {
                this.state = 103;
                this.listener.onLayerLoaded(this.layer);
            }
        } else if (this.state != 104) {
            this.state = 104;
            this.listener.onLayerEnded(this.layer);
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public void onAdResult(@NonNull BidResult bidResult) {
        // Bid results and cached ads are handed to the shared AdPool together with this loader.
        AdPool.add(this, bidResult);
    }

    @Override
    public void onAdCached(@NonNull LoadedAd loadedAd) {
        AdPool.add(this, loadedAd);
    }

    @Override
    public void onClose(Ad ad) {
        // The cast assumes the closed ad is a LoadedAd; any other Ad throws ClassCastException.
        reportAdClosed((LoadedAd) ad);
    }

    @Override
    public void onLoaded(LoadedAd ad) {
        ArgumentChecks.checkNotNull(ad, StringDecryptor.decrypt(""));
        AdPositionInfo config = this.adConfig;
        // Reports the load only, and only while a config is set.
        if (config == null) return;
        AdEventReporter.reportAdLoaded(ad.getItem().getName(), ad.getItem().getrType(),
                ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(),
                ad.getItem().getLayer(), ad.getItem().getCType(),
                config.getChanceKey(), config.getChanceValue());
    }

    @Override
    public void setConfig(AdCascadeManager.AdConfig slot) {
        ArgumentChecks.checkNotNull(slot, StringDecryptor.decrypt(""));
        AdSizeConfig config = slot.adInfo;
        ArgumentChecks.checkNotNull(config, StringDecryptor.decrypt(""));
        // adConfig and the slot are replaced together, so the reports and showWinningAd use the
        // same request.
        this.adConfig = config;
        this.adSlot = slot;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public int getState() {
        return this.state;
    }

    private final void settleBidResult(ItemBean bean) {
        // A missing response, an unparsable price or a scaled price of 0 or less ends the layer
        // without any notice to the bidder.
        BidResponsed winner = this.bidResponse;
        float bid = 0.0F;
        if (winner != null) {
            String priceStr = winner.getPrice();
            if (priceStr != null) {
                Float parsed = StringUtils.toFloatOrNull(priceStr);
                if (parsed != null) {
                    bid = parsed;
                }
            }
        }
        float adjusted = bid * AdUtils.getPriceRatio();
        if (winner == null || adjusted <= 0) {
            updateState(false, false);
            return;
        }

        String tag = this.adConfig.getAdPositionTag();
        // The bid competes with the best ad held by the position's cascade manager. It wins when
        // there is no such ad, or when its scaled price is strictly greater: 250 beats 240, but a
        // tie at 250 loses.
        AdCascadeManager manager = AdEventDispatcher.getCascadeManager(tag);
        ArgumentChecks.checkNotNull(manager, StringDecryptor.decrypt(""));
        LoadedAd ad = manager.findBestAd();
        if (ad == null || adjusted > ad.getPrice()) {
            // A win sends the win notice, loads the ad with the bid token and scaled price, then
            // reports the price; showWinningAd moves state to 102.
            winner.sendWinNotice(AppProxy.getContext());
            String token = winner.getBidToken();
            ArgumentChecks.checkNotNull(token, StringDecryptor.decrypt(""));
            showWinningAd(bean, token, adjusted);
            reportBidPrice(bean, adjusted);
        } else {
            // A loss reports the competing ad as the winner under LOW_OTHER_PRICE and ends the
            // layer.
            winner.sendLossNotice(AppProxy.getContext(), BidLossCode.bidPriceNotHighest());
            reportBidOutcome(ad, bean, adjusted, PriceType.LOW_OTHER_PRICE);
            updateState(false, false);
        }
        // Cleared after either a win or a loss.
        this.bidResponse = null;
    }

    /**
     * Reports the scaled price divided by 100; for example, 250 is reported as 2.5.
     */
    private final void reportBidPrice(ItemBean item, float price) {
        String typeName = item.getAdTypeId();
        ArgumentChecks.checkNotNull(typeName, StringDecryptor.decrypt(""));
        Pair<String, String> typePair = AdEventReporter.resolveNames(typeName);
        String positionTag = this.adConfig.getAdPositionTag();
        ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
        String id = item.getId();
        ArgumentChecks.checkNotNull(id, StringDecryptor.decrypt(""));
        AdEventReporter.reportAdPrice(positionTag, id, typePair.getFirst(),
                typePair.getSecond(), price / 100.0F);
    }

    /**
     * ad is the competing winner and is null in the time-out and floor cases. Its id, source and
     * adapter are then reported as null and its price as 0.
     */
    private final void reportBidOutcome(LoadedAd ad, ItemBean item, float price, PriceType type) {
        String typeName = item.getAdTypeId();
        ArgumentChecks.checkNotNull(typeName, StringDecryptor.decrypt(""));
        Pair<String, String> bidPair = AdEventReporter.resolveNames(typeName);
        Pair<String, String> winnerPair = null;
        if (ad != null) {
            ItemBean winnerItem = ad.getItem();
            ArgumentChecks.checkNotNull(winnerItem, StringDecryptor.decrypt(""));
            String winnerTypeName = winnerItem.getAdTypeId();
            ArgumentChecks.checkNotNull(winnerTypeName, StringDecryptor.decrypt(""));
            winnerPair = AdEventReporter.resolveNames(winnerTypeName);
        }
        String positionTag = this.adConfig.getAdPositionTag();
        ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
        String id = item.getId();
        ArgumentChecks.checkNotNull(id, StringDecryptor.decrypt(""));
        String bidSource = bidPair.getFirst();
        String bidAdapter = bidPair.getSecond();
        float bidPrice = price / 100.0F;
        String winnerId = null;
        if (ad != null) {
            ItemBean winnerItem = ad.getItem();
            if (winnerItem != null) {
                winnerId = winnerItem.getId();
            }
        }
        String winnerSource = winnerPair != null ? winnerPair.getFirst() : null;
        String winnerAdapter = winnerPair != null ? winnerPair.getSecond() : null;
        // The winner's price is also divided by 100, so both prices are reported in the same
        // units.
        float winnerPrice = (ad != null ? ad.getPrice() : 0.0F) / 100.0F;
        String formattedType = AdEventReporter.priceTypeName(type);
        AdEventReporter.reportAdPriceDetails(positionTag, id, bidSource, bidAdapter, bidPrice,
                winnerId, winnerSource, winnerAdapter, winnerPrice, formattedType);
    }

    private final void showWinningAd(ItemBean bean, String token, float price) {
        // Moving state to 102 makes startLoad refuse to start another bid while the winning ad
        // loads. A failed start sets 104 without notifying the listener; later results arrive
        // through the onItem callbacks.
        this.state = 102;
        AdLoader loader = new AdLoader(this, this.adSlot.adInfo, this.layer, this.requestId);
        // The loader carries the bid token and scaled price, and biddingTimeOut limits how long it
        // may load.
        loader.setBidInfo(token, price);
        loader.setTimeout(this.biddingTimeOut);
        if (!loader.load(this.activity, bean)) {
            this.state = 104;
        }
    }

    private void enqueueAd(LoadedAd ad) {
        this.adQueue.addAd(ad);
    }

    @SuppressLint("HandlerLeak")
    private final class MainHandler extends Handler {
        public MainHandler() {
            // Bound to the main looper, so every reposted callback runs on the main thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            ArgumentChecks.checkNotNull(msg, StringDecryptor.decrypt(""));
            super.handleMessage(msg);
            switch (msg.what) {
                // Codes 101 to 103 match what onItemLoaded, onItemFailed and onItemTimedOut post,
                // and each case replays its call with onMainThread true.
                case 101:
                    Object first = msg.obj;
                    if (first != null) {
                        AdResultEvent event = (AdResultEvent) first;
                        // getAdType holds the loader id, while getFlagA and getFlagB hold
                        // fromCache and timedOut.
                        MintegralBiddingLoader.this.onItemLoaded(event.getAdType(), event.getAd(), true,
                                event.getFlagA(), event.getFlagB());
                    }
                    break;
                case 102:
                    Object second = msg.obj;
                    if (second instanceof AdMessage) {
                        AdMessage event2 = (AdMessage) second;
                        // Replayed failures pass timedOut false, so they always reach updateState.
                        MintegralBiddingLoader.this.onItemFailed(event2.getEventType(), event2.getTag(),
                                event2.getEvent(), true, false);
                    }
                    break;
                case 103:
                    Object third = msg.obj;
                    if (third instanceof AdMessage) {
                        AdMessage msgInstance = (AdMessage) third;
                        MintegralBiddingLoader.this.onItemTimedOut(msgInstance.getEventType(),
                                msgInstance.getTag(), true);
                    }
                    break;
            }
        }
    }

    /**
     * Carries a loader id (eventType), an ad unit id (tag) and an optional failure cause to the
     * handler.
     */
    private static final class AdMessage {

        private final AdInfo info;
        private int eventType;
        private final String tag;

        public AdMessage(int eventType, String tag, AdInfo info) {
            ArgumentChecks.checkNotNull(tag, StringDecryptor.decrypt(""));
            this.eventType = eventType;
            this.tag = tag;
            this.info = info;
        }

        public final String getTag() {
            return this.tag;
        }

        public final AdInfo getEvent() {
            return this.info;
        }

        public final int getEventType() {
            return this.eventType;
        }

        /**
         * When bit 4 is set in the mask, adInfo is replaced with null; the marker is ignored.
         */
        public AdMessage(int i, String str, AdInfo adInfo, int i2, ConstructorMarker marker) {
            this(i, str, (i2 & 4) != 0 ? null : adInfo);
        }
    }

    /**
     * Carries onItemLoaded's arguments across threads: adType is the loader id, flagA is fromCache
     * and flagB is timedOut.
     */
    private static final class AdResultEvent {
        private final LoadedAd ad;
        private int adType;
        private boolean flagA;
        private boolean flagB;

        public AdResultEvent(int adType, LoadedAd ad, boolean flagA, boolean flagB) {
            ArgumentChecks.checkNotNull(ad, StringDecryptor.decrypt(""));
            this.adType = adType;
            this.ad = ad;
            this.flagA = flagA;
            this.flagB = flagB;
        }

        public final boolean getFlagB() {
            return this.flagB;
        }

        public final LoadedAd getAd() {
            return this.ad;
        }

        public final boolean getFlagA() {
            return this.flagA;
        }

        public final int getAdType() {
            return this.adType;
        }
    }
}
