/*
 * Loads splash ads for one layer as a waterfall. startLoad filters the position's items down to
 * this layer and starts up to parallelNum requests, picking items by weight. It starts one more
 * each time a request fails or times out, up to loadDepth requests in total. Loaded ads go into
 * adCache. Once bestWaitTime has passed, or no request is still loading, a cached ad settles the
 * layer as selected; when every request has ended without an ad, the layer is settled as empty.
 * Each outcome is reported once to the LoaderListener. Callbacks from other threads are posted to
 * a main-looper Handler, so all state changes run on the main thread.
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
import androidx.annotation.Nullable;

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
import com.privitro.zpinterstitialV2.AdQueue;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.analytics.Analytics;
import zw.adconfig.AdConfigChecker;
import zw.stats.AdStatsReporter;
import zw.Logging;
import zw.core.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

class SplashWaterfallLoader implements AdLoader {
    /**
     * Handler message codes; code 101 carries a loaded ad. They are separate from the state
     * values, which reuse the same numbers.
     */
    private static final int MSG_LOAD_TIMEOUT = 103;
    private static final int MSG_LOAD_FAILED = 102;
    private Activity activity;
    private AdQueue adCache;
    private LoaderListener listener;
    private SplashManager.AdSlot slot;
    /**
     * Milliseconds after startLoad before a cached ad is accepted while other requests are still
     * loading.
     */
    private long bestWaitTime;
    /**
     * Remaining items for this run; createNextRequest removes each item it picks.
     */
    private List<ItemBean> candidates;

    private String requestId;
    /**
     * Caps how many requests one run can start, counting only those whose loadAd succeeded.
     */
    private int loadDepth;
    private long startTime;
    int layer;
    private AdPositionInfo positionInfo;
    private int parallelNum;
    private List<SplashAdLoader> requests;
    /**
     * Set by startLoad; reportLoad needs it, so the layer must not be settled before a load has
     * started.
     */
    private Long requestTime;
    private long timeoutMillis;
    /**
     * 101 before loading or after reset, 102 while loading, 103 once an ad is selected, 104 once
     * the layer is empty.
     */
    private int state = 101;
    private final Handler handler = new MainHandler();

    @SuppressLint("HandlerLeak")
    private class MainHandler extends Handler {
        MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override // android.os.Handler
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case SplashWaterfallLoader.MSG_LOAD_FAILED:
                    if (message.obj instanceof AdResult) {
                        AdResult result = (AdResult) message.obj;
                        SplashWaterfallLoader.this.onAdLoadFailed(result.loaderId, result.itemId, result.error, true, false);
                    }
                    break;
                case SplashWaterfallLoader.MSG_LOAD_TIMEOUT:
                    if (message.obj instanceof AdResult) {
                        AdResult result = (AdResult) message.obj;
                        SplashWaterfallLoader.this.onAdLoadTimeout(result.loaderId, result.itemId, true);
                    }
                    break;
                // Replays an off-thread onAdLoaded on the main thread with the same loader id and
                // flags.
                case 101:
                    if (message.obj != null) {
                        ShowRequest showRequest = (ShowRequest) message.obj;
                        SplashWaterfallLoader.this.onAdLoaded(showRequest.loaderId, showRequest.result, true, showRequest.fromCache, showRequest.timedOut);
                    }
                    break;
            }
        }
    }

    SplashWaterfallLoader(@NonNull LoaderListener listener, @NonNull SplashManager.AdSlot slot, int layer) {
        this.adCache = new AdQueue();
        this.parallelNum = 2;
        this.loadDepth = 6;
        this.bestWaitTime = 1000L;
        this.timeoutMillis = 1500L;
        this.slot = slot;
        this.listener = listener;
        this.positionInfo = slot.config;
        this.layer = layer;
        this.requests = new ArrayList<>();
        // The layer branch overrides the defaults above: layer 0 starts 3 requests at once and
        // other layers start 2, both with a depth of 9. A LayerConf found in startLoad can
        // override all four values.
        if (layer != 0) {
            this.parallelNum = 2;
            this.loadDepth = 9;
        } else {
            this.parallelNum = 3;
            this.loadDepth = 9;
        }
    }

    /**
     * A request keeps the layer alive if it is still loading without a timeout (loadState 102) or
     * has loaded (loadState 103). For example, with three requests where two failed and one timed
     * out while still at 102, none is alive, so the layer is settled as empty. An empty request
     * list also counts as all failed.
     */
    private boolean isAllLoadFailed() {
        boolean allFailed = true;
        Iterator<SplashAdLoader> it = this.requests.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SplashAdLoader request = it.next();
            if ((!request.timedOut && request.loadState == 102) || request.loadState == 103) {
                allFailed = false;
                break;
            }
        }
        if (allFailed) {
            updateState(false, false);
        }
        return allFailed;
    }

    /**
     * Settles the layer as selected when an ad is cached and either bestWaitTime has passed or no
     * request is still loading. For example, with bestWaitTime 1000 and an ad cached at 400 ms
     * while another request loads, it waits. If that request ends at 700 ms, the next call finds
     * nothing loading and selects.
     */
    private void fillRequests() {
        if (!isRunning()) {
            return;
        }
        if (this.adCache.size() > 0 && !isSucceeded()) {
            if (SystemClock.elapsedRealtime() - this.startTime > this.bestWaitTime) {
                updateState(true, false);
                return;
            }
            boolean hasLoading = false;
            Iterator<SplashAdLoader> it = this.requests.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SplashAdLoader request = it.next();
                if (!request.timedOut && request.loadState == 102) {
                    hasLoading = true;
                    break;
                }
            }
            if (!hasLoading) {
                updateState(true, false);
            }
        }
    }

    /**
     * Picks items by weight until one starts loading. Items whose loadAd returns false are
     * discarded, so each item is tried at most once per run. It returns null when candidates run
     * out or loadDepth is reached.
     */
    private SplashAdLoader createNextRequest() {
        SplashAdLoader request;
        ItemBean item;
        do {
            if (CollectionUtils.isEmpty(this.candidates)) {
                return null;
            }
            if (this.requests.size() >= this.loadDepth) {
                Logging.Logger.log("", this.layer + StringDecryptor.decrypt("") + this.loadDepth);
                return null;
            }
            item = AdUtils.pickWeightedItem(this.candidates);
            this.candidates.remove(item);
            // Each request reports back to this loader and carries the current requestId.
            request = new SplashAdLoader(this, this.slot.config, this.layer, this.requestId);
            request.setTimeoutMillis(this.timeoutMillis);
        } while (!request.loadAd(this.activity, item));
        this.requests.add(request);
        return request;
    }

    @Override
    public void onAdExposed(@NonNull SplashAd result) {
        AdShowReporter.reportAdShow(result.getItem().getName(), result.getItem().getrType(), result.getAdUnitId(), result.getAdPositionTag(), result.getPositionId(), result.getItem().getLayer(), result.getItem().getCType(), this.positionInfo.getChanceKey(), this.positionInfo.getChanceValue());
    }

    @Override
    public void onAdClicked(@NonNull SplashAd result) {
        if (this.slot != null && this.slot.callback != null) {
            this.slot.callback.onAdClicked();
        }
        AdStatsReporter.reportClick(result.getAdUnitId(), result.getAdPositionTag(), result.getPositionId(), result.getItem().getLayer(), result.getAdType(), this.positionInfo.getChanceKey(), this.positionInfo.getChanceValue());
        Pair<String, String> pair = AdEventReporter.resolveNames(result.getItem().getAdTypeId());
        // The elapsed time is measured from the ad's load start to the click.
        AdEventReporter.reportAdIndexed(result.getAdPositionTag(), this.positionInfo.getChanceValue(), result.getBidToken(), SystemClock.elapsedRealtime() - result.getLoadStartTime(), this.layer, result.getAdUnitId(), pair.getFirst(), pair.getSecond(), AdEventReporter.parseTrailingInt(result.getItem().getName()));
    }

    @Override
    public void onAdClosed(@NonNull SplashAd result) {
        handleAdClosed(result);
    }

    @Override
    public void reset() {
        // A running load is never reset; any other state returns to 101 so the next startLoad can
        // run.
        if (this.state != 102) {
            this.state = 101;
        }
    }

    @Override
    public void onAdShown(@NonNull SplashAd holder) {
        // The item's real eCPM string is used as the reported name when present; otherwise the
        // item name is used.
        String name = holder.getItem().getRealEcpm();
        if (TextUtils.isEmpty(name)) {
            name = holder.getItem().getName();
        }
        PriviTroSdk.getReport().onAdShow(2, name, holder.getAdUnitId(), holder.getAdPositionTag(), holder.getPositionId(), holder.getItem().getLayer(), holder.getItem().getCType(), this.positionInfo.getChanceKey(), this.positionInfo.getChanceValue());
        AdShowReporter.reportAdShow(name, holder.getItem().getrType(), holder.getAdUnitId(), holder.getAdPositionTag(), holder.getPositionId(), holder.getItem().getLayer(), holder.getItem().getCType(), this.positionInfo.getChanceKey(), this.positionInfo.getChanceValue());
        holder.markShown();
        Pair<String, String> pair = AdEventReporter.resolveNames(holder.getItem().getAdTypeId());
        AdEventReporter.reportAdExtended(holder.getAdPositionTag(), this.positionInfo.getChanceValue(), holder.getBidToken(), holder.canShow(), SystemClock.elapsedRealtime() - holder.getLoadStartTime(), this.layer, holder.getAdUnitId(), pair.getFirst(), pair.getSecond(), AdEventReporter.parseTrailingInt(name), false);
        AdConfigChecker.recordAdShow(pair.getSecond(), pair.getFirst(), ParametersConfig.splashConfigs.get(this.positionInfo.getAdPositionTag()), this.positionInfo.getAdPositionTag(), holder.getItem());
    }

    @Override
    public void onAdFailed(@NonNull SplashAd holder) {
        AdStatsReporter.reportFailed(holder.getAdUnitId(), holder.getAdPositionTag(), holder.getPositionId(), holder.getItem().getLayer(), holder.getItem().getCType(), this.positionInfo.getChanceKey(), this.positionInfo.getChanceValue());
        if (this.slot != null && this.slot.callback != null) {
            this.slot.callback.onAdFailed();
        }
    }

    @Override
    public void bindSlot(@NonNull SplashManager.AdSlot slot) {
        this.positionInfo = slot.config;
        this.slot = slot;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public boolean startLoad(Activity activity) {
        List<ItemBean> items;
        // Calling startLoad again while loading is a no-op that reports success.
        if (this.state == 102) {
            return true;
        }
        this.startTime = SystemClock.elapsedRealtime();
        this.requestTime = Long.valueOf(SystemClock.elapsedRealtime());
        this.state = 102;
        this.requests.clear();
        // A prepared cached ad settles the layer at once through onAdLoaded with fromCache.
        // Filtering and new requests are skipped.
        SplashAd cached = (SplashAd) this.adCache.getPreparedAd();
        if (cached != null) {
            cached.setMuted(true);
            cached.setBidToken(this.requestId);
            onAdLoaded(0, cached, true, true, false);
            return true;
        }
        items = filterItems(AdUtils.getBiddingItems(this.positionInfo.getAdPositionTag()), this.layer);
        if (CollectionUtils.isEmpty(items)) {
            // The layer goes straight to 104 here without a listener callback; the false return
            // tells the caller instead.
            this.state = 104;
            return false;
        }
        AdConfigChecker.recordLoadStart(this.positionInfo.getAdPositionTag(), this.layer);
        // Per-layer config, when present, replaces the parallel count, depth, wait time and
        // per-request timeout.
        ParameterBean.LayerConf layerConf = ParametersConfig.getLayerConfig(ParametersConfig.splashConfigs, this.positionInfo.getAdPositionTag(), this.layer);
        if (layerConf != null) {
            this.parallelNum = layerConf.getParalNum();
            this.loadDepth = layerConf.getLoadDeep();
            this.bestWaitTime = layerConf.getBestWaitTime();
            this.timeoutMillis = layerConf.getTimeOut();
        }
        this.activity = activity;
        this.candidates = items;
        // With parallelNum 3 and five candidates, three requests start now. The rest wait for
        // onRequestDone to start them one at a time.
        int success = 0;
        while (!CollectionUtils.isEmpty(this.candidates) && createNextRequest() != null) {
            success++;
            if (success >= this.parallelNum) {
                break;
            }
        }
        if (success <= 0) {
            this.state = 104;
            return false;
        }
        // A one-shot check at bestWaitTime lets a cached ad win even while other requests still
        // load. postAtTime runs on the uptimeMillis clock, hence the different clock here.
        this.handler.postAtTime(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (SplashWaterfallLoader.this.isRunning()) {
                    SplashWaterfallLoader.this.fillRequests();
                }
            }
        }, SystemClock.uptimeMillis() + this.bestWaitTime);
        AdStatsReporter.reportLoadStart(this.positionInfo.getAdPositionTag(), this.layer, this.positionInfo.getChanceKey(), this.positionInfo.getChanceValue());
        return true;
    }

    /**
     * Starts the next candidate before the failure check, so a freshly started request is already
     * in requests when isAllLoadFailed runs.
     */
    private void onRequestDone() {
        if (!isRunning()) {
            return;
        }
        createNextRequest();
        isAllLoadFailed();
    }

    public boolean isRunning() {
        return 102 == this.state;
    }

    @Override
    public int getStatus() {
        return this.state;
    }

    /**
     * Each outcome is reported and sent to the listener at most once, because repeated calls with
     * the same outcome see the state already set. The activity reference is released either way.
     */
    private void updateState(boolean success, boolean timeout) {
        this.activity = null;
        if (success) {
            if (this.state != 103) {
                this.state = 103;
                // 200 marks a selected layer and 201 an empty one in the load report.
                reportLoad(timeout, 200);
                this.listener.onLayerSelected(this.layer);
            }
        } else if (this.state != 104) {
            this.state = 104;
            reportLoad(timeout, 201);
            this.listener.onLayerEmpty(this.layer);
        }
    }

    public boolean isSucceeded() {
        return 103 == this.state;
    }

    @Override
    public void onAdLoadFailed(int loaderId, String itemId, @NonNull AdInfo info, boolean isMainThread, boolean isTimeout) {
        // Failures flagged as timeouts are ignored here; onAdLoadTimeout handles those.
        if (!isTimeout) {
            if (!isMainThread) {
                // Off the main thread, the failure is posted to the handler, which calls back with
                // isMainThread true.
                Message msg = this.handler.obtainMessage(MSG_LOAD_FAILED);
                msg.obj = new AdResult(loaderId, itemId, info);
                msg.sendToTarget();
            } else {
                onRequestDone();
            }
        }
    }

    @Override
    public void onAdLoadTimeout(int loaderId, String itemId, boolean isMainThread) {
        if (!isMainThread) {
            Message msg = this.handler.obtainMessage(MSG_LOAD_TIMEOUT);
            msg.obj = new AdResult(loaderId, itemId, null);
            msg.sendToTarget();
        } else {
            onRequestDone();
        }
    }

    @Override
    public void onAdLoaded(int loaderId, @NonNull SplashAd result, boolean isMainThread, boolean fromCache, boolean timedOut) {
        if (!isMainThread) {
            this.handler.obtainMessage(101, new ShowRequest(loaderId, result, fromCache, timedOut)).sendToTarget();
            return;
        }
        // Only freshly loaded ads are reported here, together with whether their request had
        // already timed out.
        if (!fromCache) {
            AdStatsReporter.reportShow(result.getAdUnitId(), result.getAdPositionTag(), result.getPositionId(), result.getItem().getLayer(), result.getAdType(), this.positionInfo.getChanceKey(), this.positionInfo.getChanceValue(), timedOut);
        }
        // A cached ad settles the layer immediately. Passing true as timeout makes reportLoad
        // include the cache size.
        if (fromCache) {
            updateState(true, true);
            return;
        }
        this.adCache.addAd(result);
        // An ad from a timed-out request is still cached. It can settle the layer only while the
        // load is still running.
        if (timedOut) {
            if (this.state == 102) {
                fillRequests();
                return;
            }
            return;
        }
        fillRequests();
    }

    @Override
    public SplashAd getCurrentAd() {
        return (SplashAd) this.adCache.getPreparedAd();
    }

    /**
     * Carries onAdLoaded's arguments across the handler when the ad arrives off the main thread.
     */
    private static class ShowRequest {
        int loaderId;
        boolean fromCache;
        boolean timedOut;
        SplashAd result;

        ShowRequest(int loaderId, @NonNull SplashAd result, boolean fromCache, boolean timedOut) {
            this.loaderId = loaderId;
            this.result = result;
            this.fromCache = fromCache;
            this.timedOut = timedOut;
        }
    }

    @Nullable
    private List<ItemBean> filterItems(@Nullable List<ItemBean> items, int layer) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        String adPositionTag = this.positionInfo.getAdPositionTag();
        boolean isProtectEnable = false;
        ParameterBean parameterBean = ParametersConfig.getPlacementConfig(ParametersConfig.splashConfigs, adPositionTag);
        if (parameterBean != null) {
            isProtectEnable = parameterBean.isBackupIdProtectEnable();
        }
        boolean isLayerAllow = AdConfigChecker.isLayerAllowed(ParametersConfig.splashConfigs, adPositionTag, layer);
        if (!isLayerAllow) {
            return null;
        }
        // The mediation config state is also recorded in analytics with the layer and position.
        boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), layer);
        params.put(StringDecryptor.decrypt(""), adPositionTag);
        params.put(StringDecryptor.decrypt(""), this.positionInfo.getChanceKey());
        params.put(StringDecryptor.decrypt(""), this.positionInfo.getChanceValue());
        params.put(StringDecryptor.decrypt(""), configLoadSuccess);
        Analytics.getInstance().record(StringDecryptor.decrypt(""), params);
        // Works on a copy so the caller's list is left unchanged.
        List<ItemBean> result = new ArrayList<>(items);
        ListIterator<ItemBean> iterator = result.listIterator();
        while (iterator.hasNext()) {
            ItemBean item = iterator.next();
            String adTypeId = item.getAdTypeId();
            if (adTypeId == null || !CleanerStringSets.SUPPORTED_AD_TYPE_IDS.contains(adTypeId)) {
                iterator.remove();
                continue;
            }
            if (!configLoadSuccess && adTypeId.startsWith(StringDecryptor.decrypt(""))) {
                iterator.remove();
                continue;
            }
            if (item.getLayer() != layer) {
                iterator.remove();
                continue;
            }
            String id = item.getId();
            if (TextUtils.isEmpty(id)) {
                iterator.remove();
                continue;
            }
            if (item.getCpm() <= 0) {
                iterator.remove();
                continue;
            }
            int priceCent = item.getPriceCentOr0();
            if (this.listener.getFloorPrice() > 0 && priceCent < this.listener.getFloorPrice()) {
                iterator.remove();
                continue;
            }
            String cType = item.getCType();
            String idType = item.getIdType();
            if (!AdConfigChecker.isIdAllowed(ParametersConfig.splashConfigs, adPositionTag, id, cType, idType)) {
                // When the primary id is not allowed, the backup id2 is used instead. Items
                // without one are dropped.
                String id2 = item.getId2();
                if (TextUtils.isEmpty(id2)) {
                    iterator.remove();
                    continue;
                }
                // With backup protection on, id2 must pass the same check; with protection off it
                // is used unchecked.
                if (isProtectEnable && !AdConfigChecker.isIdAllowed(ParametersConfig.splashConfigs, adPositionTag, id2, cType, idType)) {
                    iterator.remove();
                    continue;
                }
                // Replace the item with a copy that uses the backup id
                try {
                    // ListIterator.add inserts the clone where the original was and moves past it,
                    // so the clone is not checked again. If cloning throws, the item simply stays
                    // removed.
                    iterator.remove();
                    ItemBean backup = (ItemBean) item.clone();
                    backup.setId(backup.getId2());
                    iterator.add(backup);
                } catch (CloneNotSupportedException e) {
                }
            }
        }
        return result;
    }

    /**
     * The cache size is reported only when notify is true. The elapsed time runs from requestTime,
     * which startLoad sets.
     */
    private void reportLoad(boolean notify, int callerCode) {
        int size = notify ? this.adCache.size() : 0;
        AdPositionInfo config = this.slot.config;
        String position = config != null ? config.getAdPositionTag() : StringDecryptor.decrypt("");
        AdPositionInfo config2 = this.slot.config;
        String chance = config2 != null ? config2.getChanceValue() : null;
        AdEventReporter.reportAdFlags(position, chance, this.requestId, notify, size, String.valueOf(callerCode), SystemClock.elapsedRealtime() - this.requestTime.longValue(), this.layer);
    }

    @Override
    public void onBidLoss(@NonNull BidResult message) {
        SplashAdBridge.dispatchBidResult(this, message);
    }

    @Override
    public void updateBidPrices(@NonNull SplashAd result) {
        SplashAdBridge.dispatchAdReady(this, result);
    }

    /**
     * Forwards the close to the slot's callback, then reports the close with the time since the
     * ad's load started.
     */
    public void handleAdClosed(@NonNull SplashAd holder) {
        if (this.slot != null && this.slot.callback != null) {
            this.slot.callback.onAdClosed();
        }
        Pair<String, String> pair = AdEventReporter.resolveNames(holder.getItem().getAdTypeId());
        AdEventReporter.reportAdGroupEvent(holder.getAdPositionTag(), this.positionInfo.getChanceValue(), holder.getBidToken(), SystemClock.elapsedRealtime() - holder.getLoadStartTime(), this.layer, holder.getAdUnitId(), pair.getFirst(), pair.getSecond());
    }

    /**
     * Carries a failure or timeout across the handler. error is null for timeouts.
     */
    private static class AdResult {
        int loaderId;
        String itemId;
        AdInfo error;

        AdResult(int loaderId, String itemId, AdInfo error) {
            this.loaderId = loaderId;
            this.itemId = itemId;
            this.error = error;
        }
    }
}
