/*
 * Loads one splash-position ad from whichever ad SDK an ItemBean's ad type id selects, wraps the
 * result in a ZpInnerSplashAdImpl subclass, and reports the outcome. loadAd records the start time
 * and bean, then dispatchLoad picks one private loader and arms a timeout on the main looper.
 * Every SDK callback ends in finishWithAd or failWithResult, which set loadState, log stats and
 * notify the AdLoader passed to the constructor. Display-time events from the SDK listeners
 * (shown, clicked, closed) are forwarded to whatever currentAd holds at that moment. setBidInfo
 * and setTimeoutMillis must be called before loadAd to have any effect on that load.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdInfo;
import com.privitro.new1.AdPositionInfo;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdSlotConfig;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.app.common.util.ScreenUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.analytics.Analytics;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zw.adconfig.AdConfigChecker;
import zw.core.Pair;
import zw.mintegral.MintegralSdk;
import zw.stats.AdStatsReporter;

class SplashAdLoader {
    /**
     * Load phase as set in this class: 101 before loadAd, 102 once a request is dispatched, 103
     * after finishWithAd, 104 after any failure; the timeout runnable only acts while it is still
     * 102.
     */
    int loadState = 101;
    /**
     * Set only by the timeout runnable; later results still arrive, and this flag is then passed
     * as the cache argument to the reports and the AdLoader callbacks.
     */
    boolean timedOut;
    /**
     * Delay after dispatch before the timeout runnable fires; a value of zero or less posts no
     * timeout at all.
     */
    private long timeoutMillis = 1500;
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by loadAd and read by reportLoadResultWithPrice to compute elapsed load time, so loadAd
     * must run before any result is reported.
     */
    private Long loadStartTime;
    final private String sourceTag;
    private int layer;
    /**
     * Bid token and price come only from setBidInfo and are read by the Mintegral loaders when the
     * item is bidding; without that call they stay null and 0.
     */
    private String bidToken;
    private float bidPrice;
    /**
     * Receives every load success, failure and timeout, keyed by this loader's hashCode.
     */
    final private AdLoader loadCallback;
    com.baidu.mobads.sdk.api.SplashAd baiduSplashAd;
    private SplashAd beiziSplashAd;
    /**
     * The item being loaded; finishWithAd and failWithResult read it rather than their own
     * argument, so it must be set by loadAd first.
     */
    ItemBean currentBean;
    final private AdPositionInfo positionConfig;
    /**
     * Wrapper for the ad in progress; some loaders assign it before the SDK request so the success
     * callback can hand it straight to finishWithAd.
     */
    private ZpInnerSplashAdImpl currentAd;
    /**
     * Cached across calls so loadTtSplash creates the TTAdNative only once per loader.
     */
    private TTAdNative ttAdNative;

    SplashAdLoader(@NonNull AdLoader loadCallback, @NonNull AdPositionInfo adPositionConfig, int layer, String source) {
        this.sourceTag = source;
        this.loadCallback = loadCallback;
        this.positionConfig = adPositionConfig;
        this.layer = layer;
    }

    /**
     * Requests one unified native ad and turns the first entry into a GdtNativeSplashAd, failing
     * with NO_FILL on an empty list or LOW_PRICE when the ECPM level is not allowed for the item.
     */
    private void loadGdtNative(@NonNull Context activity, @NonNull ItemBean itemBean) {
        NativeUnifiedAD unifiedAD = new NativeUnifiedAD(activity, itemBean.getId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list == null || list.isEmpty()) {
                    failWithResult(AdInfo.NO_FILL, false);
                    return;
                }
                NativeUnifiedADData nativeUnifiedADData = list.get(0);
                // AdUtils decides from the item's settings whether this ECPM level is acceptable;
                // a rejected ad is reported as a failure, not a fill.
                if (!AdUtils.isPriceAllowed(itemBean, nativeUnifiedADData.getECPMLevel())) {
                    failWithResult(AdInfo.LOW_PRICE, false);
                    return;
                }
                // The wrapper gets the download-confirm hook before it is handed to finishWithAd.
                currentAd = new GdtNativeSplashAd(positionConfig.getAdPositionTag(), itemBean, nativeUnifiedADData);
                ((GdtNativeSplashAd)currentAd).bindDownloadConfirm();
                currentAd.setLoadCallback(loadCallback);
                finishWithAd(currentAd, false);
            }

            @Override
            public void onNoAD(AdError adError) {
                failWithResult(AdInfo.gdtError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }

        });
        // Video bounds 1 and 60 are passed to the SDK before loadData(1), which asks for a single
        // ad.
        unifiedAD.setMinVideoDuration(1);
        unifiedAD.setMaxVideoDuration(60);
        unifiedAD.loadData(1);
    }

    /**
     * Returns false without reporting anything when the mediation config is not loaded; loadAd
     * then reports code 90000 for it.
     */
    private boolean loadGmNative(@NonNull Context activity, @NonNull ItemBean itemBean) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        // Slot asks for one native ad of style 2, sized to DimenUtils width by 320, with this
        // position's tag attached as an extra and bid notification on.
        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(AdSlotConfig.buildGdtSlotOption())
                .setAdStyleType(2)
                .setImageAdSize(DimenUtils.getAdWidthDp(0), 320)
                .setAdCount(1)
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .setExtraObject(StringDecryptor.decrypt(""), positionConfig.getAdPositionTag())
                .setExtraObject(StringDecryptor.decrypt(""), 2)
                .setBidNotify(true)
                .build();
        final GMUnifiedNativeAd nativeAd = new GMUnifiedNativeAd(activity, itemBean.getId());
        nativeAd.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    failWithResult(AdInfo.NO_FILL, false);
                    return;
                }
                GMNativeAd gmNativeAd = list.get(0);
                Map<String, Object> extraInfo = gmNativeAd.getMediaExtraInfo();
                if (extraInfo != null) {
                    // A Boolean true under this extra-info key rejects the ad as FILTERED; a
                    // missing map, a missing key or a non-Boolean value lets it through.
                    Object isClear = extraInfo.get(StringDecryptor.decrypt(""));
                    if (isClear instanceof Boolean) {
                        if ((boolean) isClear) {
                            failWithResult(AdInfo.FILTERED, false);
                            return;
                        }
                    }
                }
                currentAd = new GroMoreNativeSplashAd(positionConfig.getAdPositionTag(), itemBean, gmNativeAd);
                currentAd.setLoadCallback(loadCallback);
                finishWithAd(currentAd, false);
            }

            @Override
            public void onAdLoadedFail(@NonNull com.bytedance.msdk.api.AdError adError) {
                failWithResult(AdInfo.ttError(adError.code, adError.message), false);
            }
        });
        return true;
    }

    /**
     * Entry point: returns true when a request was dispatched, false when it failed at once; on
     * false the result has already been reported with code 30007 (no usable activity) or 90000
     * (dispatch refused).
     */
    boolean loadAd(@Nullable Activity activity, @NonNull final ItemBean itemBean) {
        // elapsedRealtime is the base for the elapsed time every later report sends.
        loadStartTime = SystemClock.elapsedRealtime();
        this.currentBean = itemBean;
        // A finishing activity cannot host the splash, so the load ends here with state 104 and
        // AdConfigChecker.onLoadStarted is never called.
        if (activity == null || activity.isFinishing()) {
            loadState = 104;
            reportLoadResult(itemBean, 30007, AdInfo.NO_SUB_CODE, false);
            return false;
        }
        boolean bidSuccess = dispatchLoad(activity, itemBean);
        if (!bidSuccess) { //直接失败
            reportLoadResult(itemBean, 90000, AdInfo.NO_SUB_CODE, false);
        }
        // Runs after dispatch whether or not it succeeded.
        AdConfigChecker.onLoadStarted(this.positionConfig.getAdPositionTag(), this.currentBean);
        return bidSuccess;
    }

    /**
     * Reports the load start, chooses the loader by ad type id, and arms the timeout when dispatch
     * succeeded; returns false for an unknown type id or a loader that refused to start.
     */
    private boolean dispatchLoad(@NonNull Activity activity, @NonNull final ItemBean itemBean) {
        // 开始加载
        String adTypeId = itemBean.getAdTypeId();
        AdStatsReporter.reportLoadStart(
                itemBean.getId(),
                positionConfig.getAdPositionTag(),
                adTypeId,
                itemBean.getLayer(),
                itemBean.getCType(),
                positionConfig.getChanceKey(),
                positionConfig.getChanceValue()
        );
        boolean isSuccess = true;
        // State goes to 102 before the loader runs, so a loader that fails synchronously through
        // failWithResult leaves 104 and the timeout later finds nothing to do.
        loadState = 102;
        // The ad type ids are stored encrypted; each branch matches one ad type
        if (adTypeId.equals(StringDecryptor.decrypt("")) || adTypeId.equals(StringDecryptor.decrypt(""))) {
            loadTtSplash(activity, itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            loadTTFeed(activity, itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            loadGdtSplash(activity, itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            loadGdtNative(AppProxy.getContext(), itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            // loadKsSplash returns false only before any request is made, so the failure is
            // reported here while isSuccess stays true.
            if (!loadKsSplash(itemBean)) {
                failWithResult(AdInfo.SDK_NOT_READY, false);
            }
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            loadKsNative(itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            loadSigmobNative(activity, itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            loadMobNative(activity, itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            loadBaiduNative(activity, itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            // Only these GroMore paths and the Sigmob splash can make dispatch itself return
            // false; the other loaders report their own failures through failWithResult.
            isSuccess = loadGmNative(activity, itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            isSuccess = loadGmSplash(activity, itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            loadMbSplash(activity, itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            loadBaiduSplash(activity, itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            loadBeiziSplash(activity, itemBean);
        } else if (adTypeId.equals(StringDecryptor.decrypt(""))) {
            isSuccess = loadSigmobSplash(activity, itemBean);
        } else {
            // Unknown ad type id: no request, no timer, and the caller reports 90000.
            isSuccess = false;
        }
        if (isSuccess) {
            if (timeoutMillis > 0) {
                long topTime = SystemClock.uptimeMillis();
                // postAtTime uses the uptimeMillis clock, so with the default 1500 ms a dispatch
                // at uptime 10000 fires at 11500.
                timeoutHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // Only a load still in flight counts as timed out; a success (103) or
                        // failure (104) before the deadline makes this a no-op. The AdLoader is
                        // told, but the SDK request keeps going.
                        if (loadState == 102) { //timeout
                            timedOut = true;
                            loadCallback.onAdLoadTimeout(SplashAdLoader.this.hashCode(), currentBean.getId(), false);
                        }
                    }
                }, topTime + timeoutMillis);
            }
        }
        if (!isSuccess) {
            loadState = 104;
        }
        return isSuccess;
    }

    /**
     * Builds the Sigmob splash wrapper before loading so onSplashAdSuccessLoad can deliver
     * currentAd; always returns true.
     */
    private boolean loadSigmobSplash(@NonNull Activity mActivity, @NonNull ItemBean itemBean) {
        // 创建开屏广告请求对象
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(itemBean.getId(), null, null);
        // Auto-hide is disabled and a fetch delay of 30 is passed to the SDK request.
        splashAdRequest.setDisableAutoHideAd(true);
        splashAdRequest.setFetchDelay(30);
        WindSplashAD windSplashAD = new WindSplashAD(mActivity, splashAdRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessLoad() {
                // Delivers the wrapper created below, since this listener does not receive an ad
                // object.
                finishWithAd(currentAd, false);
            }

            @Override
            public void onSplashAdFailToLoad(@NonNull WindAdError windAdError, String s) {
                failWithResult(AdInfo.sigmobError(windAdError.getErrorCode(), windAdError.getMessage()), false);
            }

            @Override
            public void onSplashAdSuccessPresent() {
                if (currentAd != null)
                    currentAd.notifyShown();
            }

            @Override
            public void onSplashAdClicked() {
                if (currentAd != null)
                    currentAd.notifyClicked();
            }

            @Override
            public void onSplashClosed() {
                if (currentAd != null)
                    currentAd.notifyClosed();
            }
        });

        currentAd = new SigmobSplashAdImpl(positionConfig.getAdPositionTag(), itemBean, windSplashAD);
        currentAd.setLoadCallback(loadCallback);
        // loadAdOnly fetches without showing; display is left to the wrapper.
        windSplashAD.loadAdOnly();
        return true;
    }

    /**
     * 加载信息流原生广告
     */
    private void loadSigmobNative(@NonNull Context activity, @NonNull final ItemBean itemBean) {
        // Needs the Sigmob SDK initialised; otherwise it fails at once with SDK_NOT_READY. The
        // request asks for one ad and the first entry of the loaded list becomes the wrapper.
        if (!WindAds.sharedAds().isInit()) {
            failWithResult(AdInfo.SDK_NOT_READY, false);
            return;
        }
        final WindNativeUnifiedAd nativeUnifiedAd = new WindNativeUnifiedAd(activity, new WindNativeAdRequest(itemBean.getId(), null, 1, null));
        nativeUnifiedAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String s) {
                List<NativeADData> adList = nativeUnifiedAd.getNativeADDataList();
                if (adList == null || adList.isEmpty()) {
                    failWithResult(AdInfo.NO_FILL, false);
                    return;
                }
                NativeADData nativeADData = adList.get(0);
                currentAd = new SigmobNativeSplashAd(positionConfig.getAdPositionTag(), itemBean, nativeADData);
                currentAd.setLoadCallback(loadCallback);
                finishWithAd(currentAd, false);
            }

            //广告失败回调
            @Override
            public void onError(WindAdError windAdError, String s) {
                failWithResult(AdInfo.sigmobError(windAdError.getErrorCode(), windAdError.getMessage()), false);
            }
        });
    }


    /**
     * 加载信息流原生广告
     */
    private void loadMobNative(@NonNull Context activity, @NonNull ItemBean itemBean) {
        // Needs the Mintegral SDK initialised. The bidding flag picks between the bid handler
        // loaded with bidToken and the plain handler, and both share one listener.
        if (!MintegralSdk.isInitialized()) {
            failWithResult(AdInfo.SDK_NOT_READY, false);
            return;
        }
        boolean isBidding = itemBean.isBidding();
        Map<String, Object> properties;
        if (isBidding) {
            properties = MBBidNativeHandler.getNativeProperties(itemBean.getPmId(), itemBean.getId());
        } else {
            properties = MBNativeHandler.getNativeProperties(itemBean.getPmId(), itemBean.getId());
        }
        // Four extra properties (720, 480, 1, true) are added to the handler properties before the
        // handler is built from them.
        properties.put(StringDecryptor.decrypt(""), 720);
        properties.put(StringDecryptor.decrypt(""), 480);
        properties.put(StringDecryptor.decrypt(""), 1);
        properties.put(StringDecryptor.decrypt(""), true);
        MBBidNativeHandler mbBidNativeHandler = null;
        MBNativeHandler nativeHandler = null;
        if (isBidding) {
            mbBidNativeHandler = new MBBidNativeHandler(properties, AppProxy.getContext());
        } else {
            nativeHandler = new MBNativeHandler(properties, AppProxy.getContext());
        }
        // Anonymous classes may only capture effectively final locals, and these two are assigned
        // in branches, so final copies are taken for the listener.
        MBBidNativeHandler finalMbBidNativeHandler = mbBidNativeHandler;
        MBNativeHandler finalNativeHandler = nativeHandler;
        NativeListener.NativeAdListener listener = new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                if (list == null || list.size() == 0) {
                    failWithResult(AdInfo.NO_FILL, false);
                    return;
                }
                Campaign campaign = list.get(0);
                if (isBidding) {
                    currentAd = new MBridgeNativeSplashAd(positionConfig.getAdPositionTag(), itemBean, finalMbBidNativeHandler, campaign);
                    // The float bid price is truncated to an int, e.g. 12.9 becomes 12.
                    currentAd.setBidPrice((int) bidPrice);
                } else {
                    currentAd = new MBridgeNativeSplashAd(positionConfig.getAdPositionTag(), itemBean, finalNativeHandler, campaign);
                }
                currentAd.setLoadCallback(loadCallback);
                // This path passes true as the cache argument; finishWithAd reports timedOut in
                // its place.
                finishWithAd(currentAd, true);
            }

            @Override
            public void onAdLoadError(String s) {
                failWithResult(AdInfo.mintegralError(AdInfo.NO_SUB_CODE, s), false);

            }

            @Override
            public void onAdClick(Campaign campaign) {
                // A click on the native ad calls onResume on the Mintegral wrapper; other wrapper
                // types are left alone.
                if (currentAd != null && currentAd instanceof MBridgeNativeSplashAd) {
                    ((MBridgeNativeSplashAd) currentAd).onResume();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
            }

            @Override
            public void onLoggingImpression(int type) {
                // The impression log is the only shown signal this native path forwards.
                if (currentAd != null)
                    currentAd.notifyShown();
            }
        };
        if (isBidding) {
            finalMbBidNativeHandler.setAdListener(listener);
            finalMbBidNativeHandler.bidLoad(bidToken);
        } else {
            finalNativeHandler.setAdListener(listener);
            finalNativeHandler.load();
        }
    }


    /**
     * 头条开屏广告
     *
     * @param activity 上下文
     */
    private void loadTtSplash(@NonNull Context activity, @NonNull final ItemBean itemBean) {
        // Lazily creates and keeps the TTAdNative; if creation throws, the exception is reported
        // as EXCEPTION and no request is made.
        if (ttAdNative == null) {
            try {
                ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                failWithResult(AdInfo.EXCEPTION.withException(e), false);
                return;
            }
        }
        // Splash slot is sized to the full screen in pixels from ScreenUtils, with deep links
        // allowed.
        AdSlot splashSlot = new AdSlot.Builder()
                .setCodeId(itemBean.getId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .build();
        // 3500 is passed as the SDK's own load timeout; its onTimeout is reported as TIMEOUT,
        // separate from this class's timer.
        ttAdNative.loadSplashAd(splashSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String s) {
                failWithResult(AdInfo.ttError(code, s), false);
            }

            @MainThread
            @Override
            public void onTimeout() {
                failWithResult(AdInfo.TIMEOUT, false);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                if (splashAd == null) {
                    failWithResult(AdInfo.NO_FILL, false);
                    return;
                }

                // The interaction listener is attached before wrapping, and both skip and
                // time-over count as a close.
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View View, int i) {
                        if (currentAd != null)
                            currentAd.notifyClicked();
                    }

                    @Override
                    public void onAdShow(View View, int i) {
                        if (currentAd != null)
                            currentAd.notifyShown();
                    }

                    @Override
                    public void onAdSkip() {
                        if (currentAd != null)
                            currentAd.notifyClosed();
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (currentAd != null)
                            currentAd.notifyClosed();
                    }
                });
                currentAd = new TtSplashAdImpl(positionConfig.getAdPositionTag(), itemBean, splashAd);
                currentAd.setLoadCallback(loadCallback);
                finishWithAd(currentAd, false);
            }

        }, 3500);

    }

    /**
     * Reports a result with a price of 0, which gives an eCPM of 0 for bidding items.
     */
    private void reportLoadResult(ItemBean itemBean, int primaryCode, int subCode, boolean isCache) {
        reportLoadResultWithPrice(itemBean, primaryCode, subCode, isCache, 0);
    }

    /**
     * Sends one detailed load report and feeds the result to AdConfigChecker; elapsed time is now
     * minus loadStartTime, so loadAd must have set it.
     */
    private void reportLoadResultWithPrice(ItemBean itemBean, int primaryCode, int subCode, boolean isCache, int priceCent) {
        String posId = positionConfig.getAdPositionTag();
        String chanceValue = positionConfig.getChanceValue();
        Pair<String, String> eventPair;
        String adtypeId = itemBean.getAdTypeId();
        eventPair = AdEventReporter.resolveNames(adtypeId);
        float curEcpm;
        // Bidding items report the price converted from cents, e.g. 250 becomes 2.5; other items
        // report the number AdEventReporter parses from the item name.
        if (itemBean.isBidding()) {
            curEcpm = priceCent / 100f;
        } else {
            curEcpm = AdEventReporter.parseTrailingInt(itemBean.getName());
        }
        AdEventReporter.reportAdDetails(
                posId, chanceValue, sourceTag,
                String.valueOf(primaryCode), String.valueOf(subCode),
                SystemClock.elapsedRealtime()-loadStartTime, layer,
                itemBean.getId(), eventPair.getFirst(), eventPair.getSecond(),
                isCache, curEcpm,itemBean.isBidding()
        );
        // The splash config for this position tag is looked up from ParametersConfig and passed
        // with the current bean.
        AdConfigChecker.checkLoadResult(
                eventPair.getSecond(),
                eventPair.getFirst(), primaryCode,
                subCode, ParametersConfig.splashConfigs.get(posId), posId, currentBean);
    }

    /**
     * Common success path: marks the ad loaded, tags its source, reports code 200, then hands it
     * to the AdLoader. The isCache argument is not read; timedOut is reported in its place.
     */
    private void finishWithAd(@NonNull ZpInnerSplashAdImpl curAd, boolean isCache) {
        // 103 stops a pending timeout runnable from firing.
        loadState = 103;
        curAd.setLoaded(true);
        curAd.setSource(sourceTag);
        // Bidding items take the price from the wrapper, which the Mintegral paths fill from
        // bidPrice.
        if (currentBean.isBidding()){
            reportLoadResultWithPrice(currentBean, 200, AdInfo.NO_SUB_CODE, timedOut,curAd.getBidPrice());
        }else {
            reportLoadResult(currentBean, 200, AdInfo.NO_SUB_CODE, timedOut);
        }
        // Passes this loader's hashCode so the AdLoader can match the result to the timeout it may
        // already have received.
        loadCallback.onAdLoaded(hashCode(), curAd, false, false, timedOut);
    }

    /**
     * Common failure path: stats report, AdLoader callback, then detail report with the AdInfo
     * codes. As with success, isCache is not read and timedOut is sent instead.
     */
    private void failWithResult(@NonNull final AdInfo adInfo, boolean isCache) {
        // 104 stops a pending timeout runnable from firing.
        loadState = 104;
        AdStatsReporter.reportLoadFail(
                currentBean.getId(),
                positionConfig.getAdPositionTag(),
                currentBean.getAdTypeId(),
                layer,
                currentBean.getCType(),
                positionConfig.getChanceKey(),
                positionConfig.getChanceValue(),
                adInfo.toString(), timedOut);
        loadCallback.onAdLoadFailed(hashCode(), currentBean.getId(), adInfo, false, timedOut);
        reportLoadResult(currentBean, adInfo.getPrimaryCode(), adInfo.getSubCode(), timedOut);
    }

    /**
     * Creates a fresh TTAdNative for each feed request instead of the cached field, and wraps the
     * first feed ad as a FeedSplashAd.
     */
    private void loadTTFeed(@NonNull Context activity, @NonNull final ItemBean itemBean) {
        TTAdNative adNative;
        try {
            adNative = TTAdSdk.getAdManager().createAdNative(activity);
        } catch (Exception e) {
            failWithResult(AdInfo.EXCEPTION.withException(e), false);
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(itemBean.getId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DimenUtils.getAdWidthDp(0), 320)
                .setAdCount(1)
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .build();
        // Callbacks here pass true as the cache argument, which finishWithAd and failWithResult do
        // not read.
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                failWithResult(AdInfo.ttError(i, s), true);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    failWithResult(AdInfo.NO_FILL, true);
                    return;
                }
                TTFeedAd feedAd = list.get(0);
                currentAd = new FeedSplashAd(positionConfig.getAdPositionTag(), itemBean, feedAd);
                currentAd.setLoadCallback(loadCallback);
                finishWithAd(currentAd, true);
            }
        });
    }

    /**
     * Returns false when the mediation config is not loaded, so dispatchLoad marks the load failed
     * and loadAd reports 90000.
     */
    private boolean loadGmSplash(@NonNull Activity activity, @NonNull final ItemBean itemBean) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        // Full-screen slot with preload on and a 3500 SDK timeout; the SDK's onAdLoadTimeout is
        // reported as TIMEOUT.
        GMAdSlotSplash adSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .setSplashPreLoad(true)
                .setTimeOut(3500)
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .setExtraObject(StringDecryptor.decrypt(""), positionConfig.getAdPositionTag())
                .setBidNotify(true)
                .build();
        final GMSplashAd gmSplashAd = new GMSplashAd(activity, itemBean.getId());
        gmSplashAd.loadAd(adSlotSplash, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // The wrapper is built only on success because the SDK callback gives no ad
                // object; it wraps the GMSplashAd created above.
                currentAd = new GroMoreSplashAd(positionConfig.getAdPositionTag(), itemBean, gmSplashAd);
                currentAd.setLoadCallback(loadCallback);
                finishWithAd(currentAd, false);
            }

            @Override
            public void onSplashAdLoadFail(@NonNull com.bytedance.msdk.api.AdError adError) {
                failWithResult(AdInfo.ttError(adError.code, adError.message), false);

            }

            @Override
            public void onAdLoadTimeout() {
                failWithResult(AdInfo.TIMEOUT, false);
            }
        });
        return true;
    }

    /**
     * Creates the GDT splash wrapper and stores it in currentAd before fetchAd, so onADLoaded can
     * read its ECPM level and deliver it.
     */
    private void loadGdtSplash(@NonNull Activity activity, @NonNull final ItemBean itemBean) {
        final GdtSplashAdImpl splashAd = new GdtSplashAdImpl(
                activity,
                positionConfig.getAdPositionTag(),
                itemBean,
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        if (currentAd != null)
                            currentAd.notifyClosed();
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        failWithResult(AdInfo.gdtError(adError.getErrorCode(), adError.getErrorMsg()), false);
                        // Error code 4004 is also forwarded as a close on the stored wrapper,
                        // after the failure has been reported.
                        if (adError.getErrorCode() == 4004) { //未加载成功直接认为关闭
                            currentAd.notifyClosed();
                        }
                    }


                    @Override
                    public void onADPresent() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (currentAd != null)
                            currentAd.notifyClicked();
                    }

                    @Override
                    public void onADTick(long l) {
                    }

                    @Override
                    public void onADExposure() {
                    }


                    // Checks the ECPM level against the item before marking the wrapper loaded; a
                    // rejected level reports LOW_PRICE and the ad is not delivered.
                    @Override
                    public void onADLoaded(long l) {
                        if (!AdUtils.isPriceAllowed(itemBean, ((GdtSplashAdImpl) currentAd).getEcpmLevel())) {
                            failWithResult(AdInfo.LOW_PRICE, false);
                            return;
                        }
                        if (currentAd instanceof GdtSplashAdImpl) {
                            ((GdtSplashAdImpl) currentAd).setLoaded(true);
                        }
                        currentAd.setLoadCallback(loadCallback);
                        finishWithAd(currentAd, false);
                    }
                }
        );
        currentAd = splashAd;
        splashAd.fetchAd();
    }

    /**
     * Creates the Beizi splash with a 5000 ms timeout argument, keeps it in beiziSplashAd so the
     * listener can wrap it, then starts loading.
     */
    private void loadBeiziSplash(
            @NonNull Activity activity,
            @NonNull final ItemBean itemBean) {
        beiziSplashAd = new SplashAd(
                activity, null, itemBean.getId(), new AdListener() {
            @Override
            public void onAdLoaded() {
                currentAd = new BeiziSplashAdImpl(positionConfig.getAdPositionTag(), itemBean, beiziSplashAd);
                currentAd.setLoadCallback(loadCallback);
                // This path passes true as the cache argument, which finishWithAd does not read.
                finishWithAd(currentAd, true);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The SDK gives only an error code, so the message part is an empty string.
                failWithResult(AdInfo.beiziError(i, ""), false);
            }

            @Override
            public void onAdClicked() {
                if (currentAd != null)
                    currentAd.notifyClicked();
            }

            @Override
            public void onAdClosed() {
                if (currentAd != null)
                    currentAd.notifyClosed();

            }

            @Override
            public void onAdTick(long l) {

            }

            @Override
            public void onAdShown() {
                if (currentAd != null)
                    currentAd.notifyShown();
            }
        },5000L
        );
        beiziSplashAd.loadAd();
    }


    /**
     * Loads a Baidu splash with the application context from AppProxy, height 640 and a width from
     * DimenUtils, plus one decrypted extra key and value.
     */
    private void loadBaiduSplash(@NonNull Activity activity, @NonNull final ItemBean itemBean) {
        final RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(640)
                .setWidth(DimenUtils.getAdWidthDp(0))
                .addExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The listener reads the baiduSplashAd field, so the field must hold this instance before
        // any callback fires.
        baiduSplashAd = new com.baidu.mobads.sdk.api.SplashAd(AppProxy.getContext(), itemBean.getId(), builder.build(), new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                if (currentAd != null)
                    currentAd.notifyClosed();
            }

            @Override
            public void onAdPresent() {
                if (currentAd != null)
                    currentAd.notifyShown();
            }

            @Override
            public void onAdFailed(String message) {
                failWithResult(AdInfo.baiduError(AdInfo.NO_SUB_CODE, message), false);

            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdClick() {
                if (currentAd != null)
                    currentAd.notifyClicked();
            }

            @Override
            public void onADLoaded() {
                // Wraps the field only when it is set; if it is null, nothing is reported from
                // this callback.
                if (baiduSplashAd != null) {
                    currentAd = new BaiduSplashAd(positionConfig.getAdPositionTag(), itemBean, baiduSplashAd);
                    currentAd.setLoadCallback(loadCallback);
                    finishWithAd(currentAd, false);
                }
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {
            }
        });
        // Every download-dialog callback is left empty.
        baiduSplashAd.setDownloadDialogListener(new com.baidu.mobads.sdk.api.SplashAd.SplashAdDownloadDialogListener() {
            @Override
            public void adDownloadWindowShow() {

            }

            @Override
            public void adDownloadWindowClose() {

            }

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void onADPrivacyLpShow() {

            }

            @Override
            public void onADPrivacyLpClose() {

            }
        });
        baiduSplashAd.load();
    }

    /**
     * Needs the Mintegral SDK initialised; the wrapper is built and set on currentAd before
     * preloading so onLoadSuccessed can deliver it.
     */
    private void loadMbSplash(@NonNull Activity activity, @NonNull final ItemBean itemBean) {
        if (!MintegralSdk.isInitialized()) {
            failWithResult(AdInfo.SDK_NOT_READY, false);
            return;
        }
        MBSplashHandler mbSplashHandler = new MBSplashHandler(activity, itemBean.getPmId(), itemBean.getId());
        // 3000 is the SDK's own load timeout, separate from this class's timer.
        mbSplashHandler.setLoadTimeOut(3000);
        mbSplashHandler.setSplashLoadListener(new MBSplashLoadListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds, int i) {
                finishWithAd(currentAd, false);
            }

            @Override
            public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String s, int i) {
                failWithResult(AdInfo.mintegralError(AdInfo.NO_SUB_CODE, s), false);

            }

        });
        mbSplashHandler.setSplashShowListener(new MBSplashShowListener() {
            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {
                if (currentAd != null)
                    currentAd.notifyShown();
            }

            // A show failure goes through failWithResult with sub code -1, so it is reported and
            // sent to the AdLoader like a load failure.
            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String s) {
                failWithResult(AdInfo.mintegralError(-1, s), false);

            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                if (currentAd != null)
                    currentAd.notifyClicked();
            }

            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int i) {
                if (currentAd != null)
                    currentAd.notifyClosed();

            }

            @Override
            public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdTick(MBridgeIds mBridgeIds, long l) {

            }

            @Override
            public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {

            }
        });
        // The bid token is given to the wrapper whether or not the item is bidding.
        currentAd = new MintegralSplashAdImpl(positionConfig.getAdPositionTag(), itemBean, mbSplashHandler, bidToken);
        currentAd.setLoadCallback(loadCallback);
        // Bidding items copy the truncated bid price to the wrapper and preload by bid token;
        // others use a plain preload.
        if (itemBean.isBidding()){
            currentAd.setBidPrice((int) bidPrice);
            mbSplashHandler.preLoadByToken(bidToken);
        }else {
            mbSplashHandler.preLoad();
        }


    }

    /**
     * Loads a Baidu feed ad and wraps the first response as a BaiduNativeSplashAd; both
     * onNativeFail and onNoAd report a baiduError with the SDK's code and message.
     */
    private void loadBaiduNative(@NonNull Context activity, @NonNull ItemBean itemBean) {
        // The true flag and 3000 are constructor arguments of the native manager; video caching is
        // then allowed on any network.
        final BaiduNativeManager manager = new BaiduNativeManager(activity, itemBean.getId(), true,3000);
        manager.setCacheVideoOnlyWifi(false);
        // Download confirmation policy 3 is the only request parameter set.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3)
                .build();
        manager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    failWithResult(AdInfo.NO_FILL, false);
                    return;
                }
                NativeResponse nativeResponse = list.get(0);
                currentAd = new BaiduNativeSplashAd(positionConfig.getAdPositionTag(), itemBean, nativeResponse);
                currentAd.setLoadCallback(loadCallback);
                finishWithAd(currentAd, false);
            }

            @Override
            public void onNativeFail(int code, String message) {
                failWithResult(AdInfo.baiduError(code, message), false);
            }

            @Override
            public void onNoAd(int code, String message) {
                failWithResult(AdInfo.baiduError(code, message), false);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {
            }
        });
    }


    /**
     * Parses the item id as a long for the scene; a non-numeric id makes Long.valueOf throw and
     * the load fails with EXCEPTION.
     */
    private void loadKsNative(@NonNull final ItemBean itemBean) {
        KsScene scene;
        try {
            final KsScene.Builder builder = new KsScene.Builder(Long.valueOf(itemBean.getId()));
            scene = builder.build();
        } catch (Exception e) {
            failWithResult(AdInfo.EXCEPTION, false);
            return;
        }
        scene.setAdNum(1);
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // With no load manager the failure is reported first, then an analytics event records the
        // item's layer and ad type id.
        if (loadManager == null) {
            failWithResult(AdInfo.SDK_NOT_READY, false);
            Map params = new HashMap<>();
            params.put(StringDecryptor.decrypt(""), itemBean.getLayer());
            params.put(StringDecryptor.decrypt(""), itemBean.getAdTypeId());
            Analytics.getInstance().record(StringDecryptor.decrypt(""), params);
            return;
        }
        loadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                failWithResult(AdInfo.ksError(i, s), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    failWithResult(AdInfo.NO_FILL, false);
                    return;
                }
                KsNativeAd ksNativeAd = list.get(0);
                currentAd = new KsNativeSplashAd(positionConfig.getAdPositionTag(), itemBean, ksNativeAd);
                currentAd.setLoadCallback(loadCallback);
                finishWithAd(currentAd, false);

            }
        });

    }


    /**
     * Returns false only before any request is sent (unparsable id or no load manager), letting
     * dispatchLoad report SDK_NOT_READY; afterwards results arrive through the listener and it
     * returns true.
     */
    private boolean loadKsSplash(@NonNull final ItemBean itemBean) {
        KsScene scene;
        try {
            final KsScene.Builder builder = new KsScene.Builder(Long.valueOf(itemBean.getId()));
            scene = builder.build();
        } catch (Exception e) {
            return false;
        }
        final KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            return false;
        }

        loadManager.loadSplashScreenAd(scene,
                new KsLoadManager.SplashScreenAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        // The item id is appended to the SDK message so the report shows which
                        // slot failed.
                        failWithResult(AdInfo.ksError(i, s + " " + itemBean.getId()), false);

                    }

                    @Override
                    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
                        if (splashScreenAd == null) {
                            failWithResult(AdInfo.NO_FILL, false);
                            return;
                        }

                        KsSplashScreenAd.SplashScreenAdInteractionListener interactionListener =
                                new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                                    @Override
                                    public void onDownloadTipsDialogDismiss() {

                                    }

                                    @Override
                                    public void onDownloadTipsDialogShow() {

                                    }

                                    @Override
                                    public void onDownloadTipsDialogCancel() {

                                    }

                                    // A click is forwarded to the wrapper and also shows a long
                                    // toast with a decrypted message.
                                    @Override
                                    public void onAdClicked() {
                                        if (currentAd != null)
                                            currentAd.notifyClicked();
                                        Toast.makeText(AppProxy.getContext(), StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();

                                    }

                                    // A show error is treated as a close when a wrapper exists,
                                    // and as a load failure otherwise.
                                    @Override
                                    public void onAdShowError(int code, String extra) {
                                        if (currentAd != null) {
                                            currentAd.notifyClosed();
                                        } else {
                                            failWithResult(AdInfo.ksError(code, extra), false);
                                        }
                                    }

                                    @Override
                                    public void onAdShowStart() {
                                        if (currentAd != null)
                                            currentAd.notifyShown();

                                    }

                                    @Override
                                    public void onAdShowEnd() {
                                        if (currentAd != null)
                                            currentAd.notifyClosed();

                                    }

                                    @Override
                                    public void onSkippedAd() {
                                        if (currentAd != null)
                                            currentAd.notifyClosed();
                                    }

                                };
                        // Delivery uses the KsSplashScreenAd itself; the wrapper is built from it
                        // here.
                        currentAd = new KsSplashAdImpl(positionConfig.getAdPositionTag(), itemBean, splashScreenAd);
                        currentAd.setLoadCallback(loadCallback);
                        finishWithAd(currentAd, false);
                    }

                    @Override
                    public void onRequestResult(int i) {
                    }
                });

        return true;
    }

    /**
     * Stores the token and price the Mintegral loaders read when the item is bidding; call it
     * before loadAd.
     */
    void setBidInfo(String bidToken, float bidPrice) {
        this.bidToken = bidToken;
        this.bidPrice = bidPrice;
    }

    /**
     * Takes effect only for loads dispatched after the call; zero or a negative value disables the
     * timeout.
     */
    void setTimeoutMillis(long time) {
        this.timeoutMillis = time;
    }
}
