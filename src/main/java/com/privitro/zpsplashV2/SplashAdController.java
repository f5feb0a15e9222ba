/*
 * Loads one splash ad for a single layer of an ad position and reports what happens to it.
 * startLoad filters the position's bidding items and makes a weighted pick, then either reuses an
 * ad already in the queue or starts a SplashAdLoader, immediately or after a delay. Load, failure
 * and timeout callbacks that arrive off the main thread are re-posted to a main-looper Handler, so
 * status changes and listener calls happen there. updateStatus tells the LoaderListener the
 * layer's outcome once per change of state. Show, click and close callbacks forward to the slot's
 * callback and to several reporting helpers, using the bound position config.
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

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import zw.adconfig.AdConfigChecker;
import zw.stats.AdStatsReporter;
import zw.text.StringUtils;
import zw.core.Pair;

public final class SplashAdController implements AdLoader {

    /**
     * Runs on the main looper; message codes 101, 102 and 103 carry a load, a failure and a
     * timeout back onto the main thread.
     */
    private final Handler handler;
    /**
     * Holds loaded ads: cacheAd adds to it and getCurrentAd reads the prepared one. startLoad
     * checks it first, so an ad already here skips a new bid.
     */
    private final  com.privitro.zpinterstitialV2.AdQueue adQueue;
    private SplashManager.AdSlot slot;
    private final  LoaderListener listener;
    // 101 idle, 102 bidding, 103 loaded, 104 failed
    private int status;
    /**
     * Timeout in milliseconds handed to each loader; the 2000 default is replaced by the
     * position's parameters whenever startLoad finds them.
     */
    private long biddingTimeout;
    /**
     * Wait in milliseconds before bidding starts; a value of 0 or less makes startLoad bid at once
     * on the calling thread.
     */
    private long biddingDelay;
    /**
     * Activity from the latest startLoad; startBidding reads it, possibly later from the delayed
     * runnable.
     */
    private Activity activity;
    private ItemBean currentItem;
    /**
     * Set through setRequestId and passed to each loader, and used as the bid token of a queued
     * ad, so it has to be set before startLoad.
     */
    private String requestId;
    /**
     * Position config; when null, startLoad fails and the exposure, show, click and close handlers
     * report nothing.
     */
    private AdPositionInfo adConfig;
    /**
     * Layer index passed to the listener and to the event reporters.
     */
    private int layer;

    static {
        new Companion();
    }

    /**
     * Status starts idle with the default timeout and delay; slot must be non-null because its
     * config is read at once.
     */
    public SplashAdController(LoaderListener loader, SplashManager.AdSlot slot, int layer) {
        biddingTimeout = 2000L;
        biddingDelay = 1500L;
        status = 101;
        adQueue =new  com.privitro.zpinterstitialV2.AdQueue();
        handler = new MainHandler();
        this.slot = slot;
        listener = loader;
        adConfig = slot.config;
        this.layer = layer;
    }

    private final void cacheAd(com.privitro.zpsplashV2.SplashAd ad) {
        adQueue.addAd(ad);
    }

    /**
     * Replaces both slot and config. startBidding reads slot.config rather than adConfig, so the
     * two are kept in step here.
     */
    @Override
    public void bindSlot(SplashManager.AdSlot slot) {
        adConfig = slot.config;
        this.slot = slot;
    }

    @SuppressLint("HandlerLeak")
    private final class MainHandler extends Handler {

        public MainHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Each case calls the matching public callback again with isMainThread true, so the second
         * pass takes the main-thread branch. A failure re-enters with timedOut false. Messages
         * with a null or wrongly typed obj are ignored.
         */
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 101:
                    if (message.obj != null) {
                        ShowRequest request = (ShowRequest) message.obj;
                        onAdLoaded(request.getLoaderId(), request.getAd(), true, request.isFromCache(), request.isTimedOut());
                    }
                    break;
                case 102:
                    if (message.obj instanceof AdMessage) {
                        AdMessage adMessage = (AdMessage) message.obj;
                        onAdLoadFailed(adMessage.getLoaderId(), adMessage.getItemId(), adMessage.getError(), true, false);
                    }
                    break;
                case 103:
                    if (message.obj instanceof AdMessage) {
                        AdMessage adMessage = (AdMessage) message.obj;
                        onAdLoadTimeout(adMessage.getLoaderId(), adMessage.getItemId(), true);
                    }
                    break;
            }
        }
    }

    /**
     * Price updates go straight to SplashAdBridge.dispatchAdReady with this controller and the ad.
     */
    @Override
    public void updateBidPrices(@NonNull final com.privitro.zpsplashV2.SplashAd ad) {
        com.privitro.zpsplashV2.SplashAdBridge.dispatchAdReady(this, ad);
    }

    /**
     * Sends only the exposure report, built from the ad's item and the position's chance key and
     * value.
     */
    @Override
    public void onAdExposed(com.privitro.zpsplashV2.SplashAd ad){
        AdPositionInfo config = adConfig;
        if (config != null) {
            com.privitro.utils.AdShowReporter.reportAdShow(ad.getItem().getName(), ad.getItem().getrType(), ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(), ad.getItem().getCType(), config.getChanceKey(), config.getChanceValue());
        }
    }

    /**
     * realEcpm falls back to the item name when empty. For example, an item with an empty realEcpm
     * has its name used in both show reports and as the input to parseTrailingInt. The ad is
     * marked shown before the extended event is sent, and that event includes the time since the
     * ad's load started.
     */
    @Override
    public void onAdShown(com.privitro.zpsplashV2.SplashAd ad){
        AdPositionInfo config = adConfig;
        if (config != null) {
            String realEcpm = ad.getItem().getRealEcpm();
            if (TextUtils.isEmpty(realEcpm)) {
                realEcpm = ad.getItem().getName();
            }
            PriviTroSdk.getReport().onAdShow(3, realEcpm, ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(), ad.getItem().getCType(), config.getChanceKey(), config.getChanceValue());

            com.privitro.utils.AdShowReporter.reportAdShow(realEcpm, ad.getItem().getrType(), ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(), ad.getItem().getCType(), config.getChanceKey(), config.getChanceValue());
            ad.markShown();

            Pair<String, String> lookupAdType = com.privitro.utils.AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
            String component1 = lookupAdType.getFirst();
            String component2 = lookupAdType.getSecond();
            com.privitro.utils.AdEventReporter.reportAdExtended(ad.getAdPositionTag(), config.getChanceValue(), ad.getBidToken(), ad.isCached(), SystemClock.elapsedRealtime() - ad.getLoadStartTime(), this.layer, ad.getAdUnitId(), component2, component1, com.privitro.utils.AdEventReporter.parseTrailingInt(realEcpm), true);
            // The native config for the position tag may be absent from the map, in which case
            // null is passed.
            AdConfigChecker.recordAdShow(component1, component2, ParametersConfig.nativeConfigs.get(config.getAdPositionTag()), config.getAdPositionTag(), ad.getItem());
            com.privitro.new1.AdEventDispatcher.getInstance().dispatch(ad);
        }
    }

    /**
     * The slot callback hears about the click before any report is sent. The number parsed for the
     * indexed event comes from the item name, not from realEcpm as in onAdShown.
     */
    @Override
    public void onAdClicked(com.privitro.zpsplashV2.SplashAd ad){
        AdPositionInfo config = adConfig;
        if (config != null) {
            SplashManager.AdSlot slot = this.slot;
            if (slot != null) {
                if (slot.callback != null) {
                    slot.callback.onAdClicked();
                }
            }
            AdStatsReporter.reportClick(ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(), ad.getAdType(), config.getChanceKey(), config.getChanceValue());
            Pair<String, String> lookupAdType = com.privitro.utils.AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
            String component1 = lookupAdType.getFirst();
            String component2 = lookupAdType.getSecond();
            com.privitro.utils.AdEventReporter.reportAdIndexed(ad.getAdPositionTag(), config.getChanceValue(), ad.getBidToken(), SystemClock.elapsedRealtime() - ad.getLoadStartTime(), this.layer, ad.getAdUnitId(), component2, component1, com.privitro.utils.AdEventReporter.parseTrailingInt(ad.getItem().getName()));
        }
    }

    /**
     * The slot callback is told first, then a group event with the time since the load started.
     */
    @Override
    public void onAdClosed(com.privitro.zpsplashV2.SplashAd ad){
        AdPositionInfo config = adConfig;
        if (config != null) {
            SplashManager.AdSlot slot = this.slot;
            if (slot != null) {
                if (slot.callback != null) {
                    slot.callback.onAdClosed();
                }
            }
            Pair<String, String> lookupAdType = com.privitro.utils.AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
            String component1 = lookupAdType.getFirst();
            String component2 = lookupAdType.getSecond();
            com.privitro.utils.AdEventReporter.reportAdGroupEvent(ad.getAdPositionTag(), config.getChanceValue(), ad.getBidToken(), SystemClock.elapsedRealtime() - ad.getLoadStartTime(), layer, ad.getAdUnitId(), component2, component1);
        }
    }

    /**
     * Unlike the other ad callbacks, this one does not check adConfig and sends no report; it only
     * notifies the slot callback.
     */
    @Override
    public void onAdFailed(com.privitro.zpsplashV2.SplashAd ad){
        SplashManager.AdSlot slot = this.slot;
        if (slot != null) {
            SplashAdCallback callback = slot.callback;
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }


    @Override
    public void onBidLoss(@NonNull com.privitro.BidResult result) {
        com.privitro.zpsplashV2.SplashAdBridge.dispatchBidResult(this, result);
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns true when an ad is ready or a bid is pending. A call while status is 102 returns
     * true at once without bidding again. A null config, or no candidate item, sets 104 and
     * returns false without telling the listener. A queued ad is muted, given the request id as
     * its bid token and reported as selected. Otherwise status becomes 102 and a loader is
     * started.
     */
    @Override
    public boolean startLoad(Activity activity){
        if (status == 102) {
            return true;
        } else {
            AdPositionInfo config = adConfig;
            if (config == null) {
                status = 104;
                return false;
            } else {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ParameterBean parameterBean = ParametersConfig.getPositionParameterBean(config.getAdPositionTag());
                if (parameterBean != null) {
                    biddingTimeout = parameterBean.getTtmBiddingTimeOut();
                    biddingDelay = parameterBean.getTtmBiddingDelayTime();
                }
                List bestBeans = AdUtils.getTtmBiddingItems(config.getAdPositionTag());
                final ItemBean bestBean = pickBestBean(bestBeans);
                if (bestBean == null) {
                    status = 104;
                    return false;
                } else {
                    this.activity = activity;
                    currentItem = bestBean;
                    com.privitro.new1.Ad ad = getCurrentAd();
                    if (ad != null) {
                        ad.setMuted(true);
                        ad.setBidToken(requestId);
                        updateStatus(true);
                        return true;
                    } else {
                        status = 102;
                        boolean bidFlag;
                        // With a delay, true is returned before the loader exists; if loadAd later
                        // refuses, updateStatus(false) reports the layer empty. Without a delay, a
                        // refused load sets 104 directly, so the listener is not called and only
                        // the false return reports it.
                        if (biddingDelay > 0) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    if (startBidding(bestBean) == null) {
                                        updateStatus(false);
                                    }

                                }
                            }, biddingDelay);
                            bidFlag = true;
                        } else {
                            SplashAdLoader bidding = startBidding(bestBean);
                            bidFlag = true;
                            if (bidding == null) {
                                status = 104;
                                bidFlag = false;
                            }
                        }
                        return bidFlag;
                    }
                }
            }
        }
    }

    /**
     * A fresh loader is built for each bid with the slot's config, layer and request id. It
     * returns null when loadAd reports it could not start.
     */
    private final SplashAdLoader startBidding(ItemBean bean) {
        SplashAdLoader task = new SplashAdLoader(this, slot.config, layer, requestId);
        task.setTimeoutMillis(biddingTimeout);
        return task.loadAd(activity, bean) ? task : null;
    }

    /**
     * A failure flagged as timedOut is dropped here. An off-main-thread call posts message 102,
     * which comes back through handleMessage with isMainThread true.
     */
    @Override
    public void onAdLoadFailed(int loaderId, String itemId, com.privitro.new1.AdInfo error, boolean isMainThread, boolean timedOut) {
        if (timedOut) {
            return;
        }
        if (!isMainThread) {
            Message message = handler.obtainMessage(102);
            message.obj = new AdMessage(loaderId, itemId, error);
            message.sendToTarget();
        } else {
            updateStatus(false);
        }
    }

    /**
     * The same hand-off as onAdLoadFailed, using message 103 with a null error, ending in the
     * layer being reported empty.
     */
    @Override
    public void onAdLoadTimeout(int loaderId, String itemId, boolean isMainThread) {
        if (!isMainThread) {
            Message message = handler.obtainMessage(103);
            message.obj = new AdMessage(loaderId, itemId, null);
            message.sendToTarget();
        } else {
            updateStatus(false);
        }
    }

    /**
     * The ad is queued even when timedOut, so a late ad can still be used by a later startLoad.
     * Only an ad that arrives in time marks the layer selected.
     */
    @Override
    public void onAdLoaded(int loaderId, com.privitro.zpsplashV2.SplashAd ad, boolean isMainThread, boolean fromCache, boolean timedOut) {
        if (!isMainThread) {
            handler.obtainMessage(101, new ShowRequest(loaderId, ad, fromCache, timedOut)).sendToTarget();
        } else {
            cacheAd(ad);
            if (!timedOut) {
                updateStatus(true);
            }
        }
    }

    /**
     * Resets only status; the queued ads, current item, activity and request id stay in place.
     */
    @Override
    public void reset() {
        status = 101;
    }

    @Override
    public com.privitro.zpsplashV2.SplashAd getCurrentAd() {
        return (com.privitro.zpsplashV2.SplashAd)adQueue.getPreparedAd();
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * Works on a copy, so the caller's list keeps its entries, but each item itself is changed to
     * layer 4 and marked as bidding. An item is dropped when its ad type is not in
     * secondaryKeywords, when it matches the extra pattern while the mediation config has not
     * loaded, or when it has an empty id, a cpm of 0 or less, or an id the native config does not
     * allow. For example, items with cpm 0 and cpm 5 leave only the second. Null entries are kept
     * and reach pickWeightedItem.
     */
    private final ItemBean pickBestBean(List<ItemBean> list) {
        if (list != null) {
            if (list != null && !list.isEmpty()) {
                if (adConfig != null) {
                    AdPositionInfo config = adConfig;
                    String adPositionTag = null;
                    if (config != null) {
                        adPositionTag = config.getAdPositionTag();
                    }
                    if (adPositionTag != null) {
                        boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
                        List<ItemBean> candidates = new ArrayList<ItemBean>(list);
                        ListIterator<ItemBean> listIterator = candidates.listIterator();
                        while (listIterator.hasNext()) {
                            boolean isContained;
                            ItemBean bean = listIterator.next();
                            if (bean != null) {
                                bean.setLayer(4);
                                bean.setBidding(true);
                                String adTypeId = bean.getAdTypeId();
                                if (adTypeId != null && com.privitro.new1.CleanerStringSets.secondaryKeywords.contains(adTypeId)) {
                                    isContained = true;
                                } else {
                                    isContained = false;
                                }
                                if (isContained) {
                                    if (!configLoadSuccess && StringUtils.matches(adTypeId, com.vallelia.cleaner.StringDecryptor.decrypt(""), false, 2, null)) {
                                        listIterator.remove();
                                    } else {
                                        String id = bean.getId();
                                        if (TextUtils.isEmpty(id)) {
                                            listIterator.remove();
                                        } else {
                                            if (bean.getCpm() <= 0) {
                                                listIterator.remove();
                                            } else {
                                                String cType = bean.getCType();
                                                String idType = bean.getIdType();
                                                if (!AdConfigChecker.isIdAllowed(ParametersConfig.nativeConfigs, adPositionTag, id, cType, idType)) {
                                                    listIterator.remove();
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    listIterator.remove();
                                }
                            }
                        }
                        return AdUtils.pickWeightedItem(candidates);
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Notifies only on a change of state: two successes in a row give one onLayerSelected. A move
     * from 103 to 104 still calls onLayerEmpty.
     */
    private final void updateStatus(boolean isSuccess) {
        if (isSuccess) {
            if (status != 103) {
                status = 103;
                listener.onLayerSelected(layer);
            }
        } else if (status != 104) {
            status = 104;
            listener.onLayerEmpty(layer);
        }
    }

    /**
     * Carries the arguments of onAdLoaded across the handler so they can be replayed on the main
     * thread.
     */
    private static final class ShowRequest {
        private int loaderId;
        private com.privitro.zpsplashV2.SplashAd ad;
        private boolean fromCache;
        private boolean timedOut;

        public ShowRequest(int loaderId, com.privitro.zpsplashV2.SplashAd ad, boolean fromCache, boolean timedOut) {
            this.loaderId = loaderId;
            this.ad = ad;
            this.fromCache = fromCache;
            this.timedOut = timedOut;
        }

        public final boolean isTimedOut() {
            return timedOut;
        }

        public final com.privitro.zpsplashV2.SplashAd getAd() {
            return ad;
        }

        public final int getLoaderId() {
            return  loaderId;
        }

        public final boolean isFromCache() {
            return fromCache;
        }
    }

    /**
     * Carries failure and timeout arguments across the handler; error is null for timeouts.
     */
    private static final class AdMessage{

        private final String itemId;
        private final com.privitro.new1.AdInfo error;
        private int loaderId;

        public AdMessage(int loaderId, String itemId, com.privitro.new1.AdInfo error) {
            this.loaderId =loaderId;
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
            return  this.loaderId;
        }
    }

    /**
     * Has only a private constructor and no members; the static block in the outer class creates
     * one instance and keeps no reference to it.
     */
    public static final class Companion {
        private Companion() {
        }
    }

}
