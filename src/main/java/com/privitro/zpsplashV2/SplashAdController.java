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
import com.privitro.sdk.IDoAdReporter;
import com.privitro.utils.AdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import zw.adconfig.AdConfigChecker;
import zw.stats.AdStatsReporter;
import zw.text.StringUtils;
import zw.core.Pair;

public final class SplashAdController implements AdLoader {

    private final Handler handler;
    private final  com.privitro.zpinterstitialV2.AdQueue adQueue;
    private SplashManager.AdSlot2 slot;
    private final  LoaderListener adLoader;
    // 101 idle, 102 bidding, 103 loaded, 104 failed
    private int status;
    private long biddingTimeout;
    private long biddingDelay;
    private Activity activity;
    private ItemBean currentItem;
    private String extraTag;
    private AdPositionInfo adConfig;
    private int layer;

    static {
        new Companion();
    }

    public SplashAdController(LoaderListener loader, SplashManager.AdSlot2 slot, int layer) {
        biddingTimeout = 2000L;
        biddingDelay = 1500L;
        status = 101;
        adQueue =new  com.privitro.zpinterstitialV2.AdQueue();
        handler = new MainHandler();
        this.slot = slot;
        adLoader = loader;
        adConfig = slot.config;
        this.layer = layer;
    }

    private final void cacheAd(com.privitro.zpsplashV2.SplashAd ad) {
        adQueue.addAd(ad);
    }

    @Override
    public void bindSlot(SplashManager.AdSlot2 slot) {
        adConfig = slot.config;
        this.slot = slot;
    }

    @SuppressLint("HandlerLeak")
    private final class MainHandler extends Handler {

        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 101:
                    if (message.obj != null) {
                        Object obj = message.obj;
                        ShowRequest request = (ShowRequest) obj;
                        onAdLoaded(request.getSlotIndex(), request.getAd(), true, request.isNotifyOnly(), request.isSkipDelay());
                    }
                    break;
                case 102:
                    if (message.obj instanceof AdMessage) {
                        Object obj = message.obj;
                        AdMessage adMessage = (AdMessage) obj;
                        onAdLoadFailed(adMessage.getSlotIndex(), adMessage.getTag(), adMessage.getSlot(), true, false);
                    }
                    break;
                case 103:
                    if (message.obj instanceof AdMessage) {
                        Object obj = message.obj;
                        AdMessage adMessage = (AdMessage) obj;
                        onAdLoadTimeout(adMessage.getSlotIndex(), adMessage.getTag(), true);
                    }
                    break;
            }
        }
    }

    @Override
    public void updateBidPrices(@NonNull final com.privitro.zpsplashV2.SplashAd ad) {
        com.privitro.zpsplashV2.SplashAdBridge.dispatchAdReady(this, ad);
    }

    @Override
    public void onAdExposed(com.privitro.zpsplashV2.SplashAd ad){
        AdPositionInfo config = adConfig;
        if (config != null) {
            String adName = ad.getItem().getName();
            String rType = ad.getItem().getrType();
            String adUnitId = ad.getAdUnitId();
            String adPositionTag = ad.getAdPositionTag();
            String positionId = ad.getPositionId();
            int layer = ad.getItem().getLayer();
            com.privitro.utils.AdEventReporter2.reportAdShow(adName, rType, adUnitId, adPositionTag, positionId, layer, ad.getItem().getCType(), config.getChanceKey(), config.getChanceValue());
        }
    }

    @Override
    public void onAdShown(com.privitro.zpsplashV2.SplashAd ad){
        AdPositionInfo config = adConfig;
        if (config != null) {
            String realEcpm = ad.getItem().getRealEcpm();
            if (TextUtils.isEmpty(realEcpm)) {
                realEcpm = ad.getItem().getName();
            }
            IDoAdReporter report = PriviTroSdk.getReport();
            String adUnitId = ad.getAdUnitId();
            String adPositionTag = ad.getAdPositionTag();
            String positionId = ad.getPositionId();
            int layer = ad.getItem().getLayer();
            report.onAdShow(3, realEcpm, adUnitId, adPositionTag, positionId, layer, ad.getItem().getCType(), config.getChanceKey(), config.getChanceValue());

            String rType = ad.getItem().getrType();
            String adUnitId2 = ad.getAdUnitId();
            String adPositionTag2 = ad.getAdPositionTag();
            String positionId2 = ad.getPositionId();
            int layer2 = ad.getItem().getLayer();
            com.privitro.utils.AdEventReporter2.reportAdShow(realEcpm, rType, adUnitId2, adPositionTag2, positionId2, layer2, ad.getItem().getCType(), config.getChanceKey(), config.getChanceValue());
            ad.markShown();

            String adTypeId = ad.getItem().getAdTypeId();
            Pair<String, String> lookupAdType = com.privitro.utils.AdEventReporter.resolveNames(adTypeId);
            String component1 = lookupAdType.getFirst();
            String component2 = lookupAdType.getSecond();
            String adPositionTag3 = ad.getAdPositionTag();
            String chanceValue = config.getChanceValue();
            String bidToken = ad.getBidToken();
            boolean isBidSuccess = ad.isCached();
            long elapsedRealtime = SystemClock.elapsedRealtime() - ad.getLoadStartTime();
            int i = this.layer;
            String adUnitId3 = ad.getAdUnitId();
            com.privitro.utils.AdEventReporter.reportAdExtended(adPositionTag3, chanceValue, bidToken, isBidSuccess, elapsedRealtime, i, adUnitId3, component2, component1, com.privitro.utils.AdEventReporter.parseTrailingInt(realEcpm), true);
            AdConfigChecker.recordAdShow(component1, component2, ParametersConfig.nativeConfigs.get(config.getAdPositionTag()), config.getAdPositionTag(), ad.getItem());
            com.privitro.new1.AdEventDispatcher.getInstance().dispatch(ad);
        }
    }

    @Override
    public void onAdClicked(com.privitro.zpsplashV2.SplashAd ad){
        AdPositionInfo config = adConfig;
        if (config != null) {
            SplashManager.AdSlot2 slot = this.slot;
            if (slot != null) {
                if (slot.callback != null) {
                    SplashManager.AdSlot2 slot2 = this.slot;
                    slot2.callback.onAdClicked();
                }
            }
            String adUnitId = ad.getAdUnitId();
            String adPositionTag = ad.getAdPositionTag();
            String positionId = ad.getPositionId();
            int layer = ad.getItem().getLayer();
            String adType = ad.getAdType();
            AdStatsReporter.reportClick(adUnitId, adPositionTag, positionId, layer, adType, config.getChanceKey(), config.getChanceValue());
            String adTypeId = ad.getItem().getAdTypeId();
            Pair<String, String> lookupAdType = com.privitro.utils.AdEventReporter.resolveNames(adTypeId);
            String component1 = lookupAdType.getFirst();
            String component2 = lookupAdType.getSecond();
            String adPositionTag2 = ad.getAdPositionTag();
            String chanceValue = config.getChanceValue();
            String bidToken = ad.getBidToken();
            long elapsedRealtime = SystemClock.elapsedRealtime() - ad.getLoadStartTime();
            int i = this.layer;
            String adUnitId2 = ad.getAdUnitId();
            com.privitro.utils.AdEventReporter.reportAdIndexed(adPositionTag2, chanceValue, bidToken, elapsedRealtime, i, adUnitId2, component2, component1, com.privitro.utils.AdEventReporter.parseTrailingInt(ad.getItem().getName()));
        }
    }

    @Override
    public void onAdClosed(com.privitro.zpsplashV2.SplashAd ad){
        AdPositionInfo config = adConfig;
        if (config != null) {
            SplashManager.AdSlot2 slot = this.slot;
            if (slot != null) {
                if (slot.callback != null) {
                    SplashManager.AdSlot2 slot2 = this.slot;
                    slot2.callback.onAdClosed();
                }
            }
            String adTypeId = ad.getItem().getAdTypeId();
            Pair<String, String> lookupAdType = com.privitro.utils.AdEventReporter.resolveNames(adTypeId);
            String component1 = lookupAdType.getFirst();
            String component2 = lookupAdType.getSecond();
            String adPositionTag = ad.getAdPositionTag();
            String chanceValue = config.getChanceValue();
            String bidToken = ad.getBidToken();
            long elapsedRealtime = SystemClock.elapsedRealtime() - ad.getLoadStartTime();
            int i = layer;
            String adUnitId = ad.getAdUnitId();
            com.privitro.utils.AdEventReporter.reportAdGroupEvent(adPositionTag, chanceValue, bidToken, elapsedRealtime, i, adUnitId, component2, component1);
        }
    }

    @Override
    public void onAdFailed(com.privitro.zpsplashV2.SplashAd ad){
        SplashManager.AdSlot2 slot = this.slot;
        if (slot != null) {
            SplashAdCallback callback = slot.callback;
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }


    @Override
    public void onBidLoss(@NonNull com.privitro.BidResult listener) {
        com.privitro.zpsplashV2.SplashAdBridge.dispatchBidResult(this, listener);
    }

    @Override
    public void setRequestId(String tag) {
        this.extraTag = tag;
    }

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
                ParameterBean adParametersPosId = ParametersConfig.getPositionParameterBean(config.getAdPositionTag());
                if (adParametersPosId != null) {
                    biddingTimeout = adParametersPosId.getTtmBiddingTimeOut();
                    biddingDelay = adParametersPosId.getTtmBiddingDelayTime();
                }
                List bestBeans = AdUtils.getTtmBiddingItems(config.getAdPositionTag());
                final ItemBean bestBean = pickBestBean(bestBeans);
                if (bestBean == null) {
                    status = 104;
                    return false;
                } else {
                    this.activity = activity;
                    currentItem = bestBean;
                    com.privitro.new1.Ad ad = getChain();
                    if (ad != null) {
                        ad.setMuted(true);
                        ad.setBidToken(extraTag);
                        updateStatus(true);
                        return true;
                    } else {
                        status = 102;
                        boolean bidFlag;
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

    private final SplashAdLoader startBidding(ItemBean bean) {
        SplashManager.AdSlot2 slot =  this.slot;
        AdPositionInfo positionInfo = slot.config;
        int layer = this.layer;
        String adTag = extraTag;
        SplashAdLoader task = new SplashAdLoader(this, positionInfo, layer, adTag);
        task.setTimeoutMillis(biddingTimeout);
        return task.loadAd3(activity, bean) ? task : null;
    }

    @Override
    public void onAdLoadFailed(int slotIndex, String tag, com.privitro.new1.AdInfo slot, boolean isMainThread, boolean alreadyOnMain) {
        if (alreadyOnMain) {
            return;
        }
        if (!isMainThread) {
            Message message = handler.obtainMessage(102);
            message.obj = new AdMessage(slotIndex, tag, slot);
            message.sendToTarget();
        } else {
            updateStatus(false);
        }
    }

    @Override
    public void onAdLoadTimeout(int slotIndex, String tag, boolean isMainThread) {
        if (!isMainThread) {
            Message message = handler.obtainMessage(103);
            message.obj = new AdMessage(slotIndex, tag, null);
            message.sendToTarget();
        } else {
            updateStatus(false);
        }
    }

    @Override
    public void onAdLoaded(int slotIndex, com.privitro.zpsplashV2.SplashAd ad, boolean isMainThread, boolean skipAdCheck, boolean refreshCache) {
        if (!isMainThread) {
            handler.obtainMessage(101, new ShowRequest(slotIndex, ad, skipAdCheck, refreshCache)).sendToTarget();
        } else {
            cacheAd(ad);
            if (!refreshCache) {
                updateStatus(true);
            }
        }
    }

    @Override
    public void reset() {
        status = 101;
    }

    @Override
    public com.privitro.zpsplashV2.SplashAd getChain() {
        return (com.privitro.zpsplashV2.SplashAd)adQueue.getPreparedAd();
    }

    @Override
    public int getStatus() {
        return status;
    }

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
                        List<ItemBean> copy_list = new ArrayList<ItemBean>(list);
                        ListIterator listIterator = ((List) copy_list).listIterator();
                        while (listIterator.hasNext()) {
                            boolean isContained;
                            ItemBean bean = (ItemBean)listIterator.next();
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
                        return AdUtils.pickWeightedItem(copy_list);
                    }
                }
                return null;
            }
        }
        return null;
    }

    private final void updateStatus(boolean isSuccess) {
        if (isSuccess) {
            if (status != 103) {
                status = 103;
                adLoader.onLayerSelected(layer);
            }
        } else if (status != 104) {
            status = 104;
            adLoader.onLayerLoaded(layer);
        }
    }

    private static final class ShowRequest {
        private int slotIndex;
        private com.privitro.zpsplashV2.SplashAd ad;
        private boolean notifyOnly;
        private boolean skipDelay;

        public ShowRequest(int index, com.privitro.zpsplashV2.SplashAd ad, boolean notifyOnly, boolean skipDelay) {
            slotIndex =index;
            this.ad = ad;
            this.notifyOnly = notifyOnly;
            this.skipDelay = skipDelay;
        }

        public final boolean isSkipDelay() {
            return skipDelay;
        }

        public final com.privitro.zpsplashV2.SplashAd getAd() {
            return ad;
        }

        public final int getSlotIndex() {
            return  slotIndex;
        }

        public final boolean isNotifyOnly() {
            return notifyOnly;
        }
    }

    private static final class AdMessage{

        private final String tag;
        private final com.privitro.new1.AdInfo slot;
        private int slotIndex;

        public AdMessage(int slotIndex, String tag, com.privitro.new1.AdInfo slot) {
            this.slotIndex =slotIndex;
            this.tag = tag;
            this.slot = slot;
        }

        public final String getTag() {
            return tag;
        }

        public final com.privitro.new1.AdInfo getSlot() {
            return slot;
        }

        public final int getSlotIndex() {
            return  this.slotIndex;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
