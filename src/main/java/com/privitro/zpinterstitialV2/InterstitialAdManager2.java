package com.privitro.zpinterstitialV2;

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
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.Ad;
import com.privitro.new1.AdEventDispatcher;
import com.privitro.new1.AdInfo;
import com.privitro.new1.AdPositionInfo;
import com.privitro.new1.CleanerStringSets;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.sdk.IDoAdReporter;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdEventReporter2;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import zw.adconfig.AdConfigChecker;
import zw.stats.AdStatsReporter;
import zw.text.StringUtils;
import zw.core.Pair;
import zw.runtime.ArgumentChecks;
import zw.runtime.ConstructorMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class InterstitialAdManager2 implements InterstitialAdManager {
    @NonNull
    private final CountdownHandle callback;
    private InterstitialAdController.AdState adWrapper;

    @NonNull
    private InterstitialAdSource bidder;
    // 101 idle, 102 loading, 103 loaded, 104 failed
    private int state;
    private int slot;

    private long biddingTimeout;
    private long biddingDelay;
    private Runnable bidTask;

    private ItemBean currentItem;
    private String adUnitId;

    private Activity activity;

    private static final class AdEvent {
        private final String positionTag;
        private final AdInfo info;
        private int slot;

        public AdEvent(int slot, String positionTag, AdInfo info) {
            ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
            this.slot = slot;
            this.positionTag = positionTag;
            this.info = info;
        }

        public AdEvent(int slot, String positionTag, AdInfo info, int mask, ConstructorMarker marker) {
            this(slot, positionTag, (mask & 4) != 0 ? null : info);
        }

        public final String getPositionTag() {
            return this.positionTag;
        }

        public final AdInfo getInfo() {
            return this.info;
        }

        public final int getSlot() {
            return this.slot;
        }
    }

    public InterstitialAdManager2(
            @NonNull CountdownHandle callback,
            @NonNull InterstitialAdController.AdState adState, int slot) {
        ArgumentChecks.checkNotNull(callback, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(adState, StringDecryptor.decrypt(""));
        this.callback = callback;
        this.adWrapper = adState;
        InterstitialAdSource source = adState.pool;
        ArgumentChecks.checkNotNull(source, StringDecryptor.decrypt(""));
        this.bidder = source;
        biddingTimeout = 2000;
        biddingDelay = 1500;
        state = 101;
        this.slot = slot;
    }

    @Override
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public boolean canShow(
            @NonNull Activity activity) {
        ArgumentChecks.checkNotNull(activity, StringDecryptor.decrypt(""));
        if (state == 102) {
            return true;
        }
        AdPositionInfo adPositionInfo = bidder;
        SystemClock.elapsedRealtime();
        AdPositionInfo positionInfo = adPositionInfo;
        ParameterBean positionParameterBean = ParametersConfig.getPositionParameterBean(positionInfo.getAdPositionTag());
        if (positionParameterBean != null) {
            ArgumentChecks.checkNotNull(positionParameterBean, StringDecryptor.decrypt(""));
            biddingTimeout = positionParameterBean.getTtmBiddingTimeOut();
            biddingDelay = positionParameterBean.getTtmBiddingDelayTime();
        }
        String adPositionTag = positionInfo.getAdPositionTag();
        List<ItemBean> itemsForPosition = AdUtils.getTtmBiddingItems(adPositionTag);
        ItemBean filterBids = filterBids(itemsForPosition);
        if (filterBids != null) {
            this.activity = activity;
            currentItem = filterBids;
            Ad adView = getAdView();
            if (adView != null) {
                adView.setMuted(true);
                adView.setBidToken(adUnitId);
                notifyResult(true);
                return true;
            }
            state = 102;
            if (biddingDelay > 0) {
                handler.postDelayed(bidTask = new Runnable() {
                    @Override
                    public final void run() {
                        if (InterstitialAdManager2.startBiddingFor(InterstitialAdManager2.this, filterBids) == null) {
                            InterstitialAdManager2.notifyResultOf(InterstitialAdManager2.this, false);
                        }
                    }
                }, biddingDelay);
                return true;
            }
            if (startBidding(filterBids) == null) {
                state = 104;
                return false;
            }
            return true;
        }
        state = 104;
        return false;
    }

    private final void notifyResult(boolean success) {
        if (success) {
            if (state != 103) {
                state = 103;
                callback.setCountdownSeconds(slot);
                return;
            }
            return;
        }
        if (state != 104) {
            state = 104;
            callback.tickCountdown(slot);
        }
    }

    private final ItemBean filterBids(List<ItemBean> items) {
        ItemBean itemBean = null;
        if (items != null) {
            if (!items.isEmpty()) {
                String positionTag = bidder.getAdPositionTag();
                ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
                String str = positionTag;
                boolean successfulLoadConfig = GMMediationAdSdk.configLoadSuccess();
                ArrayList<ItemBean> bids = new ArrayList<>(items);
                ListIterator iterator = bids.listIterator();
                ArgumentChecks.checkNotNull(iterator, StringDecryptor.decrypt(""));
                while (iterator.hasNext()) {
                    ItemBean item = (ItemBean) iterator.next();
                    if (item != null) {
                        item.setLayer(4);
                        item.setBidding(true);
                        String id = item.getAdTypeId();
                        if (id != null && CleanerStringSets.tertiaryKeywords.contains(id))
                            if (!successfulLoadConfig && id.startsWith(StringDecryptor.decrypt(""))) {
                                iterator.remove();
                            } else {
                                String bidToken = item.getId();
                                if (TextUtils.isEmpty(bidToken)) {
                                    iterator.remove();
                                } else {
                                    if (item.getCpm() <= 0) {
                                        iterator.remove();
                                    } else {
                                        String cType = item.getCType();
                                        String idType = item.getIdType();
                                        if (!AdConfigChecker.isIdAllowed(ParametersConfig.interstitialConfigs, str, bidToken, cType, idType)) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                        else {
                            iterator.remove();
                        }
                    }
                }
                return AdUtils.pickWeightedItem(bids);
            }
        }
        return itemBean;
    }

    private final AdLoader startBidding(ItemBean itemBean) {
        AdLoader AdLoader = new AdLoader(this, adWrapper.pool, slot, adUnitId);
        AdLoader.setTimeoutMillis(biddingTimeout);
        if (AdLoader.loadAd2(activity, itemBean)) {
            return AdLoader;
        }
        return null;
    }

    public static final void notifyResultOf(InterstitialAdManager2 instance, boolean exposed) {
        instance.notifyResult(exposed);
    }

    public static final AdLoader startBiddingFor(InterstitialAdManager2 instance, ItemBean item) {
        return instance.startBidding(item);
    }

    @Override
    public void bindAdData(
            @NonNull InterstitialAdController.AdState adState) {
        ArgumentChecks.checkNotNull(adState, StringDecryptor.decrypt(""));
        InterstitialAdSource source = adState.pool;
        ArgumentChecks.checkNotNull(source, StringDecryptor.decrypt(""));
        this.bidder = source;
        this.adWrapper = adState;
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(bidTask);
        state = 101;
    }

    @Override
    public int getAdType() {
        return state;
    }

    @Override
    public void onAdClose(
            @NonNull InterstitialAdView interstitialAdView) {
        ArgumentChecks.checkNotNull(interstitialAdView, StringDecryptor.decrypt(""));
        AdListener2 listener = adWrapper.listener;
        if (listener != null) {
            listener.onAdRewarded();
            AdListener2 adListener2 = adWrapper.listener;
            if ((adListener2 instanceof AdBidder)) {
                if (adListener2 == null) {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
                ((AdBidder) adListener2).onBidWin(AdUtils.buildParamsMap(interstitialAdView, bidder.getChanceKey(), bidder.getChanceValue()));
            }
        }
        ItemBean item = interstitialAdView.getItem();
        ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
        String adTypeId = item.getAdTypeId();
        ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
        Pair<String, String> adTypeIdName = AdEventReporter.resolveNames(adTypeId);
        String value = adTypeIdName.getFirst();
        String name = adTypeIdName.getSecond();
        String adPositionTag = interstitialAdView.getAdPositionTag();
        ArgumentChecks.checkNotNull(adPositionTag, StringDecryptor.decrypt(""));
        String chanceValue = bidder.getChanceValue();
        String traceId = interstitialAdView.getAdSource();
        long value2 = android.os.SystemClock.elapsedRealtime() - interstitialAdView.getLoadTime();
        int currentSlot = slot;
        String adUnitId = interstitialAdView.getAdUnitId();
        ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
        AdEventReporter.reportAdGroupEvent(adPositionTag, chanceValue, traceId, value2, currentSlot, adUnitId, name, value);
    }

    @Override
    public void onAdClosed(
            @NonNull InterstitialAdView ad) {
        handleAdClosed((InterstitialAdView) ad);
    }

    @Override
    public void onAdShow2(
            @NonNull InterstitialAdView interstitialAdView) {
        ArgumentChecks.checkNotNull(interstitialAdView, StringDecryptor.decrypt(""));
        AdListener2 listener = adWrapper.listener;
        if (listener != null) {
            listener.onAdVideoSkipped();
        }
    }

    private static final class DelayedShow {
        private int slot;
        @NonNull
        private InterstitialAdView adView;
        private boolean cancelled;
        private boolean skipDelay;

        public DelayedShow(int slot, @NonNull InterstitialAdView ad, boolean cancel, boolean skipDelay) {
            ArgumentChecks.checkNotNull(ad, StringDecryptor.decrypt(""));
            this.slot = slot;
            this.adView = ad;
            this.cancelled = cancel;
            this.skipDelay = skipDelay;
        }

        public final int getSlot() {
            return this.slot;
        }

        public final boolean getSkipDelay() {
            return this.skipDelay;
        }

        public final boolean isCancelled() {
            return this.cancelled;
        }

        @NonNull
        public final InterstitialAdView getAdEvent() {
            return this.adView;
        }
    }

    @SuppressLint({"HandlerLeak"})
    private final class EventHandler extends Handler {
        public EventHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(
                @NonNull Message msg) {
            ArgumentChecks.checkNotNull(msg, StringDecryptor.decrypt(""));
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    Object obj = msg.obj;
                    if (obj != null) {
                        if (obj == null) {
                            throw new NullPointerException(StringDecryptor.decrypt(""));
                        }
                        DelayedShow delayed = (DelayedShow) obj;
                        showAd(delayed.getSlot(), delayed.getAdEvent(), true, delayed.isCancelled(), delayed.getSkipDelay());
                        return;
                    }
                    return;
                case 102:
                    if (msg.obj instanceof AdEvent) {
                        Object obj2 = msg.obj;
                        if (obj2 == null) {
                            throw new NullPointerException(StringDecryptor.decrypt(""));
                        }
                        AdEvent adEvent = (AdEvent) obj2;
                        int slot = adEvent.getSlot();
                        String positionTag = adEvent.getPositionTag();
                        AdInfo info = adEvent.getInfo();
                        ArgumentChecks.checkNotNull(info);
                        loadAd(slot, positionTag, info, true, false);
                        return;
                    }
                    return;
                case 103:
                    if (msg.obj instanceof AdEvent) {
                        Object obj3 = msg.obj;
                        if (obj3 == null) {
                            throw new NullPointerException(StringDecryptor.decrypt(""));
                        }
                        AdEvent adEvent2 = (AdEvent) obj3;
                        preloadAd(adEvent2.getSlot(), adEvent2.getPositionTag(), true);
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public void loadAd(int slot,
                       @NonNull String positionTag,
                       @NonNull AdInfo info,
                       boolean adLoaded,
                       boolean cancelled) {
        ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
        ArgumentChecks.checkNotNull(info, StringDecryptor.decrypt(""));
        if (cancelled) {
            return;
        }
        if (!adLoaded) {
            Message obtainMessage = handler.obtainMessage(102);
            obtainMessage.obj = new AdEvent(slot, positionTag, info);
            obtainMessage.sendToTarget();
            return;
        }
        notifyResult(false);
    }

    @Override
    public void preloadAd(int slot,
                          @NonNull String positionTag, boolean adLoaded) {
        ArgumentChecks.checkNotNull(positionTag, StringDecryptor.decrypt(""));
        if (!adLoaded) {
            Message obtainMessage = handler.obtainMessage(103);
            obtainMessage.obj = new AdEvent(slot, positionTag, null, 4, null);
            obtainMessage.sendToTarget();
            return;
        }
        notifyResult(false);
    }

    @Override
    public void showAd(int slot,
                       @NonNull InterstitialAdView showAd, boolean adLoaded, boolean cancelled, boolean skipDelay) {
        ArgumentChecks.checkNotNull(showAd, StringDecryptor.decrypt(""));
        if (!adLoaded) {
            handler.obtainMessage(101, new DelayedShow(slot, showAd, cancelled, skipDelay)).sendToTarget();
            return;
        }
        addEvent(showAd);
        if (!skipDelay) {
            callback.setDisplaySeconds(showAd.getFloorLevel());
            notifyResult(true);
        }
    }

    @Override
    public InterstitialAdView getAdView() {
        return (InterstitialAdView) queue.getPreparedAd();
    }

    @Override
    public void onAdLoaded(
            @NonNull InterstitialAdView interstitialAdView) {
        ArgumentChecks.checkNotNull(interstitialAdView, StringDecryptor.decrypt(""));
        AdPositionInfo adPositionInfo = bidder;
        if (adPositionInfo != null) {
            ItemBean item = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
            String cpmNormalized = item.getName();
            String type = interstitialAdView.getItem().getrType();
            String adUnitId = interstitialAdView.getAdUnitId();
            String adPositionTag = interstitialAdView.getAdPositionTag();
            ArgumentChecks.checkNotNull(adPositionTag, StringDecryptor.decrypt(""));
            String bidToken = interstitialAdView.getPositionId();
            AdPositionInfo adPositionInfo2 = adPositionInfo;
            ItemBean bean2 = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(bean2, StringDecryptor.decrypt(""));
            int layer = bean2.getLayer();
            ItemBean bean3 = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(bean3, StringDecryptor.decrypt(""));
            AdEventReporter.reportAdError(cpmNormalized, type, adUnitId, adPositionTag, bidToken, layer, bean3.getCType(), adPositionInfo2.getChanceKey(), adPositionInfo2.getChanceValue());
        }
    }

    public void handleAdShown(
            @NonNull
            InterstitialAdView adView) {
        ArgumentChecks.checkNotNull(adView, StringDecryptor.decrypt(""));
        AdPositionInfo adPositionInfo = bidder;
        if (adPositionInfo != null) {
            ItemBean item = adView.getItem();
            ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
            String realEcpm = item.getRealEcpm();
            if (TextUtils.isEmpty(realEcpm)) {
                ItemBean bean = adView.getItem();
                ArgumentChecks.checkNotNull(bean, StringDecryptor.decrypt(""));
                realEcpm = bean.getName();
            }
            IDoAdReporter iDoAdReporter = PriviTroSdk.getReport();
            String adUnitId = adView.getAdUnitId();
            String adPositionTag = adView.getAdPositionTag();
            String bidToken = adView.getPositionId();
            ItemBean item2 = adView.getItem();
            ArgumentChecks.checkNotNull(item2, StringDecryptor.decrypt(""));
            int layer = item2.getLayer();
            ItemBean bean2 = adView.getItem();
            ArgumentChecks.checkNotNull(bean2, StringDecryptor.decrypt(""));
            iDoAdReporter.onAdShow(3, realEcpm, adUnitId, adPositionTag, bidToken, layer, bean2.getCType(), adPositionInfo.getChanceKey(), adPositionInfo.getChanceValue());
            String type = adView.getItem().getrType();
            String adUnitId2 = adView.getAdUnitId();
            String adPositionTag2 = adView.getAdPositionTag();
            String bidToken2 = adView.getPositionId();
            ItemBean item3 = adView.getItem();
            ArgumentChecks.checkNotNull(item3, StringDecryptor.decrypt(""));
            int layer2 = item3.getLayer();
            ItemBean bean3 = adView.getItem();
            ArgumentChecks.checkNotNull(bean3, StringDecryptor.decrypt(""));
            AdEventReporter2.reportAdShow(realEcpm, type, adUnitId2, adPositionTag2, bidToken2, layer2, bean3.getCType(), adPositionInfo.getChanceKey(), adPositionInfo.getChanceValue());
            adView.recordShowTime();
            ItemBean item4 = adView.getItem();
            ArgumentChecks.checkNotNull(item4, StringDecryptor.decrypt(""));
            String adTypeId = item4.getAdTypeId();
            ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
            Pair<String, String> adTypeNames = AdEventReporter.resolveNames(adTypeId);
            String first = adTypeNames.getFirst();
            String second = adTypeNames.getSecond();
            String adPositionTag3 = adView.getAdPositionTag();
            ArgumentChecks.checkNotNull(adPositionTag3, StringDecryptor.decrypt(""));
            String chanceValue = adPositionInfo.getChanceValue();
            String traceId = adView.getAdSource();
            boolean isFromCache = adView.canShow();
            long loadedAtMillis = android.os.SystemClock.elapsedRealtime() - adView.getStartTime();
            int slot = this.slot;
            String adUnitId3 = adView.getAdUnitId();
            ArgumentChecks.checkNotNull(adUnitId3, StringDecryptor.decrypt(""));
            AdEventReporter.reportAdExtended(adPositionTag3, chanceValue, traceId, isFromCache, loadedAtMillis, slot, adUnitId3, second, first, AdEventReporter.parseTrailingInt(realEcpm), true);
            AdConfigChecker.recordAdShow(first, second, ParametersConfig.interstitialConfigs.get(adPositionInfo.getAdPositionTag()), adPositionInfo.getAdPositionTag(), adView.getItem());
            AdEventDispatcher.getInstance().dispatch(adView);
        }
    }

    public void handleAdClosed(
            @NonNull InterstitialAdView interstitialAdView) {
        ArgumentChecks.checkNotNull(interstitialAdView, StringDecryptor.decrypt(""));
        AdPositionInfo adPositionInfo = bidder;
        if (adPositionInfo != null) {
            AdListener2 listener = adWrapper.listener;
            if (listener != null) {
                listener.onAdClosed();
            }
            ItemBean item = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
            String adTypeId = item.getAdTypeId();
            ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
            Pair<String, String> adTypeIdName = AdEventReporter.resolveNames(adTypeId);
            String value = adTypeIdName.getFirst();
            String name = adTypeIdName.getSecond();
            String adPositionTag = interstitialAdView.getAdPositionTag();
            ArgumentChecks.checkNotNull(adPositionTag, StringDecryptor.decrypt(""));
            String chanceValue = adPositionInfo.getChanceValue();
            String traceId = interstitialAdView.getAdSource();
            long value2 = android.os.SystemClock.elapsedRealtime() - interstitialAdView.getLoadTime();
            int currentSlot = slot;
            String adUnitId = interstitialAdView.getAdUnitId();
            ArgumentChecks.checkNotNull(adUnitId, StringDecryptor.decrypt(""));
            AdEventReporter.reportAdEvent(adPositionTag, chanceValue, traceId, value2, currentSlot, adUnitId, name, value);
        }
    }

    public void handleAdClicked(@NonNull InterstitialAdView interstitialAdView) {
        ArgumentChecks.checkNotNull(interstitialAdView, StringDecryptor.decrypt(""));
        AdPositionInfo adPositionInfo = bidder;
        if (adPositionInfo != null) {
            AdListener2 listener = adWrapper.listener;
            if (listener != null) {
                listener.onAdClicked();
            }
            String adUnitId = interstitialAdView.getAdUnitId();
            String adPositionTag = interstitialAdView.getAdPositionTag();
            String bidToken = interstitialAdView.getPositionId();
            ItemBean item = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(item, StringDecryptor.decrypt(""));
            int layer = item.getLayer();
            String adType = interstitialAdView.getAdType();
            AdStatsReporter.reportClick(adUnitId, adPositionTag, bidToken, layer, adType, adPositionInfo.getChanceKey(), adPositionInfo.getChanceValue());
            ItemBean item2 = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(item2, StringDecryptor.decrypt(""));
            String adTypeId = item2.getAdTypeId();
            ArgumentChecks.checkNotNull(adTypeId, StringDecryptor.decrypt(""));
            Pair<String, String> adTypeIdName = AdEventReporter.resolveNames(adTypeId);
            String value = adTypeIdName.getFirst();
            String name = adTypeIdName.getSecond();
            String adPositionTag2 = interstitialAdView.getAdPositionTag();
            ArgumentChecks.checkNotNull(adPositionTag2, StringDecryptor.decrypt(""));
            String chanceValue = adPositionInfo.getChanceValue();
            String traceId = interstitialAdView.getAdSource();
            long value2 = android.os.SystemClock.elapsedRealtime() - interstitialAdView.getLoadTime();
            int currentSlot = slot;
            String adUnitId2 = interstitialAdView.getAdUnitId();
            ArgumentChecks.checkNotNull(adUnitId2, StringDecryptor.decrypt(""));
            ItemBean item3 = interstitialAdView.getItem();
            ArgumentChecks.checkNotNull(item3, StringDecryptor.decrypt(""));
            AdEventReporter.reportAdIndexed(adPositionTag2, chanceValue, traceId, value2, currentSlot, adUnitId2, name, value, AdEventReporter.parseTrailingInt(item3.getName()));
        }
    }

    @Override
    public void onAdExposed(
            @NonNull InterstitialAdView ad) {
        handleAdShown((InterstitialAdView) ad);
    }

    private final void addEvent(InterstitialAdView adView) {
        queue.addAd(adView);
    }

    public static final class ConfigHelper {
        private ConfigHelper() {
        }

        public ConfigHelper(ConstructorMarker marker) {
            this();
        }
    }

    static {
        new ConfigHelper(null);
    }

    private final AdQueue queue = new AdQueue();

    private final Handler handler = new EventHandler();

    @Override
    public void onAdClicked(
            @NonNull InterstitialAdView ad) {
        handleAdClicked((InterstitialAdView) ad);
    }

    @Override
    public void onAdFailed(
            @NonNull InterstitialAdView ad) {
        ArgumentChecks.checkNotNull(ad, StringDecryptor.decrypt(""));
        AdListener2 listener = adWrapper.listener;
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void setAdView(
            @NonNull InterstitialAdView ad) {
        InterstitialAdManager.DefaultImpls.bindAdView(this, ad);
    }

    @Override
    public void showWithRequest(
            @NonNull BidResult request) {
        InterstitialAdManager.DefaultImpls.bindRequest(this, request);
    }
}
