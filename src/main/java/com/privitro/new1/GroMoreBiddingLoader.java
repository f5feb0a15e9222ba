/*
 * Runs one bidding layer of the cascade. startLoad picks a weighted configured item, optionally
 * waits biddingDelay, and then hands the item to an AdLoader. The AdLoader reports back through
 * onItemLoaded, onItemFailed or onItemTimedOut. Callbacks that arrive off the main thread are
 * reposted to a main-looper handler, so queue and state updates from the loader run there. state
 * moves from IDLE through LOADING to LOADED or ERROR, and notifyResult tells the AdRevenueListener
 * about each change, passing this layer's index. Ad events for load, show, click, close and error
 * become reports and calls on the request's listener.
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
import com.privitro.new1.AdCascadeManager.AdConfig;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdShowReporter;
import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.AdQueue;
import com.vallelia.cleaner.StringDecryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import zw.adconfig.AdConfigChecker;
import zw.core.Pair;
import zw.stats.AdStatsReporter;

/**
 * GroMore 竞价广告加载器（第 4 层）
 */
public final class GroMoreBiddingLoader implements AdProvider {
    /**
     * The message codes reuse the values 101 to 103 of the STATE_ constants, but the two are never
     * compared with each other: msg.what is matched only against MSG_ codes.
     */
    private static final int MSG_ITEM_LOADED = 101;
    private static final int MSG_ITEM_FAILED = 102;
    private static final int MSG_ITEM_TIMED_OUT = 103;
    /**
     * getState hands these raw values to the cascade.
     */
    private static final int STATE_IDLE = 101;
    private static final int STATE_LOADING = 102;
    private static final int STATE_LOADED = 103;
    private static final int STATE_ERROR = 104;
    private Activity activity;
    private final Handler handler;

    private int state;
    private int index;
    private AdConfig loadRequest;
    private String requestId;
    /**
     * The defaults of 2000 ms for the bid time-out and 1500 ms for the delay apply until a
     * position's ParameterBean overrides them in startLoad.
     */
    private long biddingTimeout;
    private long biddingDelay;
    private ItemBean selectedBean;
    /**
     * Kept so that reset can cancel a delayed bid that has not started yet.
     */
    private Runnable bidTask;

    private final AdRevenueListener adInstance;

    /**
     * When this is null, startLoad fails and the reporting callbacks do nothing.
     */
    private AdSizeConfig adConfig;

    @NonNull
    private final AdQueue adQueue = new AdQueue();

    static {
        // Creates one Holder when the class initialises; the instance is not kept.
        new Holder();
    }

    /**
     * 加载消息封装类
     */
    private static final class LoadMessage {
        /**
         * Carries the loader id, the ad unit id and an optional cause from a background callback
         * to the handler; info is null for time-outs.
         */
        private int position;

        @NonNull
        private final String adUnitId;

        @Nullable
        private final AdInfo info;

        public LoadMessage(int position, @NonNull String adUnitId, @Nullable AdInfo info) {
            this.position = position;
            this.adUnitId = adUnitId;
            this.info = info;
        }

        public int getPosition() {
            return position;
        }

        @NonNull
        public String getAdUnitId() {
            return adUnitId;
        }

        @Nullable
        public AdInfo getInfo() {
            return info;
        }
    }

    /**
     * 显示请求封装类
     */
    private static final class ShowRequest {
        @NonNull
        private LoadedAd ad;
        private int position;
        private boolean skipShow;
        private boolean silent;

        /**
         * skip receives fromCache and silent receives timedOut, so the handler can replay
         * onItemLoaded with the same flags in the same order.
         */
        public ShowRequest(int position, @NonNull LoadedAd ad, boolean skip, boolean silent) {
            this.position = position;
            this.ad = ad;
            this.skipShow = skip;
            this.silent = silent;
        }

        @NonNull
        public LoadedAd getAd() {
            return ad;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSkipShow() {
            return skipShow;
        }

        public boolean isSilent() {
            return silent;
        }
    }

    /**
     * 主线程消息处理器
     */
    @SuppressLint("HandlerLeak")
    private final class LoaderHandler extends Handler {
        public LoaderHandler() {
            // Bound to the main looper, so every reposted callback runs on the main thread
            // whichever thread built the loader.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ITEM_LOADED:
                    // A null obj is dropped; any other obj is cast to ShowRequest, the only type
                    // onItemLoaded posts under MSG_ITEM_LOADED.
                    if (msg.obj != null) {
                        ShowRequest req = (ShowRequest) msg.obj;
                        onItemLoaded(req.getPosition(), req.getAd(), true, req.isSkipShow(), req.isSilent());
                    }
                    break;
                case MSG_ITEM_TIMED_OUT:
                    if (msg.obj instanceof LoadMessage) {
                        LoadMessage mgr = (LoadMessage) msg.obj;
                        onItemTimedOut(mgr.getPosition(), mgr.getAdUnitId(), true);
                    }
                    break;
                case MSG_ITEM_FAILED:
                    if (msg.obj instanceof LoadMessage) {
                        LoadMessage req = (LoadMessage) msg.obj;
                        // Replays with timedOut false; a timed-out failure is never posted,
                        // because onItemFailed returns before posting it.
                        onItemFailed(req.getPosition(), req.getAdUnitId(), req.getInfo(), true, false);
                    }
                    break;
            }
        }
    }

    /**
     * 构造函数
     *
     * @param instance 广告监听实例
     * @param req      广告请求配置
     * @param index    广告索引
     */
    public GroMoreBiddingLoader(@NonNull AdRevenueListener instance, @NonNull AdConfig req, int index) {
        // state starts idle. adConfig is the request's adInfo, and setConfig can later replace it
        // together with loadRequest.
        state = STATE_IDLE;
        biddingTimeout = 2000;
        biddingDelay = 1500;
        handler = new LoaderHandler();
        loadRequest = req;
        adInstance = instance;
        adConfig = req.adInfo;
        this.index = index;
    }

    /**
     * 添加广告到队列
     *
     * @param ad 待添加的广告
     */
    private void addToQueue(@NonNull LoadedAd ad) {
        adQueue.addAd(ad);
    }

    /**
     * 广告展示回调
     *
     * @param ad 展示的广告
     */
    @Override
    public void onLoaded(@NonNull LoadedAd ad) {
        // Reports the load only; nothing is reported while no config is set.
        AdPositionInfo pos = adConfig;
        if (pos != null) {
            AdEventReporter.reportAdLoaded(
                    ad.getItem().getName(), ad.getItem().getrType(), ad.getAdUnitId(),
                    ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(),
                    ad.getItem().getCType(), pos.getChanceKey(), pos.getChanceValue());
        }
    }

    @Override
    public void onClick(@NonNull LoadedAd ad) {
        AdPositionInfo pos = adConfig;
        if (pos != null) {
            // The request's listener hears the click first, then the click is reported; the
            // indexed report measures elapsed time from the ad's show time.
            if (loadRequest != null && loadRequest.listener != null) {
                loadRequest.listener.onAdClicked();
            }
            AdStatsReporter.reportClick(ad.getAdUnitId(), ad.getAdPositionTag(),
                    ad.getPositionId(), ad.getItem().getLayer(), ad.getAdType(),
                    pos.getChanceKey(), pos.getChanceValue());
            Pair<String, String> src =
                    AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
            AdEventReporter.reportAdIndexed(ad.getAdPositionTag(), pos.getChanceValue(),
                    ad.getAdSource(), SystemClock.elapsedRealtime() - ad.getShowTime(),
                    index, ad.getAdUnitId(), src.getFirst(), src.getSecond(),
                    AdEventReporter.parseTrailingInt(ad.getItem().getName()));
        }
    }

    /**
     * 处理广告关闭事件
     *
     * @param ad 关闭的广告
     */
    public void handleAdClosed(@NonNull LoadedAd ad) {
        // The request's listener is told first. The group report uses the time since the ad was
        // shown and this layer's index.
        AdPositionInfo pos = adConfig;
        if (pos != null) {
            if (loadRequest != null && loadRequest.listener != null) {
                loadRequest.listener.onAdClosed();
            }
            Pair<String, String> src =
                    AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
            AdEventReporter.reportAdGroupEvent(
                    ad.getAdPositionTag(), pos.getChanceValue(), ad.getAdSource(),
                    SystemClock.elapsedRealtime() - ad.getShowTime(), index,
                    ad.getAdUnitId(), src.getFirst(), src.getSecond());
        }
    }

    /**
     * 广告曝光回调
     *
     * @param ad 曝光的广告
     */
    @Override
    public void onShow(@NonNull LoadedAd ad) {
        AdPositionInfo pos = adConfig;
        if (pos != null) {
            // The real eCPM string is preferred. When it is empty the item name is used instead,
            // and the same string is later passed to parseTrailingInt.
            String realEcpm = ad.getItem().getRealEcpm();
            if (TextUtils.isEmpty(realEcpm)) {
                realEcpm = ad.getItem().getName();
            }
            PriviTroSdk.getReport().onAdShow(3, realEcpm, ad.getAdUnitId(), ad.getAdPositionTag(), ad.getPositionId(),
                    ad.getItem().getLayer(), ad.getItem().getCType(), pos.getChanceKey(),
                    pos.getChanceValue());
            AdShowReporter.reportAdShow(realEcpm, ad.getItem().getrType(), ad.getAdUnitId(),
                    ad.getAdPositionTag(), ad.getPositionId(), ad.getItem().getLayer(),
                    ad.getItem().getCType(), pos.getChanceKey(), pos.getChanceValue());
            // markShown runs after the two show reports and before the extended report, the config
            // record and the dispatch.
            ad.markShown();
            Pair<String, String> src =
                    AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
            // The local names are swapped against the pair. reportAdExtended receives the pair in
            // its own order, while recordAdShow receives its second value first.
            String first = src.getSecond();
            String second = src.getFirst();
            AdEventReporter.reportAdExtended(ad.getAdPositionTag(), pos.getChanceValue(),
                    ad.getAdSource(), ad.isPreloaded(), SystemClock.elapsedRealtime() - ad.getLoadTime(),
                    index, ad.getAdUnitId(), second, first,
                    AdEventReporter.parseTrailingInt(realEcpm), true);
            AdConfigChecker.recordAdShow(first, second,
                    ParametersConfig.nativeConfigs.get(pos.getAdPositionTag()), pos.getAdPositionTag(),
                    ad.getItem());
            // The dispatch to AdEventDispatcher comes last, after all reports.
            AdEventDispatcher.getInstance().dispatch(ad);
        }
    }

    @Override
    public void onError(@NonNull LoadedAd ad) {
        // Only forwards to the request's listener; the layer state is not changed here.
        if (loadRequest != null && loadRequest.listener != null) {
            loadRequest.listener.onAdFailed();
        }
    }

    @Override
    public void onClose(@NonNull Ad ad) {
        // The cast assumes the closed ad is a LoadedAd; any other Ad throws ClassCastException.
        handleAdClosed((LoadedAd) ad);
    }

    @Override
    public void setConfig(@NonNull AdConfig config) {
        // Both are replaced together, so the reports and startBid use the same request.
        adConfig = config.adInfo;
        loadRequest = config;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public boolean startLoad(@NonNull Activity act) {
        // While a load is in progress, the call reports success without starting another one.
        if (state == STATE_LOADING) {
            return true;
        }
        AdPositionInfo pos = adConfig;
        if (pos == null) {
            this.state = STATE_ERROR;
            return false;
        }
        SystemClock.elapsedRealtime();
        ParameterBean param = ParametersConfig.getPositionParameterBean(pos.getAdPositionTag());
        if (param != null) {
            // Config values replace the defaults on every load. A delay of zero or less makes the
            // bid start synchronously below.
            biddingTimeout = param.getTtmBiddingTimeOut();
            biddingDelay = param.getTtmBiddingDelayTime();
        }
        List<ItemBean> ids = AdUtils.getTtmBiddingItems(pos.getAdPositionTag());
        ItemBean bean = this.selectBestBean(ids);
        if (bean == null) {
            this.state = STATE_ERROR;
            return false;
        }
        activity = act;
        selectedBean = bean;
        // A prepared ad already in the queue skips bidding. It is muted and tagged with the
        // current request id, and the layer reports loaded at once.
        LoadedAd ad = this.getCurrentAd();
        if (ad != null) {
            ad.setMuted(true);
            ad.setBidToken(requestId);
            notifyResult(true);
            return true;
        }
        state = STATE_LOADING;
        // On the delayed path startLoad returns true right away, and a later failure to start the
        // bid ends the layer through setStateFrom. On the immediate path a failure only sets ERROR
        // and returns false, and the listener is not notified.
        if (biddingDelay > 0) {
            handler.postDelayed(bidTask = () -> {
                if (startBid(bean) == null) {
                    setStateFrom(this, false);
                }
            }, biddingDelay);
        } else {
            if (startBid(bean) == null) {
                this.state = STATE_ERROR;
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        // Cancels a delayed bid that has not started and returns to idle; a bid already handed to
        // an AdLoader keeps running.
        handler.removeCallbacks(bidTask);
        state = STATE_IDLE;
    }

    @Override
    public int getState() {
        return state;
    }

    @Nullable
    private AdLoader startBid(@NonNull ItemBean bean) {
        // Each bid uses a new AdLoader bound to this layer's index and request id, limited to
        // biddingTimeout; a false load result yields null.
        AdLoader loader = new AdLoader(this, loadRequest.adInfo, index, requestId);
        loader.setTimeout(biddingTimeout);
        if (loader.load(activity, bean)) {
            return loader;
        }
        return null;
    }

    @Override
    public void onItemFailed(int loaderId, @NonNull String adUnitId,
                               @NonNull AdInfo cause, boolean onMainThread, boolean timedOut) {
        // A failure flagged as timed out is ignored; the time-out path reports the layer's end
        // instead.
        if (timedOut) {
            return;
        }
        if (!onMainThread) {
            Message msg = handler.obtainMessage(MSG_ITEM_FAILED);
            msg.obj = new LoadMessage(loaderId, adUnitId, cause);
            msg.sendToTarget();
            return;
        }
        this.notifyResult(false);
    }

    @Override
    public void onItemTimedOut(int loaderId, @NonNull String adUnitId, boolean onMainThread) {
        if (!onMainThread) {
            Message msg = handler.obtainMessage(MSG_ITEM_TIMED_OUT);
            msg.obj = new LoadMessage(loaderId, adUnitId, null);
            msg.sendToTarget();
            return;
        }
        notifyResult(false);
    }

    @Override
    public void onItemLoaded(int loaderId, @NonNull LoadedAd ad, boolean onMainThread, boolean fromCache, boolean timedOut) {
        if (!onMainThread) {
            Message msg = handler.obtainMessage(MSG_ITEM_LOADED);
            msg.obj = new ShowRequest(loaderId, ad, fromCache, timedOut);
            msg.sendToTarget();
            return;
        }
        this.addToQueue(ad);
        if (!timedOut) {
            notifyResult(true);
        }
    }

    @Override
    public LoadedAd getCurrentAd() {
        // The cast assumes the queue holds only LoadedAd instances.
        return (LoadedAd) adQueue.getPreparedAd();
    }

    @Nullable
    private ItemBean selectBestBean(List<ItemBean> ids) {
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        AdPositionInfo pos = adConfig;
        if (pos == null) {
            return null;
        }
        String tag = pos.getAdPositionTag();
        if (tag == null) {
            return null;
        }
        ItemBean bean;
        // configLoadSuccess is read once for the whole filter pass.
        boolean successside = GMMediationAdSdk.configLoadSuccess();

        // Filters a copy, so the caller's list is left unchanged. Every non-null item is tagged as
        // layer 4 and bidding before any filter runs, and because these are shared ItemBean
        // objects, removed items stay tagged too.
        List<ItemBean> tempFils = new ArrayList<>(ids);
        final ListIterator<ItemBean> iterator = tempFils.listIterator();
        // 过滤：判断id是否合法
        while (iterator.hasNext()) {
            bean = iterator.next();
            if (bean == null) {
                // A null entry is skipped but not removed, so it remains in the list passed to
                // pickWeightedItem.
                continue;
            }
            bean.setLayer(4);
            bean.setBidding(true);

            String adType;
            adType = bean.getAdTypeId();
            if (adType == null) {
                iterator.remove();
                continue;
            }

            // Only types in primaryKeywords are kept.
            if (!CleanerStringSets.primaryKeywords.contains(adType)) {
                iterator.remove();
                continue;
            }

            // While the mediation config has not loaded, types that start with the decrypted
            // prefix are dropped.
            if (!successside && adType.startsWith(StringDecryptor.decrypt(""))) {
                iterator.remove();
                continue;
            }

            String id = bean.getId();
            if (TextUtils.isEmpty(id)) {
                iterator.remove();
                continue;
            }

            // An item with a cpm of zero or less is removed.
            if (bean.getCpm() <= 0) {
                iterator.remove();
                continue;
            }

            String ctype = bean.getCType();
            String idType = bean.getIdType();

            // The last filter asks AdConfigChecker whether this position's native config allows
            // the id with its cType and idType.
            if (!AdConfigChecker.isIdAllowed(ParametersConfig.nativeConfigs, tag, id, ctype, idType)) {
                iterator.remove();
                continue;
            }
        }
        // Even an empty list is passed on; startLoad fails only if the returned item is null.
        return AdUtils.pickWeightedItem(tempFils);
    }

    private void notifyResult(boolean show) {
        if (show) {
            // A repeat of the same result is ignored, so the listener hears once per transition. A
            // result of the other kind still notifies: a failure after LOADED moves the state to
            // ERROR and calls onLayerEnded.
            if (state == STATE_LOADED) {
                return;
            }
            state = STATE_LOADED;
            adInstance.onLayerLoaded(index);
        } else {
            if (state == STATE_ERROR) {
                return;
            }
            state = STATE_ERROR;
            adInstance.onLayerEnded(index);
        }
    }

    @Override
    public void onAdResult(@NonNull BidResult result) {
        // Bid results and cached ads are handed to the shared AdPool together with this loader.
        AdPool.add(this, result);
    }

    @Override
    public void onAdCached(@NonNull LoadedAd ad) {
        AdPool.add(this, ad);
    }

    /**
     * 静态访问方法，用于设置加载结果
     */
    public static void setStateFrom(@NonNull GroMoreBiddingLoader instance, boolean z) {
        // Used by the delayed bid task to report a failed start.
        instance.notifyResult(z);
    }

    /**
     * 静态访问方法，用于发起竞价加载
     */
    public static AdLoader startBidFrom(@NonNull GroMoreBiddingLoader instance, ItemBean bean) {
        return instance.startBid(bean);
    }

    /**
     * GroMoreBiddingLoader 的伴生对象
     */
    public static final class Holder {
        /**
         * Holder has no members; its only instance is the one created in the static block.
         */
        private Holder() {
        }
    }
}
