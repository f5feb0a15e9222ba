/*
 * Runs one layer of interstitial ad loading. It filters the configured items down to those valid
 * for its layer, starts several loaders in parallel, and settles the layer once as succeeded or
 * failed through the LayerListener. The state moves from 101 (idle) to 102 (loading) in load, then
 * to 103 (success) or 104 (failed), mostly through finish. Callbacks that arrive off the main
 * thread are reposted through MainHandler so that state changes and queue updates run on the main
 * looper. Loaded ads collect in adQueue, which load can reuse as a cache and getAdView serves
 * from. Show, click, close, skip and reward events go to the request's listener and are reported
 * with the chance key and value.
 */
package com.privitro.zpinterstitialV2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.privitro.utils.AdShowReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import zw.adconfig.AdConfigChecker;
import zw.Logging.Logger;
import zw.core.Pair;
import zw.stats.AdStatsReporter;

/**
 * Acts both as the manager the controller drives (load, getAdView, destroy) and as the listener
 * each AdLoader and ad view calls back into.
 */
class InterstitialLoader implements InterstitialAdManager, com.privitro.zpinterstitialV2.InterstitialAdListener {
    private Activity activity;
    /**
     * Milliseconds after load during which a cached ad finishes the layer only if no other loader
     * is still running; after this, any cached ad finishes it.
     */
    private long bestWaitTime;
    /**
     * Items not yet tried in this round; loadNextAd removes each picked item, so no item is tried
     * twice.
     */
    private List<ItemBean> candidates;
    /**
     * Holds the caller's listener and ad source; bindAdData can replace it between rounds.
     */
    private InterstitialAdController.AdState request;
    private LayerListener layerListener;
    private InterstitialAdSource chanceConfig;
    private AdQueue adQueue;
    private Long requestTime;
    private long startTime;
    int layer;
    private List<AdLoader> loaders;
    private String requestId;
    /**
     * parallelNum caps how many loaders load starts at once, while loadDeep caps how many loaders
     * a round can create in total, including replacements started by tryLoadNext.
     */
    private int parallelNum;
    private int loadDeep;
    /**
     * 101 idle, 102 loading, 103 succeeded, 104 failed, as read by isReady, isSuccess and finish.
     */
    private int state;
    /**
     * Passed to every AdLoader this layer creates.
     */
    private long timeoutMillis;
    /**
     * Bound to the main looper, so its messages and the best-wait runnable run on the main thread.
     */
    private final Handler mainHandler;

    InterstitialLoader(@NonNull LayerListener layerListener, @NonNull InterstitialAdController.AdState adState, int layer) {
        // These defaults apply until load finds a layer config, which overwrites all four tuning
        // values.
        this.state = 101;
        this.parallelNum = 2;
        this.loadDeep = 6;
        this.bestWaitTime = 1000L;
        this.timeoutMillis = 1500L;
        this.adQueue = new AdQueue();
        this.mainHandler = new MainHandler();
        this.request = adState;
        this.layerListener = layerListener;
        this.chanceConfig = adState.source;
        this.layer = layer;
        this.loaders = new ArrayList();
        // Layer 0 starts 3 loaders at once and the other layers start 2, with a depth of 9 for
        // every layer, so the depth of 6 set above never takes effect.
        if (layer != 0) {
            this.parallelNum = 2;
            this.loadDeep = 9;
        } else {
            this.parallelNum = 3;
            this.loadDeep = 9;
        }

    }

    /**
     * A loader counts as alive if it is loading and not timed out, or if it has loaded; an empty
     * loader list therefore counts as all failed. For example, with one loader at 104 and one
     * timed out while still at 102, the result is true and the layer finishes as failed.
     */
    private boolean isAllLoadFailed() {
        Iterator iterator = this.loaders.iterator();

        boolean allFailed;
        while(true) {
            if (iterator.hasNext()) {
                AdLoader loader = (AdLoader)iterator.next();
                // a loader still loading (and not timed out) or already loaded counts as not failed
                if ((loader.timedOut || loader.state != 102) && loader.state != 103) {
                    continue;
                }

                allFailed = false;
                break;
            }

            allFailed = true;
            break;
        }

        // finish is guarded by state, so repeated failure checks report and notify only once.
        if (allFailed) {
            this.finish(false, false);
        }

        return allFailed;
    }

    /**
     * Picks items by weight until an AdLoader accepts one. Items whose loadItem returns false are
     * dropped, and the next item is tried. Returns null when the candidates run out or the depth
     * is reached.
     */
    private AdLoader loadNextAd() {
        while(!CollectionUtils.isEmpty(this.candidates)) {
            // loaders is cleared only in load, so this counts every loader created in the round.
            // With a loadDeep of 9, a tenth loader is never created, even after earlier ones have
            // failed.
            if (this.loaders.size() >= this.loadDeep) {
                Logger.log("", this.layer + StringDecryptor.decrypt("") + this.loadDeep);
                return null;
            }

            ItemBean item = AdUtils.pickWeightedItem(this.candidates);
            // The item is removed before loading, so an item that is rejected is not picked again.
            this.candidates.remove(item);
            AdLoader loader = new AdLoader(this, this.request.source, this.layer, this.requestId);
            loader.setTimeoutMillis(this.timeoutMillis);
            if (loader.loadItem(this.activity, item)) {
                this.loaders.add(loader);
                return loader;
            }
        }

        return null;
    }

    @Override
    public void onAdExposed(@NonNull InterstitialAdView ad) {
        this.handleAdShow(ad);
    }

    @Override
    public void onAdClicked(@NonNull InterstitialAdView ad) {
        this.handleAdClick(ad);
    }

    /**
     * Reports a show with the item's real eCPM, or with its name when the eCPM is empty, and
     * records the show time on the view.
     */
    public void handleAdShow(@NonNull InterstitialAdView adView) {
        String ecpm = adView.getItem().getRealEcpm();
        if (TextUtils.isEmpty(ecpm)) {
            ecpm = adView.getItem().getName();
        }

        PriviTroSdk.getReport().onAdShow(1, ecpm, adView.getAdUnitId(), adView.getAdPositionTag(), adView.getPositionId(), adView.getItem().getLayer(), adView.getItem().getCType(), this.chanceConfig.getChanceKey(), this.chanceConfig.getChanceValue());
        AdShowReporter.reportAdShow(ecpm, adView.getItem().getrType(), adView.getAdUnitId(), adView.getAdPositionTag(), adView.getPositionId(), adView.getItem().getLayer(), adView.getItem().getCType(), this.chanceConfig.getChanceKey(), this.chanceConfig.getChanceValue());
        adView.recordShowTime();
        Pair<String, String> typeInfo = AdEventReporter.resolveNames(adView.getItem().getAdTypeId());
        // The duration is measured from the view's start time. The trailing number comes from the
        // same string as the eCPM, which may be the item's name.
        AdEventReporter.reportAdExtended(adView.getAdPositionTag(), this.chanceConfig.getChanceValue(), adView.getAdSource(), adView.canShow(), SystemClock.elapsedRealtime() - adView.getStartTime(), this.layer, adView.getAdUnitId(), typeInfo.getFirst(), typeInfo.getSecond(), AdEventReporter.parseTrailingInt(ecpm), false);
        AdConfigChecker.recordAdShow(typeInfo.getSecond(), typeInfo.getFirst(), ParametersConfig.interstitialConfigs.get(this.chanceConfig.getAdPositionTag()), this.chanceConfig.getAdPositionTag(), adView.getItem());
    }

    /**
     * Tells the listener about the click, and a bid listener also receives onBidFail with the
     * view's params. The click is then reported with the time elapsed since the view loaded.
     */
    public void handleAdClick(@NonNull InterstitialAdView adView) {
        if (this.request != null && this.request.listener != null) {
            this.request.listener.onAdClicked();
            if (this.request.listener instanceof InterstitialBidListener) {
                ((InterstitialBidListener)this.request.listener).onBidFail(AdUtils.buildParamsMap(adView, this.chanceConfig.getChanceKey(), this.chanceConfig.getChanceValue()));
            }
        }

        AdStatsReporter.reportClick(adView.getAdUnitId(), adView.getAdPositionTag(), adView.getPositionId(), adView.getItem().getLayer(), adView.getAdType(), this.chanceConfig.getChanceKey(), this.chanceConfig.getChanceValue());
        Pair<String, String> typeInfo = AdEventReporter.resolveNames(adView.getItem().getAdTypeId());
        AdEventReporter.reportAdIndexed(adView.getAdPositionTag(), this.chanceConfig.getChanceValue(), adView.getAdSource(), SystemClock.elapsedRealtime() - adView.getLoadTime(), this.layer, adView.getAdUnitId(), typeInfo.getFirst(), typeInfo.getSecond(), AdEventReporter.parseTrailingInt(adView.getItem().getName()));
    }

    /**
     * Notifies the listener that the ad closed and reports the close with the time elapsed since
     * the view loaded.
     */
    public void handleAdClose(@NonNull InterstitialAdView adView) {
        if (this.request != null && this.request.listener != null) {
            this.request.listener.onAdClosed();
        }

        Pair<String, String> typeInfo = AdEventReporter.resolveNames(adView.getItem().getAdTypeId());
        AdEventReporter.reportAdEvent(adView.getAdPositionTag(), this.chanceConfig.getChanceValue(), adView.getAdSource(), SystemClock.elapsedRealtime() - adView.getLoadTime(), this.layer, adView.getAdUnitId(), typeInfo.getFirst(), typeInfo.getSecond());
    }

    @Override
    public void onAdClosed(@NonNull InterstitialAdView ad) {
        this.handleAdClose(ad);
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public boolean load(Activity activity) {
        if (this.state == 102) {
            return true;
        } else {
            this.startTime = SystemClock.elapsedRealtime();
            this.requestTime = SystemClock.elapsedRealtime();
            this.state = 102;
            this.loaders.clear();
            // A cached ad skips loading entirely: onItemLoaded with fromCache set leads to
            // finish(true, true), which reports the current queue size as cachedCount.
            InterstitialAdView cachedAd = (InterstitialAdView)this.adQueue.getPreparedAd();
            if (cachedAd != null) {
                cachedAd.setFromCache(true);
                cachedAd.setBidToken(this.requestId);
                this.onItemLoaded(0, cachedAd, true, true, false);
                return true;
            } else {
                // Candidates are filtered per layer, so each layer sees only the items assigned to
                // it that pass the price and id checks.
                List<ItemBean> items = this.filterCandidates(AdUtils.getParallelItems(this.chanceConfig.getAdPositionTag()), this.layer);
                if (CollectionUtils.isEmpty(items)) {
                    this.state = 104;
                    return false;
                } else {
                    AdConfigChecker.recordLoadStart(this.chanceConfig.getAdPositionTag(), this.layer);
                    // Values from the layer config replace both the constructor defaults and the
                    // layer-based defaults.
                    ParameterBean.LayerConf layerConfig = ParametersConfig.getLayerConfig(ParametersConfig.interstitialConfigs, this.chanceConfig.getAdPositionTag(), this.layer);
                    if (layerConfig != null) {
                        this.parallelNum = layerConfig.getParalNum();
                        this.loadDeep = layerConfig.getLoadDeep();
                        this.bestWaitTime = layerConfig.getBestWaitTime();
                        this.timeoutMillis = layerConfig.getTimeOut();
                    }

                    // The activity is held only until finish clears it.
                    this.activity = activity;

                    this.candidates = items;
                    int started = 0;

                    // start up to parallelNum loaders at once
                    while(!CollectionUtils.isEmpty(this.candidates)) {
                        AdLoader loader = this.loadNextAd();
                        if (loader == null) {
                            break;
                        }

                        ++started;
                        // The count goes up only when a loader is actually created, because
                        // loadNextAd skips rejected items itself. With parallelNum 3 and five
                        // items, where the second item is rejected, items 1, 3 and 4 start and
                        // item 5 is left for replacements. Since the check follows the increment,
                        // a parallelNum of zero or less still starts one loader.
                        if (started >= this.parallelNum) {
                            break;
                        }
                    }

                    if (started <= 0) {
                        this.state = 104;
                        return false;
                    } else {
                        // The timer lets a cached ad finish the layer once the best wait time has
                        // passed, even if other loaders are still running. If nothing is cached by
                        // then, it does nothing, and later callbacks decide the outcome.
                        this.mainHandler.postAtTime(new Runnable() {
                            @Override
                            public void run() {
                                if (InterstitialLoader.this.isReady()) {
                                    InterstitialLoader.this.loadIfNeeded();
                                }

                            }
                        }, SystemClock.uptimeMillis() + this.bestWaitTime);
                        AdStatsReporter.reportLoadStart(this.chanceConfig.getAdPositionTag(), this.layer, this.chanceConfig.getChanceKey(), this.chanceConfig.getChanceValue());
                        return true;
                    }
                }
            }
        }
    }

    // Finishes with success once an ad is cached: right away after the best wait time,
    // before that only when no other loader is still loading.
    private void loadIfNeeded() {
        if (this.isReady()) {
            if (this.adQueue.size() > 0 && !this.isSuccess()) {
                // Example: with a bestWaitTime of 1000 ms, an ad cached at 400 ms while another
                // loader is still at 102 and not timed out does not finish the layer. Finishing
                // then waits for that loader to settle or for the timer.
                if (SystemClock.elapsedRealtime() - this.startTime <= this.bestWaitTime) {
                    Iterator iterator = this.loaders.iterator();

                    boolean stillLoading;
                    while(true) {
                        if (iterator.hasNext()) {
                            AdLoader loader = (AdLoader)iterator.next();
                            // Timed-out loaders do not hold back success, even if their state is
                            // still 102.
                            if (loader.timedOut || loader.state != 102) {
                                continue;
                            }

                            stillLoading = true;
                            break;
                        }

                        stillLoading = false;
                        break;
                    }

                    if (!stillLoading) {
                        this.finish(true, false);
                    }

                } else {
                    this.finish(true, false);
                }
            }
        }
    }

    public boolean isReady() {
        return 102 == this.state;
    }

    public boolean isSuccess() {
        return 103 == this.state;
    }

    /**
     * Each outcome reports and notifies the listener only when the state changes into it. The
     * activity is released on every call.
     */
    private void finish(boolean success, boolean fromCache) {
        this.activity = null;
        if (success) {
            if (this.state != 103) {
                this.state = 103;
                this.reportLoad(fromCache, 200);
                this.layerListener.onLayerReady(this.layer);
            }
        } else if (this.state != 104) {
            this.state = 104;
            this.reportLoad(fromCache, 201);
            this.layerListener.onLayerFailed(this.layer);
        }

    }

    /**
     * The replacement loader is started before the failure check, so the check counts it as alive
     * and does not end the layer while a new attempt is running.
     */
    private void tryLoadNext() {
        if (this.isReady()) {
            this.loadNextAd();
            this.isAllLoadFailed();
        }
    }

    @Override
    public void onAdVideoSkipped(@NonNull InterstitialAdView adView) {
        if (this.request != null && this.request.listener != null) {
            this.request.listener.onAdVideoSkipped();
        }
    }

    @Override
    public void onItemFailed(int loaderId, String adUnitId, @NonNull AdInfo info, boolean onMainThread, boolean timedOut) {
        if (!timedOut) {
            if (!onMainThread) {
                // Off-main-thread failures are sent as message 102 and replayed on the main thread
                // with onMainThread set.
                Message message = this.mainHandler.obtainMessage(102);
                message.obj = new AdEvent(loaderId, adUnitId, info);
                message.sendToTarget();
            } else {
                this.tryLoadNext();
            }
        }
    }

    @Override
    public void onItemTimeout(int loaderId, String adUnitId, boolean onMainThread) {
        // Off-main-thread timeouts are sent as message 103, carrying an AdEvent with no AdInfo.
        if (!onMainThread) {
            Message message = this.mainHandler.obtainMessage(103);
            message.obj = new AdEvent(loaderId, adUnitId, null);
            message.sendToTarget();
        } else {
            this.tryLoadNext();
        }
    }

    @Override
    public void onItemLoaded(int loaderId, @NonNull InterstitialAdView adView, boolean onMainThread, boolean fromCache, boolean timedOut) {
        if (!onMainThread) {
            Message message = this.mainHandler.obtainMessage(101, new ShowRequest(loaderId, adView, fromCache, timedOut));
            message.sendToTarget();
        } else if (fromCache) {
            this.finish(true, true);
        } else {
            this.adQueue.addAd(adView);
            // A load that arrives after its loader timed out still goes into the queue, but it can
            // finish the layer only while the round is still loading.
            if (timedOut) {
                if (this.state == 102) {
                    this.loadIfNeeded();
                }
            } else {
                this.loadIfNeeded();
            }
        }

    }

    @Override
    public InterstitialAdView getAdView() {
        return (InterstitialAdView) this.adQueue.getPreparedAd();
    }

    @Nullable
    private List<ItemBean> filterCandidates(@Nullable List<ItemBean> items, int layer) {
        if (items != null && !items.isEmpty()) {
            String adPositionTag = this.chanceConfig.getAdPositionTag();
            boolean backupIdProtect = false;
            ParameterBean placementConfig = ParametersConfig.getPlacementConfig(ParametersConfig.interstitialConfigs, adPositionTag);
            if (placementConfig != null) {
                backupIdProtect = placementConfig.isBackupIdProtectEnable();
            }

            if (!AdConfigChecker.isLayerAllowed(ParametersConfig.interstitialConfigs, adPositionTag, layer)) {
                return null;
            } else {
                boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
                HashMap params = new HashMap();
                params.put(StringDecryptor.decrypt(""), layer);
                params.put(StringDecryptor.decrypt(""), adPositionTag);
                params.put(StringDecryptor.decrypt(""), this.chanceConfig.getChanceKey());
                params.put(StringDecryptor.decrypt(""), this.chanceConfig.getChanceValue());
                params.put(StringDecryptor.decrypt(""), configLoadSuccess);
                Analytics.getInstance().record(StringDecryptor.decrypt(""), params);
                // Filtering a copy leaves the caller's list unchanged.
                ArrayList result = new ArrayList(items);
                ListIterator iterator = result.listIterator();

                while(iterator.hasNext()) {
                    ItemBean item = (ItemBean)iterator.next();
                    String adTypeId = item.getAdTypeId();
                    if (adTypeId != null && CleanerStringSets.tertiaryKeywords.contains(adTypeId)) {
                        // Types with this prefix are dropped while the mediation SDK has not
                        // loaded its config.
                        if (!configLoadSuccess && adTypeId.startsWith(StringDecryptor.decrypt(""))) {
                            iterator.remove();
                        } else if (item.getLayer() != layer) {
                            iterator.remove();
                        } else {
                            String id = item.getId();
                            if (TextUtils.isEmpty(id)) {
                                iterator.remove();
                            } else if (item.getCpm() <= 0) {
                                iterator.remove();
                            } else {
                                int priceCent = item.getPriceCentOr0();
                                // The floor applies only when it is positive. For example, with a
                                // floor of 50 an item priced at 30 cents is removed, and with a
                                // floor of 0 no item is removed for price.
                                if (this.layerListener.getFloorPrice() > 0 && priceCent < this.layerListener.getFloorPrice()) {
                                    iterator.remove();
                                } else {
                                    String cType = item.getCType();
                                    String idType = item.getIdType();
                                    // An item whose id is not allowed is replaced by a copy that
                                    // uses id2. When backup protection is on, id2 must itself pass
                                    // the same check.
                                    if (!AdConfigChecker.isIdAllowed(ParametersConfig.interstitialConfigs, adPositionTag, id, cType, idType)) {
                                        // fall back to the backup id
                                        String backupId = item.getId2();
                                        if (TextUtils.isEmpty(backupId)) {
                                            iterator.remove();
                                        } else if (backupIdProtect && !AdConfigChecker.isIdAllowed(ParametersConfig.interstitialConfigs, adPositionTag, backupId, cType, idType)) {
                                            iterator.remove();
                                        } else {
                                            try {
                                                // ListIterator.add inserts before the cursor, so the
                                                // next call to next() skips the clone and it is not
                                                // filtered twice.
                                                iterator.remove();
                                                ItemBean backupItem = (ItemBean)item.clone();
                                                backupItem.setId(backupItem.getId2());
                                                iterator.add(backupItem);
                                            } catch (CloneNotSupportedException e) {
                                                // the item stays removed
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        iterator.remove();
                    }
                }

                return result;
            }
        } else {
            return null;
        }
    }

    /**
     * Reports the layer outcome, where code 200 means success and 201 means failure, with the time
     * since requestTime. cachedCount is the queue size only for cache hits and is 0 otherwise.
     */
    private void reportLoad(boolean fromCache, int code) {
        int cachedCount = 0;
        if (fromCache) {
            cachedCount = this.adQueue.size();
        }

        String adPositionTag;
        if (this.request.source != null) {
            adPositionTag = this.request.source.getAdPositionTag();
        } else {
            adPositionTag = StringDecryptor.decrypt("");
        }

        String chanceValue = null;
        if (this.request.source != null) {
            chanceValue = this.request.source.getChanceValue();
        }

        AdEventReporter.reportAdFlags(adPositionTag, chanceValue, this.requestId, fromCache, cachedCount, String.valueOf(code), SystemClock.elapsedRealtime() - this.requestTime, this.layer);
    }

    @Override
    public void onAdChosen(@NonNull InterstitialAdView adView) {
        InterstitialAdManager.DefaultImpls.onAdChosen(this, adView);
    }

    @Override
    public void onOtherPrice(@NonNull BidResult result) {
        InterstitialAdManager.DefaultImpls.onOtherPrice(this, result);
    }

    @Override
    public void bindAdData(@NonNull InterstitialAdController.AdState adState) {
        this.chanceConfig = adState.source;
        this.request = adState;
    }

    @Override
    public void destroy() {
        if (this.state != 102) {
            this.state = 101;
        }

    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAdView adView) {
        AdEventReporter.reportAdLoaded(adView.getItem().getName(), adView.getItem().getrType(), adView.getAdUnitId(), adView.getAdPositionTag(), adView.getPositionId(), adView.getItem().getLayer(), adView.getItem().getCType(), this.chanceConfig.getChanceKey(), this.chanceConfig.getChanceValue());
    }

    @Override
    public void onAdFailed(@NonNull InterstitialAdView adView) {
        AdStatsReporter.reportFailed(adView.getAdUnitId(), adView.getAdPositionTag(), adView.getPositionId(), adView.getItem().getLayer(), adView.getItem().getCType(), this.chanceConfig.getChanceKey(), this.chanceConfig.getChanceValue());
        if (this.request != null && this.request.listener != null) {
            this.request.listener.onAdFailed();
        }

    }

    @Override
    public void onAdRewarded(@NonNull InterstitialAdView adView) {
        if (this.request != null && this.request.listener != null) {
            this.request.listener.onAdRewarded();
            if (this.request.listener instanceof InterstitialBidListener) {
                ((InterstitialBidListener)this.request.listener).onBidWin(AdUtils.buildParamsMap(adView, this.chanceConfig.getChanceKey(), this.chanceConfig.getChanceValue()));
            }
        }

        Pair<String, String> typeInfo = AdEventReporter.resolveNames(adView.getItem().getAdTypeId());
        AdEventReporter.reportAdGroupEvent(adView.getAdPositionTag(), this.chanceConfig.getChanceValue(), adView.getAdSource(), SystemClock.elapsedRealtime() - adView.getLoadTime(), this.layer, adView.getAdUnitId(), typeInfo.getFirst(), typeInfo.getSecond());
    }

    @SuppressLint("HandlerLeak")
    private class MainHandler extends Handler {
        MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            Object obj;
            switch(message.what) {
                case 101:
                    obj = message.obj;
                    if (obj != null) {
                        InterstitialLoader.ShowRequest showRequest = (InterstitialLoader.ShowRequest)obj;
                        InterstitialLoader.this.onItemLoaded(showRequest.loaderId, showRequest.view, true, showRequest.fromCache, showRequest.timedOut);
                    }
                    break;
                case 102:
                    obj = message.obj;
                    if (obj instanceof InterstitialLoader.AdEvent) {
                        InterstitialLoader.AdEvent event = (InterstitialLoader.AdEvent)obj;
                        // Replayed failures pass timedOut as false, so they always lead to
                        // tryLoadNext.
                        InterstitialLoader.this.onItemFailed(event.loaderId, event.adUnitId, event.info, true, false);
                    }
                    break;
                case 103:
                    obj = message.obj;
                    if (obj instanceof InterstitialLoader.AdEvent) {
                        InterstitialLoader.AdEvent event = (InterstitialLoader.AdEvent)obj;
                        InterstitialLoader.this.onItemTimeout(event.loaderId, event.adUnitId, true);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Carries a failure or timeout across threads; info is null for timeouts.
     */
    private static class AdEvent {
        int loaderId;
        String adUnitId;
        AdInfo info;

        AdEvent(int loaderId, String adUnitId, AdInfo info) {
            this.loaderId = loaderId;
            this.adUnitId = adUnitId;
            this.info = info;
        }
    }

    /**
     * Carries the arguments of onItemLoaded across threads, inside message 101.
     */
    private static class ShowRequest {
        int loaderId;
        InterstitialAdView view;
        boolean fromCache;
        boolean timedOut;

        ShowRequest(int loaderId, @NonNull InterstitialAdView view, boolean fromCache, boolean timedOut) {
            this.loaderId = loaderId;
            this.view = view;
            this.fromCache = fromCache;
            this.timedOut = timedOut;
        }
    }
}
