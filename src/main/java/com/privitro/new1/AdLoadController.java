/*
 * Runs one layer of a tiered ad cascade and reports the layer's outcome to an AdRevenueListener.
 * startLoad first tries a prepared ad from the local AdQueue. If there is none, it filters the
 * placement's candidate items for this layer and starts up to parallelNum AdLoaders, choosing each
 * by weight from pendingItems, with loadDeep capping how many start in one round. Loader callbacks
 * that arrive off the main thread are re-posted to a main-looper Handler, so the state, cache and
 * loader list are only changed on that thread. Each failure or timeout starts one replacement
 * through retryLoad, while each loaded ad goes into the cache and may finish the layer through
 * loadMore. State moves from 101 to 102 when loading starts, then to 103 or 104, mostly through
 * setState, which reports and notifies the callback only when the state actually changes.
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
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.privitro.BidResult;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 每一层广告由一个AdLoadController来加载，有加载的逻辑
 */
class AdLoadController implements AdProvider, AdLoadListener {
    /**
     * Only startLoad sets 102, and reset returns any other state to 101.
     */
    private int state = 101; // 101 空闲  102 正在加载  103 已加载完成  104 加载结束(无广告)
    /**
     * These four defaults are replaced by the constructor and, when a layer config exists, by
     * startLoad.
     */
    private int parallelNum = 2;
    private int loadDeep = 6;
    /**
     * Milliseconds after requestTime after which a cached ad finishes the layer even while loaders
     * are still running; also the delay of the one scheduled loadMore check.
     */
    private long bestWaitTime = 1000;
    /**
     * Passed to every AdLoader this controller starts.
     */
    private long timeoutMillis = 1500;
    private AdSizeConfig chance;
    private AdRevenueListener callback;
    private AdCascadeManager.AdConfig config;
    int layer;
    /**
     * Keeps loaded ads between rounds; startLoad checks it before starting any loader.
     */
    private AdQueue adCache = new AdQueue();
    private final Handler handler = new MainHandler();
    /**
     * Held weakly so pending retries do not keep the Activity alive; retryLoad stops once it has
     * been cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Every loader started in the current round, including finished ones; cleared only by
     * startLoad, so its size is what loadDeep limits.
     */
    private List<AdLoader> loadingAds;
    /**
     * Filtered items not yet tried; loadOne removes each item it picks, whether or not that item
     * starts.
     */
    private List<ItemBean> pendingItems;
    private String requestId;
    private long requestTime;
    /**
     * Must be set by startLoad before reportLayerResult runs, because it is unboxed there.
     */
    private Long startTime;

    /**
     * Layer 0 starts 3 loaders in parallel and other layers start 2; both use a depth of 9 until a
     * layer config overrides these values.
     */
    AdLoadController(@NonNull AdRevenueListener callback, @NonNull AdCascadeManager.AdConfig config, int layer) {
        this.config = config;
        this.callback = callback;
        this.chance = config.adInfo;
        this.layer = layer;
        loadingAds = new ArrayList<>();
        if (layer != 0) {
            parallelNum = 2;
            loadDeep = 9;
        }else{
            parallelNum = 3;
            loadDeep = 9;
        }
    }


    /**
     * @return true表示已完成
     * 该广告位是否已经完成
     */
    private boolean finishIfAllDone() {
        // Operator precedence makes the test (not timed out and 102) or 103, so a timed-out loader
        // still in 102 counts as done. Example: one loader timed out while loading and one failed,
        // so the layer ends with 104.
        boolean allDone = true;
        for (AdLoader ad : loadingAds) {
            if (!ad.timedOut && ad.state == 102 || ad.state == 103) {
                allDone = false;
                break;
            }
        }
        if (allDone) {
            setState(false, false);
        }
        return allDone;
    }

    // 加载更多广告物料
    private void loadMore() {
        if (!isLoading()) { //不处于加载状态，就不会加载更多，发生在广告已经加载完毕，或者发生异常回调了
            return;
        }
        // Acts only when at least one ad is cached and the layer has not already completed.
        if (adCache.size() > 0 && !isCompleted()) {
            // Example: request at 5000 ms, check at 6200 ms, bestWaitTime 1000 gives 1200 > 1000,
            // so the layer completes with what is cached.
            if (SystemClock.elapsedRealtime() - requestTime > bestWaitTime) { //直接展示
                //超过加载时长，没有加载到，就直接显示
                setState(true, false);
                return;
            }
            // Before the wait expires, the layer completes only once no loader is still running
            // within its timeout.
            boolean loading = false;
            for (AdLoader ad : loadingAds) {
                if (!ad.timedOut && ad.state == 102) {
                    loading = true;
                    break;
                }
            }
            //还有正在加载的广告，就不执行下面代码
            if (!loading) {
                setState(true, false);
            }
        }
    }

    @Override
    public void onLoaded(@NonNull LoadedAd ad) {
        // Only reports the event; caching and state changes happen in onItemLoaded.
        AdEventReporter.reportAdLoaded(ad.getItem().getName(), ad.getItem().getrType(),
                ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(),
                ad.getItem().getCType(), chance.getChanceKey(), chance.getChanceValue());
    }

    /**
     * Loops because a loader may refuse to start; a refused item has already been removed, so it
     * is not retried. Returns null when no items remain or the depth is used up, for example when
     * 9 loaders already exist with loadDeep 9.
     */
    private AdLoader loadOne(Activity activity) {
        ItemBean bean;
        while (true) {
            if (CollectionUtils.isEmpty(pendingItems)) {
                return null;
            }
            if (loadingAds.size() >= loadDeep) {
                Logging.Logger.log("", layer + StringDecryptor.decrypt("") + loadDeep);
                return null;
            }
            // 按权重选取一个广告源，并从待加载列表中移除
            bean = AdUtils.pickWeightedItem(pendingItems);
            pendingItems.remove(bean);


            AdLoader load = new AdLoader(this, config.adInfo, layer, requestId);
            load.setTimeout(timeoutMillis);
            boolean send = load.load(activity, bean);
            //开始加载成功，就添加到加载队列中，同时返回
            if (send) {
                loadingAds.add(load);
                return load;
            }
        }
    }

    @Override
    public void onClose(@NonNull Ad ad) {
        // The cast requires every closed ad to be a LoadedAd.
        reportClosed((LoadedAd) ad);
    }

    @Override
    public void reset() {
        // A layer that is still loading keeps 102 so its running loaders stay valid.
        if (state != 102) {
            state = 101;
        }
    }

    @Override
    public void onShow(@NonNull LoadedAd ad) {
        // Falls back to the item name when there is no real eCPM; that same string is later parsed
        // by parseTrailingInt.
        String ecpm = ad.getItem().getRealEcpm();
        if (TextUtils.isEmpty(ecpm)) {
            ecpm = ad.getItem().getName();
        }
        PriviTroSdk.getReport().onAdShow(3, ecpm, ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(),
                ad.getItem().getCType(), chance.getChanceKey(), chance.getChanceValue());
        AdShowReporter.reportAdShow(ecpm, ad.getItem().getrType(),
                ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(),
                ad.getItem().getCType(), chance.getChanceKey(), chance.getChanceValue());
        // Marked shown only after both show reports have been sent.
        ad.markShown();

        Pair<String, String> idNamePair = AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
        AdEventReporter.reportAdExtended(ad.getAdPositionTag(), chance.getChanceValue(),
                ad.getAdSource(), ad.isPreloaded(), SystemClock.elapsedRealtime() - ad.getLoadTime(),
                layer, ad.getAdUnitId(),
                idNamePair.getFirst(), idNamePair.getSecond(), AdEventReporter.parseTrailingInt(ecpm), false);
        AdConfigChecker.recordAdShow(idNamePair.getSecond(), idNamePair.getFirst(),
                ParametersConfig.nativeConfigs.get(chance.getAdPositionTag()), chance.getAdPositionTag(), ad.getItem());
    }

    @Override
    public void onError(@NonNull LoadedAd ad) {
        // Only reports and notifies; starting a replacement happens in onItemFailed.
        AdStatsReporter.reportFailed(ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(), ad.getItem().getCType(), chance.getChanceKey(), chance.getChanceValue());
        if (config != null && config.listener != null) {
            config.listener.onAdFailed();
        }
    }

    @Override
    public void setConfig(@NonNull AdCascadeManager.AdConfig config) {
        // chance always mirrors config.adInfo, as it does in the constructor.
        this.chance = config.adInfo;
        this.config = config;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void onClick(@NonNull LoadedAd ad) {
        // The listener is notified before click stats and the extended event are reported.
        if (config != null && config.listener != null) {
            config.listener.onAdClicked();
        }
        AdStatsReporter.reportClick(ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(), ad.getAdType(), chance.getChanceKey(), chance.getChanceValue());

        Pair<String, String> idNamePair = AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
        AdEventReporter.reportAdIndexed(ad.getAdPositionTag(), chance.getChanceValue(),
                ad.getAdSource(), SystemClock.elapsedRealtime() - ad.getLoadTime(),
                layer, ad.getAdUnitId(), idNamePair.getFirst(), idNamePair.getSecond(),
                AdEventReporter.parseTrailingInt(ad.getItem().getName()));
    }

    public void reportClosed(@NonNull LoadedAd ad) {
        if (config != null && config.listener != null) {
            config.listener.onAdClosed();
        }
        // The pair's first and second values are passed in the same order as in onShow and
        // onClick.
        final Pair<String, String> idNamePair = AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
        AdEventReporter.reportAdGroupEvent(ad.getAdPositionTag(), chance.getChanceValue(),
                ad.getAdSource(), SystemClock.elapsedRealtime() - ad.getLoadTime(),
                layer, ad.getAdUnitId(), idNamePair.getFirst(), idNamePair.getSecond());

    }

    /**
     * @return true表示正在加载
     */
    public boolean isLoading() {
        return 102 == state;
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     *
     * @param reportCacheSize true：上报缓存中的广告数 false：上报0
     * @param resultCode 加载结果码
     */
    private void reportLayerResult(boolean reportCacheSize, int resultCode){
        // Duration is measured from startTime, so this must run after startLoad.
        int cachedCount = 0;
        if(reportCacheSize){
            cachedCount = adCache.size();
        }



        // Falls back for the position tag and chance value when the config has no adInfo.
        AdEventReporter.reportAdFlags(config.adInfo!=null ? config.adInfo.getAdPositionTag() : StringDecryptor.decrypt("") ,
                config.adInfo!=null? config.adInfo.getChanceValue():null,
                requestId, reportCacheSize, cachedCount, String.valueOf(resultCode), SystemClock.elapsedRealtime() - startTime, layer);
    }

    /**
     * Code 200 means loaded and 201 means ended. A repeated call for the same outcome is a no-op,
     * so each outcome is reported and called back once.
     */
    private void setState(boolean loaded, boolean reportCacheSize) {
        if (loaded) {
            if (state != 103) {
                state = 103;
                reportLayerResult(reportCacheSize, 200);
                callback.onLayerLoaded(layer);
            }
        } else if (state != 104) {
            state = 104;
            reportLayerResult(reportCacheSize, 201);
            callback.onLayerEnded(layer);
        }
    }

    /**
     * @return true表示已加载完成
     */
    public boolean isCompleted() {
        return 103 == state;
    }

    @Override
    public void onItemFailed(int loaderId, String adUnitId, @NonNull AdInfo cause, boolean onMainThread, boolean timedOut) {
        // Failures from timed-out loaders are dropped; their replacement comes from
        // onItemTimedOut.
        if (timedOut) {
            return;
        }
        // Re-posted as message 102, which calls back here with onMainThread true and timedOut
        // false.
        if (!onMainThread) {
            Message msg = handler.obtainMessage(102);
            msg.obj = new ListenerMessage(loaderId, adUnitId, cause);
            msg.sendToTarget();
        } else {
            retryLoad();
        }
    }

    @Override
    public void onItemTimedOut(int loaderId, String adUnitId, boolean onMainThread) {
        // Re-posted as message 103; the main-thread call starts a replacement.
        if (!onMainThread) {
            Message msg = handler.obtainMessage(103);
            msg.obj = new ListenerMessage(loaderId, adUnitId, null);
            msg.sendToTarget();
        } else {
            retryLoad();
        }
    }

    @Override
    public void onItemLoaded(int loaderId, @NonNull LoadedAd ad, boolean onMainThread, boolean fromCache, boolean timedOut) {
        if (!onMainThread) {
            // ReportMessage carries fromCache in success and timedOut in locked.
            handler.obtainMessage(101, new ReportMessage(loaderId, ad, fromCache, timedOut)).sendToTarget();
        } else {
            // Stats are reported only for ads that were freshly loaded, not for reused cached
            // ones.
            if (!fromCache) {
                AdStatsReporter.reportShow(ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(), ad.getAdType(), chance.getChanceKey(), chance.getChanceValue(), timedOut);
            }
            if (fromCache) {
                // The cached ad from startLoad completes the layer at once and reports the cache
                // size.
                setState(true, true);
            } else {
                // A fresh ad is cached even if its loader had already timed out, so it can serve
                // later rounds.
                adCache.addAd(ad);
                if (timedOut) {
                    if (state == 102) {
                        loadMore();
                    }
                } else {
                    loadMore();
                }
            }
        }
    }

    /**
     *
     * @return null 或者 LoadedAd
     */
    @Override
    public LoadedAd getCurrentAd() {
        // May return null when the cache has no prepared ad; it does not change state.
        return (LoadedAd) adCache.getPreparedAd();
    }

    /**
     * 过滤出当前层可加载的广告源
     * @param items 广告位的广告源
     * @return 过滤后的列表，不可加载时为null
     */
    @Nullable
    private List<ItemBean> filterItems(@Nullable List<ItemBean> items, int layer) {
        // 广告资源池为空
        if (items == null || items.isEmpty()) return null;
        // Returns a filtered copy, leaving the input list untouched, or null for empty input or a
        // layer that is not allowed.
        List<ItemBean> filtered = null;

        final String positionTag = chance.getAdPositionTag();
        boolean backupIdProtect = false;
        ParameterBean currPosConfig = ParametersConfig.getPlacementConfig(ParametersConfig.nativeConfigs, positionTag);
        if (currPosConfig != null) {
            backupIdProtect = currPosConfig.isBackupIdProtectEnable();
        }

        // 该层未启用则不加载
        if (!AdConfigChecker.isLayerAllowed(ParametersConfig.nativeConfigs,
                positionTag, layer)) {
            return null;
        }
        // Whether the mediation SDK's config has loaded decides below whether one source prefix is
        // dropped.
        final boolean isConfig = GMMediationAdSdk.configLoadSuccess();


        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), layer);
        params.put(StringDecryptor.decrypt(""), positionTag);
        params.put(StringDecryptor.decrypt(""), chance.getChanceKey());
        params.put(StringDecryptor.decrypt(""), chance.getChanceValue());
        params.put(StringDecryptor.decrypt(""), isConfig);

        // Recorded on every filter pass, before any item is examined.
        Analytics.getInstance().record(StringDecryptor.decrypt(""), params);

        filtered = new ArrayList<>(items);

        ListIterator<ItemBean> listIterator = filtered.listIterator();
        String source = null;
        while (listIterator.hasNext()) {
            ItemBean bean = listIterator.next();

            source = bean.getAdTypeId();
            // Checks run in order: supported source, mediation config, layer, id, cpm, price, id
            // permission; the first one that fails removes the item.
            if (source == null || !CleanerStringSets.primaryKeywords.contains(source)) {
                // 不支持的广告源，移除
                listIterator.remove();
                continue;
            }
            if (!isConfig) {
                // 聚合SDK配置未加载成功时，移除对应前缀的广告源
                if (source.startsWith(StringDecryptor.decrypt(""))) {
                    listIterator.remove();
                    continue;
                }
            }
            // 只保留当前层的广告
            if(bean.getLayer() !=layer){
                listIterator.remove();
                continue;
            }

            String posId = bean.getId();
            if (TextUtils.isEmpty(posId)) {
                // 广告位ID为空，从广告位中移除
                listIterator.remove();
                continue;
            }
            if (bean.getCpm() <= 0) {
                listIterator.remove();
                continue;
            }
            int thisTimeEcpm = bean.getPriceCentOr0();
            // 价格低于已有收益的广告舍弃
            if(callback.getRevenue() > 0){
                if(thisTimeEcpm < callback.getRevenue()){ //下一层的ecpm低，就舍弃
                    listIterator.remove();
                    continue;
                }
            }
            final String adType = bean.getCType();
            final String adAction = bean.getIdType();
            // If the primary id is not allowed, the item is kept only under its backup id.
            if (!AdConfigChecker.isIdAllowed(ParametersConfig.nativeConfigs, positionTag, posId, adType, adAction)) {
                final String backupId = bean.getId2();
                if (TextUtils.isEmpty(backupId)) {
                    // 主ID不可用且备用ID为空，从广告位资源池中移除
                    listIterator.remove();
                    continue;
                }

                // When backup-id protection is on, the backup id must pass the same permission
                // check.
                if (backupIdProtect && !AdConfigChecker.isIdAllowed(ParametersConfig.nativeConfigs, positionTag, backupId, adType, adAction)) {
                    listIterator.remove();
                    continue;
                }
                // Removing and then adding through the same iterator puts the clone before the
                // cursor, so it is not visited again; if cloning throws, the item stays removed.
                try {
                    listIterator.remove();
                    ItemBean clone = (ItemBean) bean.clone();
                    clone.setId(clone.getId2());
                    listIterator.add(clone);
                } catch (CloneNotSupportedException e) { }
            }
        }
        return filtered;
    }


    @Override
    public boolean startLoad(Activity activity) {
        // A second call while loading returns true without restarting.
        if (state == 102) {
            return true;
        }

        // requestTime drives the bestWaitTime checks, and startTime drives the reported duration.
        requestTime = SystemClock.elapsedRealtime();
        startTime = SystemClock.elapsedRealtime();
        state = 102;
        // Cleared so that loadDeep counts from zero in each round.
        loadingAds.clear();

        // A prepared cached ad skips loading: it is marked cached, given the request id as its
        // token, and passed through onItemLoaded as a main-thread cache hit, which sets 103.
        LoadedAd ad = (LoadedAd) adCache.getPreparedAd();
        if (null != ad) {
            ad.setCached(true);
            ad.setBidToken(requestId);
            onItemLoaded(0, ad, true, true, false);
            return true;
        }

        List<ItemBean> items = filterItems(AdUtils.getParallelItems(chance.getAdPositionTag()), layer);
        // With no candidates the state is set directly to 104, with no report and no onLayerEnded
        // call.
        if (CollectionUtils.isEmpty(items)) {
            state = 104;
            return false;
        }

        AdConfigChecker.recordLoadStart(chance.getAdPositionTag(), layer);

        // A layer config overrides all four tuning values.
        ParameterBean.LayerConf conf = ParametersConfig.getLayerConfig(ParametersConfig.nativeConfigs, chance.getAdPositionTag(), layer);
        if(conf!=null){
            parallelNum = conf.getParalNum();
            loadDeep = conf.getLoadDeep();
            bestWaitTime = conf.getBestWaitTime();
            timeoutMillis = conf.getTimeOut();
        }

        activityRef = new WeakReference<>(activity);
        pendingItems = items;

        int loadNum = 0;
        // Example: parallelNum 3 and 5 items start 3 loaders; the other 2 stay pending for
        // retries.
        while (!CollectionUtils.isEmpty(pendingItems)) {
            AdLoader adLoader = loadOne(activity);
            if (adLoader != null) {
                loadNum += 1;
                if (loadNum >= parallelNum) {
                    break;
                }
            } else {
                break;
            }
        }
        // 一个广告都没有开始加载
        if (loadNum <= 0) {
            state = 104;
            return false;
        }
        // A one-shot check at bestWaitTime, scheduled on the uptime clock that Handler uses, so a
        // cached ad can finish the layer even if no further callback arrives.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (isLoading()) {
                    loadMore();
                }
            }
        }, SystemClock.uptimeMillis() + bestWaitTime);

        AdStatsReporter.reportLoadStart(chance.getAdPositionTag(), layer, chance.getChanceKey(), chance.getChanceValue());
        return true;
    }


    /**
     * Each failure or timeout starts at most one replacement and then checks whether the layer is
     * done; if the Activity is gone, neither step runs.
     */
    private void retryLoad() {
        if (!isLoading()) {
            return;
        }
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        loadOne(activity);
        finishIfAllDone();
    }


    @Override
    public void onAdCached(@NonNull LoadedAd ad) {
        // Hands the ad to AdPool together with this controller.
        AdPool.add(this, ad);
    }

    @Override
    public void onAdResult(@NonNull BidResult event) {
        // Hands the bid result to AdPool together with this controller.
        AdPool.add(this, event);
    }


    /**
     * Bound to the main looper, so re-posted callbacks run on the same thread as the direct
     * main-thread callbacks.
     */
    @SuppressLint("HandlerLeak")
    private class MainHandler extends Handler {

        MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 103 is a timeout, 102 a failure and 101 a load; each is replayed with onMainThread
            // true.
            switch (msg.what) {
                case 103:
                    if (null != msg.obj && msg.obj instanceof ListenerMessage) {
                        ListenerMessage listenerMessage = (ListenerMessage) msg.obj;
                        onItemTimedOut(listenerMessage.layer, listenerMessage.positionTag, true);
                    }
                    break;


                case 102:
                    if (null != msg.obj && msg.obj instanceof ListenerMessage) {
                        ListenerMessage listenerMessage = (ListenerMessage) msg.obj;
                        onItemFailed(listenerMessage.layer, listenerMessage.positionTag, listenerMessage.info, true, false);
                    }
                    break;


                case 101:
                    if (msg.obj != null) {
                        ReportMessage reportMessage = (ReportMessage) msg.obj;
                        onItemLoaded(reportMessage.layer, reportMessage.ad, true, reportMessage.success, reportMessage.locked);
                    }
                    break;
            }
        }
    }

    /**
     * layer holds the loader id, success holds fromCache and locked holds timedOut.
     */
    private static class ReportMessage {

        ReportMessage(int layer, @NonNull LoadedAd ad, boolean success, boolean locked) {
            this.layer = layer;
            this.ad = ad;
            this.success = success;
            this.locked = locked;
        }

        LoadedAd ad;
        boolean success;
        boolean locked;
        int layer;
    }

    /**
     * layer holds the loader id, positionTag holds the ad unit id and info holds the failure
     * cause, which is null for timeouts.
     */
    private static class ListenerMessage {
        ListenerMessage(int layer, String positionTag, AdInfo info) {
            this.layer = layer;
            this.positionTag = positionTag;
            this.info = info;
        }

        String positionTag;
        AdInfo info;
        int layer;
    }
}
