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
import com.privitro.utils.AdEventReporter2;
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

class SplashAdLoader2 implements AdLoader {
    private static final int MSG_LOAD_FAIL = 103;
    private static final int MSG_LOAD_SUCCESS = 102;
    private Activity activity;
    private AdQueue adCache;
    private LoaderListener adConfig;
    private SplashManager.AdSlot2 adHolder;
    private long bestWaitTime;
    private List<ItemBean> candidates;

    private String adExtra;
    private int loadDepth;
    private long startTime;
    int layer;
    private AdPositionInfo listener;
    private int parallelNum;
    private List<SplashAdLoader> requests;
    private Long requestTime;
    private long timeoutMillis;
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
                case SplashAdLoader2.MSG_LOAD_SUCCESS:
                    if (message.obj instanceof AdResult) {
                        AdResult result = (AdResult) message.obj;
                        SplashAdLoader2.this.onAdLoadFailed(result.code, result.message, result.resultListener, true, false);
                    }
                    break;
                case SplashAdLoader2.MSG_LOAD_FAIL:
                    if (message.obj instanceof AdResult) {
                        AdResult result2 = (AdResult) message.obj;
                        SplashAdLoader2.this.onAdLoadTimeout(result2.code, result2.message, true);
                    }
                    break;
                case 101:
                    if (message.obj != null) {
                        ShowRequest showRequest = (ShowRequest) message.obj;
                        SplashAdLoader2.this.onAdLoaded(showRequest.code, showRequest.result, true, showRequest.isSilent, showRequest.notifyCaller);
                    }
                    break;
            }
        }
    }

    SplashAdLoader2(@NonNull LoaderListener config, @NonNull SplashManager.AdSlot2 placement, int layer) {
        this.adCache = new AdQueue();
        this.parallelNum = 2;
        this.loadDepth = 6;
        this.bestWaitTime = 1000L;
        this.timeoutMillis = 1500L;
        this.adHolder = placement;
        this.adConfig = config;
        this.listener = placement.config;
        this.layer = layer;
        this.requests = new ArrayList<>();
        if (layer != 0) {
            this.parallelNum = 2;
            this.loadDepth = 9;
        } else {
            this.parallelNum = 3;
            this.loadDepth = 9;
        }
    }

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
            request = new SplashAdLoader(this, this.adHolder.config, this.layer, this.adExtra);
            request.setTimeoutMillis(this.timeoutMillis);
        } while (!request.loadAd3(this.activity, item));
        this.requests.add(request);
        return request;
    }

    @Override
    public void onAdExposed(@NonNull SplashAd result) {
        AdEventReporter2.reportAdShow(result.getItem().getName(), result.getItem().getrType(), result.getAdUnitId(), result.getAdPositionTag(), result.getPositionId(), result.getItem().getLayer(), result.getItem().getCType(), this.listener.getChanceKey(), this.listener.getChanceValue());
    }

    @Override
    public void onAdClicked(@NonNull SplashAd result) {
        if (this.adHolder != null && this.adHolder.callback != null) {
            this.adHolder.callback.onAdClicked();
        }
        AdStatsReporter.reportClick(result.getAdUnitId(), result.getAdPositionTag(), result.getPositionId(), result.getItem().getLayer(), result.getAdType(), this.listener.getChanceKey(), this.listener.getChanceValue());
        Pair<String, String> pair = AdEventReporter.resolveNames(result.getItem().getAdTypeId());
        AdEventReporter.reportAdIndexed(result.getAdPositionTag(), this.listener.getChanceValue(), result.getBidToken(), SystemClock.elapsedRealtime() - result.getLoadStartTime(), this.layer, result.getAdUnitId(), pair.getFirst(), pair.getSecond(), AdEventReporter.parseTrailingInt(result.getItem().getName()));
    }

    @Override
    public void onAdClosed(@NonNull SplashAd result) {
        handleAdClosed(result);
    }

    @Override
    public void reset() {
        if (this.state != 102) {
            this.state = 101;
        }
    }

    @Override
    public void onAdShown(@NonNull SplashAd holder) {
        String name = holder.getItem().getRealEcpm();
        if (TextUtils.isEmpty(name)) {
            name = holder.getItem().getName();
        }
        PriviTroSdk.getReport().onAdShow(2, name, holder.getAdUnitId(), holder.getAdPositionTag(), holder.getPositionId(), holder.getItem().getLayer(), holder.getItem().getCType(), this.listener.getChanceKey(), this.listener.getChanceValue());
        AdEventReporter2.reportAdShow(name, holder.getItem().getrType(), holder.getAdUnitId(), holder.getAdPositionTag(), holder.getPositionId(), holder.getItem().getLayer(), holder.getItem().getCType(), this.listener.getChanceKey(), this.listener.getChanceValue());
        holder.markShown();
        Pair<String, String> pair = AdEventReporter.resolveNames(holder.getItem().getAdTypeId());
        AdEventReporter.reportAdExtended(holder.getAdPositionTag(), this.listener.getChanceValue(), holder.getBidToken(), holder.canShow(), SystemClock.elapsedRealtime() - holder.getLoadStartTime(), this.layer, holder.getAdUnitId(), pair.getFirst(), pair.getSecond(), AdEventReporter.parseTrailingInt(name), false);
        AdConfigChecker.recordAdShow(pair.getSecond(), pair.getFirst(), ParametersConfig.splashConfigs.get(this.listener.getAdPositionTag()), this.listener.getAdPositionTag(), holder.getItem());
    }

    @Override
    public void onAdFailed(@NonNull SplashAd holder) {
        AdStatsReporter.reportFailed(holder.getAdUnitId(), holder.getAdPositionTag(), holder.getPositionId(), holder.getItem().getLayer(), holder.getItem().getCType(), this.listener.getChanceKey(), this.listener.getChanceValue());
        if (this.adHolder != null && this.adHolder.callback != null) {
            this.adHolder.callback.onAdFailed();
        }
    }

    @Override
    public void bindSlot(@NonNull SplashManager.AdSlot2 holder) {
        this.listener = holder.config;
        this.adHolder = holder;
    }

    @Override
    public void setRequestId(String adExtra) {
        this.adExtra = adExtra;
    }

    @Override
    public boolean startLoad(Activity activity) {
        List<ItemBean> items;
        if (this.state == 102) {
            return true;
        }
        this.startTime = SystemClock.elapsedRealtime();
        this.requestTime = Long.valueOf(SystemClock.elapsedRealtime());
        this.state = 102;
        this.requests.clear();
        SplashAd cached = (SplashAd) this.adCache.getPreparedAd();
        if (cached != null) {
            cached.setMuted(true);
            cached.setBidToken(this.adExtra);
            onAdLoaded(0, cached, true, true, false);
            return true;
        }
        items = filterItems(AdUtils.getBiddingItems(this.listener.getAdPositionTag()), this.layer);
        if (CollectionUtils.isEmpty(items)) {
            this.state = 104;
            return false;
        }
        AdConfigChecker.recordLoadStart(this.listener.getAdPositionTag(), this.layer);
        ParameterBean.LayerConf excel = ParametersConfig.getLayerConfig(ParametersConfig.splashConfigs, this.listener.getAdPositionTag(), this.layer);
        if (excel != null) {
            this.parallelNum = excel.getParalNum();
            this.loadDepth = excel.getLoadDeep();
            this.bestWaitTime = excel.getBestWaitTime();
            this.timeoutMillis = excel.getTimeOut();
        }
        this.activity = activity;
        this.candidates = items;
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
        this.handler.postAtTime(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (SplashAdLoader2.this.isRunning()) {
                    SplashAdLoader2.this.fillRequests();
                }
            }
        }, SystemClock.uptimeMillis() + this.bestWaitTime);
        AdStatsReporter.reportLoadStart(this.listener.getAdPositionTag(), this.layer, this.listener.getChanceKey(), this.listener.getChanceValue());
        return true;
    }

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

    private void updateState(boolean success, boolean timeout) {
        this.activity = null;
        if (success) {
            if (this.state != 103) {
                this.state = 103;
                reportLoad(timeout, 200);
                this.adConfig.onLayerSelected(this.layer);
            }
        } else if (this.state != 104) {
            this.state = 104;
            reportLoad(timeout, 201);
            this.adConfig.onLayerLoaded(this.layer);
        }
    }

    public boolean isSucceeded() {
        return 103 == this.state;
    }

    @Override
    public void onAdLoadFailed(int code, String message, @NonNull AdInfo info, boolean isMainThread, boolean isTimeout) {
        if (!isTimeout) {
            if (!isMainThread) {
                Message msg = this.handler.obtainMessage(MSG_LOAD_SUCCESS);
                msg.obj = new AdResult(code, message, info);
                msg.sendToTarget();
            } else {
                onRequestDone();
            }
        }
    }

    @Override
    public void onAdLoadTimeout(int code, String message, boolean isMainThread) {
        if (!isMainThread) {
            Message msg = this.handler.obtainMessage(MSG_LOAD_FAIL);
            msg.obj = new AdResult(code, message, null);
            msg.sendToTarget();
        } else {
            onRequestDone();
        }
    }

    @Override
    public void onAdLoaded(int code, @NonNull SplashAd result, boolean isMainThread, boolean isTimeout, boolean isRequest) {
        if (!isMainThread) {
            this.handler.obtainMessage(101, new ShowRequest(code, result, isTimeout, isRequest)).sendToTarget();
            return;
        }
        if (!isTimeout) {
            AdStatsReporter.reportShow(result.getAdUnitId(), result.getAdPositionTag(), result.getPositionId(), result.getItem().getLayer(), result.getAdType(), this.listener.getChanceKey(), this.listener.getChanceValue(), isRequest);
        }
        if (isTimeout) {
            updateState(true, true);
            return;
        }
        this.adCache.addAd(result);
        if (isRequest) {
            if (this.state == 102) {
                fillRequests();
                return;
            }
            return;
        }
        fillRequests();
    }

    @Override
    public SplashAd getChain() {
        return (SplashAd) this.adCache.getPreparedAd();
    }

    private static class ShowRequest {
        int code;
        boolean isSilent;
        boolean notifyCaller;
        SplashAd result;

        ShowRequest(int code, @NonNull SplashAd result, boolean isSilent, boolean notifyCaller) {
            this.code = code;
            this.result = result;
            this.isSilent = isSilent;
            this.notifyCaller = notifyCaller;
        }
    }

    @Nullable
    private List<ItemBean> filterItems(@Nullable List<ItemBean> items, int layer) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        String adPositionTag = this.listener.getAdPositionTag();
        boolean isProtectEnable = false;
        ParameterBean excel = ParametersConfig.getPlacementConfig(ParametersConfig.splashConfigs, adPositionTag);
        if (excel != null) {
            isProtectEnable = excel.isBackupIdProtectEnable();
        }
        boolean isLayerAllow = AdConfigChecker.isLayerAllowed(ParametersConfig.splashConfigs, adPositionTag, layer);
        if (!isLayerAllow) {
            return null;
        }
        boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), layer);
        params.put(StringDecryptor.decrypt(""), adPositionTag);
        params.put(StringDecryptor.decrypt(""), this.listener.getChanceKey());
        params.put(StringDecryptor.decrypt(""), this.listener.getChanceValue());
        params.put(StringDecryptor.decrypt(""), configLoadSuccess);
        Analytics.getInstance().record(StringDecryptor.decrypt(""), params);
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
            if (this.adConfig.getFloorPrice() > 0 && priceCent < this.adConfig.getFloorPrice()) {
                iterator.remove();
                continue;
            }
            String cType = item.getCType();
            String idType = item.getIdType();
            if (!AdConfigChecker.isIdAllowed(ParametersConfig.splashConfigs, adPositionTag, id, cType, idType)) {
                String id2 = item.getId2();
                if (TextUtils.isEmpty(id2)) {
                    iterator.remove();
                    continue;
                }
                if (isProtectEnable && !AdConfigChecker.isIdAllowed(ParametersConfig.splashConfigs, adPositionTag, id2, cType, idType)) {
                    iterator.remove();
                    continue;
                }
                // Replace the item with a copy that uses the backup id
                try {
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

    private void reportLoad(boolean notify, int callerCode) {
        int size = notify ? this.adCache.size() : 0;
        AdPositionInfo config = this.adHolder.config;
        String position = config != null ? config.getAdPositionTag() : StringDecryptor.decrypt("");
        AdPositionInfo config2 = this.adHolder.config;
        String chance = config2 != null ? config2.getChanceValue() : null;
        AdEventReporter.reportAdFlags(position, chance, this.adExtra, notify, size, String.valueOf(callerCode), SystemClock.elapsedRealtime() - this.requestTime.longValue(), this.layer);
    }

    @Override
    public void onBidLoss(@NonNull BidResult message) {
        SplashAdBridge.dispatchBidResult(this, message);
    }

    @Override
    public void updateBidPrices(@NonNull SplashAd result) {
        SplashAdBridge.dispatchAdReady(this, result);
    }

    public void handleAdClosed(@NonNull SplashAd holder) {
        if (this.adHolder != null && this.adHolder.callback != null) {
            this.adHolder.callback.onAdClosed();
        }
        Pair<String, String> pair = AdEventReporter.resolveNames(holder.getItem().getAdTypeId());
        AdEventReporter.reportAdGroupEvent(holder.getAdPositionTag(), this.listener.getChanceValue(), holder.getBidToken(), SystemClock.elapsedRealtime() - holder.getLoadStartTime(), this.layer, holder.getAdUnitId(), pair.getFirst(), pair.getSecond());
    }

    private static class AdResult {
        int code;
        String message;
        AdInfo resultListener;

        AdResult(int code, String message, AdInfo resultListener) {
            this.code = code;
            this.message = message;
            this.resultListener = resultListener;
        }
    }
}
