/*
 * Loads a single ad item for InterstitialAdManager by mapping the item's ad type string to one of
 * many SDK-specific load routines, and reports every outcome back to that manager keyed by this
 * loader's hashCode. loadItem records the start time and the item. dispatchLoad then marks the
 * state as loading, runs the matching routine and, if a request started, arms a main-thread
 * timeout check. Each routine wraps the SDK's loaded object in a BaseInterstitialAd subclass held
 * in currentAd, registers the manager on it and calls notifyAdReady, or calls handleError on
 * failure; later show, click, reward, skip and close callbacks from the SDK are forwarded to
 * currentAd. All callbacks share state, currentBean, currentAd, timedOut and the bid values, so a
 * second loadItem overwrites what an earlier load's callbacks read, and setBidInfo and
 * setTimeoutMillis only affect loads started after them.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.AdInfo;
import com.privitro.new1.AdPositionInfo;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdSlotConfig;
import com.privitro.utils.AdUtils;
import com.privitro.utils.CollectionUtils;
import com.privitro.utils.DimenUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.analytics.Analytics;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zw.stats.AdStatsReporter;
import zw.adconfig.AdConfigChecker;
import zw.core.Pair;
import zw.mintegral.MintegralSdk;

/**
 * 单个广告Item的加载器,被{@link InterstitialAdManager}管理.
 * <p>
 * 根据Item的广告类型,调用对应广告平台SDK进行广告加载,加载结果通过{@link #listener}回调给{@link InterstitialAdManager}.
 * <p>
 * <li>1,广告加载入口:{@link #loadItem}.
 * <li>2,广告加载结果:加载成功回调{@link #notifyAdReady},加载失败回调{@link #handleError}.
 */
class AdLoader {
    /**
     * 该实例初始化时绑定的父管理器.
     */
    private final InterstitialAdManager listener;
    /**
     * 展示位配置.
     */
    private AdPositionInfo positionConfig;
    /**
     * 广告状态;
     * <li>101-未加载;
     * <li>102-正在加载;
     * <li>103-加载成功，可用;
     * <li>104-加载失败.
     */
    int state = 101;
    /**
     * 当前加载的广告Item.
     */
    ItemBean currentBean;
    /**
     * 当前加载的广告对象.
     */
    private BaseInterstitialAd currentAd;

    /**
     * 构造时传入的层级,用于上报.
     */
    private int layer;
    /**
     * 如果配置了超时时间广告未返回,该变量用于设置当前已经超时.
     */
    boolean timedOut;
    /**
     * Uptime at which a TTAdSdk full-screen video loaded or an express interstitial came back,
     * taken with SystemClock.uptimeMillis rather than the elapsedRealtime clock used for
     * loadStartTime.
     */
    private long loadFinishTime;
    /**
     * 广告加载超时时间,以ms为单位,小于等于0时不设置超时.
     */
    private long timeoutMillis = 1500;
    /**
     * Bid price from setBidInfo; the Mintegral bidding paths pass it to setEcpm cast to int, which
     * drops the fraction, so 12.9 becomes 12.
     */
    private float bidPrice;
    /**
     * Bid token from setBidInfo; the Mintegral bidding handlers load with it through bidLoad or
     * loadFromBid, and the bidding reward wrapper also keeps it.
     */
    private String bidToken;
    /**
     * Elapsed-realtime start of the current load, set first thing in loadItem. reportFailure
     * subtracts it from the current time to get the duration it reports, and as a boxed Long it is
     * null until loadItem has run, so no report may be made before that.
     */
    private Long loadStartTime;

    /**
     * Bound to the main looper, so the timeout check posted by dispatchLoad always runs on the
     * main thread whatever thread called loadItem.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Held in a field so the onAdLoaded callback, which runs after the constructor has returned,
     * can wrap this same object.
     */
    private RewardVideoAd rewardVideoAd;
    /**
     * Same role as rewardVideoAd, for the Baidu full-screen video path.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    /**
     * 请求标识,作为广告来源上报.
     */
    private final String requestId;
    /**
     * Same role for the Baidu express interstitial; onADLoaded checks it for null before wrapping
     * it.
     */
    private ExpressInterstitialAd expressInterstitialAd;

    /**
     * 构造时持有广告组管理,广告展示位,类型标识和广告来源标识.
     */
    AdLoader(@NonNull InterstitialAdManager listener, @NonNull AdPositionInfo positionConfig, int layer, String requestId) {
        // Only stores the arguments; nothing loads until loadItem. requestId is later set on every
        // ready ad as its bid token and is sent with every report.
        this.requestId = requestId;
        this.listener = listener;
        this.positionConfig = positionConfig;
        this.layer = layer;
    }

    /**
     * 加载单个广告.
     *
     * @param activity 用于广告加载的Activity.
     * @param item     要加载的广告Item.
     * @return 是否开始了广告加载.
     */
    boolean loadItem(Activity activity, @NonNull ItemBean item) {
        // 记录开始广告加载时间.
        loadStartTime = SystemClock.elapsedRealtime();
        // currentBean is set before any check because handleError, notifyAdReady and reportFailure
        // all read it, including on the early failure path just below.
        this.currentBean = item;
        // Activity不可用时不加载,直接上报失败.
        if (activity == null || activity.isFinishing()) {
            // An unusable Activity fails with code 30007 and sub code 88888. Only a report is made
            // here; onItemFailed is not called, so the manager learns of the failure from the
            // false return.
            state = 104;
            reportFailure(item, 30007, 88888, false);
            return false;
        }
        // The result only says whether a request was started; the ad itself arrives later through
        // SDK callbacks on another call stack.
        boolean result = dispatchLoad(activity, item);
        if (!result) {
            // Code 90000 marks either a type with no routine or a routine that declined to start.
            // A routine that called handleError before returning false, such as the Sigmob native
            // path when its SDK is not initialised, is reported a second time here.
            reportFailure(item, 90000, 88888, false);
        }

        // Runs for both started and declined dispatches, but not on the Activity failure path,
        // which has already returned.
        AdConfigChecker.onLoadStarted(positionConfig.getAdPositionTag(), currentBean);
        return result;
    }

    /**
     * Builds a Baidu RewardVideoAd whose listener drives the whole lifecycle: onAdLoaded wraps the
     * field in BaiduRewardVideoAd and reports it ready, onAdFailed fails with sub code 88888 and
     * the SDK message, and show, click, reward, skip and close events are forwarded to currentAd.
     */
    private void loadBaiduRewardVideo(Activity activity, ItemBean item) {
        rewardVideoAd = new RewardVideoAd(activity, item.getId(),
                new RewardVideoAd.RewardVideoAdListener() {
                    @Override
                    public void playCompletion() {
                    }

                    @Override
                    public void onAdShow() {
                        // Interaction callbacks forward to whatever currentAd holds at the time
                        // and do nothing while it is null.
                        if (currentAd != null) {
                            currentAd.notifyImpressed();
                        }
                    }

                    @Override
                    public void onAdClick() {

                        if (currentAd != null) {
                            currentAd.notifyClick();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean b) {
                        // The boolean passed to onRewardVerify is not checked, so any call is
                        // forwarded as a reward.
                        if (currentAd != null) {
                            currentAd.notifyRewarded();
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }

                    @Override
                    public void onAdSkip(float v) {
                        if (currentAd != null) {
                            currentAd.notifyVideoSkipped();
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        // Baidu gives only a message here, so the fixed sub code 88888 is paired
                        // with it.
                        handleError(AdInfo.baiduError(88888, s), false);

                    }

                    @Override
                    public void onAdLoaded() {
                        // The listener can only reach the ad through the field, which is assigned
                        // once the constructor above returns.
                        if (rewardVideoAd != null) {
                            currentAd = new BaiduRewardVideoAd(positionConfig.getAdPositionTag(), item, rewardVideoAd);
                            currentAd.addListener(listener);
                            notifyAdReady(currentAd, false);
                        }
                    }

                    @Override
                    public void onAdClose(float v) {
                        if (currentAd != null) {
                            currentAd.dismiss();
                        }
                    }
                }, false);
        // These settings are applied after construction and before load(), so they are in place
        // when the request is made.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);

        // The user id and extra info both come from StringDecryptor and are set on the ad before
        // loading.
        String userId = StringDecryptor.decrypt("");
        rewardVideoAd.setUserId(userId);

        rewardVideoAd.setExtraInfo(StringDecryptor.decrypt(""));

        // Starts the request; success or failure comes back through the listener above.
        rewardVideoAd.load();
    }

    /**
     * Baidu full-screen video path, shaped like loadBaiduRewardVideo but with no reward callback;
     * load results and interaction events go through the listener passed to the constructor.
     */
    private void loadBaiduFullScreenVideo(Activity activity, @NonNull ItemBean item) {
        fullScreenVideoAd = new FullScreenVideoAd(activity, item.getId(),
                new FullScreenVideoAd.FullScreenVideoAdListener() {
                    @Override
                    public void playCompletion() {
                    }

                    @Override
                    public void onAdShow() {
                        if (currentAd != null) {
                            currentAd.notifyImpressed();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (currentAd != null) {
                            currentAd.notifyClick();
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }

                    @Override
                    public void onAdSkip(float v) {
                        if (currentAd != null) {
                            currentAd.notifyVideoSkipped();
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        handleError(AdInfo.baiduError(88888, s), false);
                    }

                    @Override
                    public void onAdLoaded() {
                        // Wrapped only when the field is set, which the constructor assignment
                        // guarantees once load() has been called.
                        if (fullScreenVideoAd != null) {
                            currentAd = new BaiduFullScreenAdapter(positionConfig.getAdPositionTag(), item, fullScreenVideoAd);
                            currentAd.addListener(listener);
                            notifyAdReady(currentAd, false);
                        }
                    }

                    @Override
                    public void onAdClose(float v) {
                        // Closing the ad dismisses the wrapper, which is how the manager learns
                        // the ad is gone.
                        if (currentAd != null) {
                            currentAd.dismiss();
                        }
                    }

                }, false);
        // No extra configuration is applied before this load, unlike the reward video path.
        fullScreenVideoAd.load();
    }

    /**
     * Mintegral native path. It fails at once with SDK_NOT_READY when MintegralSdk is not
     * initialised; otherwise it builds a bidding or a plain native handler, chosen by
     * item.isBidding(), from the item's placement and unit ids.
     */
    private void loadMintegralNative(@NonNull Context activity, @NonNull ItemBean item) {

        if (!MintegralSdk.isInitialized()) {
            handleError(AdInfo.SDK_NOT_READY, false);
            return;
        }

        // 是否是竞价广告.
        boolean isBidding = item.isBidding();

        Map<String, Object> properties;
        // 广告配置.
        if (isBidding) {
            // The property map comes from the handler class that matches the bidding mode, so the
            // two modes start from their own defaults.
            properties = MBBidNativeHandler.getNativeProperties(item.getPmId(), item.getId());
        } else {
            properties = MBNativeHandler.getNativeProperties(item.getPmId(), item.getId());
        }
        // Four extra settings are added to the map before any handler is built, since the handler
        // receives the map in its constructor.
        properties.put(StringDecryptor.decrypt(""), 720);
        properties.put(StringDecryptor.decrypt(""), 480);
        properties.put(StringDecryptor.decrypt(""), 1);
        properties.put(StringDecryptor.decrypt(""), true);

        // 按是否竞价创建对应的handler.
        MBNativeHandler mbNativeHandler = null;
        MBBidNativeHandler mbBidNativeHandler = null;
        if (isBidding) {
            // Both handlers are built with the application context from AppProxy, not the context
            // passed in.
            mbBidNativeHandler = new MBBidNativeHandler(properties, AppProxy.getContext());
        } else {
            mbNativeHandler = new MBNativeHandler(properties, AppProxy.getContext());
        }
        // Effectively final copies so the anonymous listener can capture whichever handler was
        // created; the other one stays null.
        MBBidNativeHandler finalMbBidNativeHandler = mbBidNativeHandler;
        MBNativeHandler finalMbNativeHandler = mbNativeHandler;
        NativeListener.NativeAdListener nativeAdListener = new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                // A null or empty campaign list counts as no fill; otherwise only the first
                // campaign is used and any others are ignored.
                if (list == null || list.size() == 0) {
                    handleError(AdInfo.NO_FILL, false);
                    return;
                }
                Campaign campaign = list.get(0);
                if (isBidding) {
                    currentAd = new MintegralNativeInterstitialAd(positionConfig.getAdPositionTag(), item, finalMbBidNativeHandler, campaign);
                    // Bidding ads carry the setBidInfo price as their eCPM; plain ads get no eCPM
                    // here.
                    currentAd.setEcpm((int) bidPrice);
                } else {
                    currentAd = new MintegralNativeInterstitialAd(positionConfig.getAdPositionTag(), item, finalMbNativeHandler, campaign);
                }
                currentAd.addListener(listener);
                notifyAdReady(currentAd, true);
            }

            @Override
            public void onAdLoadError(String s) {
                handleError(AdInfo.mintegralError(88888, s), false);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                // Clicks go to the native wrapper's own click handling instead of the generic
                // notifyClick used by other paths.
                if (currentAd != null && currentAd instanceof MintegralNativeInterstitialAd) {
                    ((MintegralNativeInterstitialAd) currentAd).handleAdClick();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onLoggingImpression(int i) {
                if (currentAd != null) {
                    currentAd.notifyImpressed();
                }
            }
        };
        // The listener is attached before the load call in both modes. The bidding load uses
        // bidToken, so setBidInfo must have run first.
        if (isBidding) {
            mbBidNativeHandler.setAdListener(nativeAdListener);
            mbBidNativeHandler.bidLoad(bidToken);
        } else {
            mbNativeHandler.setAdListener(nativeAdListener);
            mbNativeHandler.load();
        }
    }

    /**
     * Sigmob native path. When WindAds is not initialised it calls handleError and returns false;
     * otherwise it starts a request and returns true before any result.
     */
    private boolean loadSigmobNative(@NonNull Context activity, @NonNull ItemBean item) {
        if (!WindAds.sharedAds().isInit()) {
            handleError(AdInfo.SDK_NOT_READY, false);
            return false;
        }

        WindNativeAdRequest request = new WindNativeAdRequest(item.getId(), null, 1, null);

        WindNativeUnifiedAd windNativeUnifiedAd;
        windNativeUnifiedAd = new WindNativeUnifiedAd(activity, request);

        windNativeUnifiedAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String s) {
                // The loaded ads are read back from the unified ad object, not from the callback's
                // string argument; an empty list is no fill and only the first ad is used.
                List<NativeADData> nativeADDataList = windNativeUnifiedAd.getNativeADDataList();
                if (nativeADDataList == null || nativeADDataList.isEmpty()) {
                    handleError(AdInfo.NO_FILL, false);
                    return;
                }
                NativeADData ad = nativeADDataList.get(0);
                currentAd = new SigmobNativeAd(positionConfig.getAdPositionTag(), item, ad);
                currentAd.addListener(listener);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onError(WindAdError windAdError, String s) {
                // The failure carries the SDK's own error code and message.
                handleError(AdInfo.sigmobError(windAdError.getErrorCode(), windAdError.getMessage()), false);
            }
        });

        return true;
    }

    /**
     * Sigmob reward video path. Its result is whatever loadAd returns, which dispatchLoad passes
     * on as whether the load started; no initialisation check is made here.
     */
    private boolean loadSigmobRewardVideo(Activity activity, ItemBean item) {
        WindRewardedVideoAd windRewardedVideoAd;
        WindRewardAdRequest rewardAdRequest = new WindRewardAdRequest(item.getId(), null, null);
        windRewardedVideoAd = new WindRewardedVideoAd(activity, rewardAdRequest);

        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                // The wrapper is created only on load success and takes the rewarded ad object
                // captured from the enclosing method.
                currentAd = new SigmobRewardInterstitial(positionConfig.getAdPositionTag(), item, windRewardedVideoAd);
                currentAd.addListener(listener);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onVideoAdPreLoadSuccess(String s) {

            }

            @Override
            public void onVideoAdPreLoadFail(String s) {
                // A preload failure is treated as no fill.
                handleError(AdInfo.NO_FILL, false);
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String s) {
                handleError(AdInfo.sigmobError(windAdError.getErrorCode(), windAdError.getMessage()), false);
            }

            @Override
            public void onVideoAdPlayStart(String s) {
                if (currentAd != null) {
                    currentAd.notifyImpressed();
                }
            }

            @Override
            public void onVideoAdPlayEnd(String s) {

            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String s) {
                // A play error after loading closes the ad; when no ad exists yet, it fails the
                // load instead.
                if (currentAd != null) {
                    currentAd.dismiss();
                } else {
                    handleError(AdInfo.EXCEPTION, false);
                }
            }

            @Override
            public void onVideoAdClicked(String s) {
                if (currentAd != null) {
                    currentAd.notifyClick();

                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                // 激励
                if (windRewardInfo.isComplete() && currentAd != null) {
                    // The reward is forwarded only when the close info reports completion; the
                    // dismissal below happens either way.
                    currentAd.notifyRewarded();
                }
                if (currentAd != null) {
                    currentAd.dismiss();
                }
            }
        });
        return windRewardedVideoAd.loadAd();
    }

    /**
     * Indices 34 and 35 land here and are served by the same GM full-video routine as index 33.
     */
    private boolean loadFullVideoFallback(@NonNull Activity activity, @NonNull ItemBean item) {
        return loadGMFullVideo(activity, item);
    }

    /**
     * GM mediation interstitial. It returns false without calling handleError when
     * GMMediationAdSdk has not loaded its config; otherwise it builds a 600 by 600 slot tagged
     * with the position tag and returns true before the result arrives.
     */
    private boolean loadGMInterstitial(@NonNull Activity activity, @NonNull ItemBean item) {

        if (!GMMediationAdSdk.configLoadSuccess()) {
            return false;
        }

        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder().setGMAdSlotGDTOption(AdSlotConfig.buildGdtSlotOption())
                .setImageAdSize(600, 600)
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .setExtraObject(StringDecryptor.decrypt(""), positionConfig.getAdPositionTag())
                .setBidNotify(true).build();
        GMInterstitialAd interstitialAd = new GMInterstitialAd(activity, item.getId());
        interstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                // Skip is enabled on the wrapper before it is announced, as on the other GM paths.
                currentAd = new GmInterstitialAd(positionConfig.getAdPositionTag(), item, interstitialAd);
                currentAd.setSkipEnabled(true);
                currentAd.addListener(listener);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onInterstitialLoadFail(com.bytedance.msdk.api.AdError adError) {
                // GM errors go through the same ttError conversion as the TTAdSdk paths.
                handleError(AdInfo.ttError(adError.code, adError.message), false);
            }
        });

        return true;
    }

    /**
     * GM mediation native path, with the same config check and return rule as loadGMInterstitial.
     * It asks for one ad whose width comes from DimenUtils and whose height is 320.
     */
    private boolean loadGMNative(@NonNull Context activity, @NonNull ItemBean item) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            return false;
        }

        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(AdSlotConfig.buildGdtSlotOption())
                .setAdStyleType(2)
                .setImageAdSize(DimenUtils.getAdWidthDp(0), 320)
                .setAdCount(1).setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .setExtraObject(StringDecryptor.decrypt(""), positionConfig.getAdPositionTag())
                .setExtraObject(StringDecryptor.decrypt(""), 3)
                .setBidNotify(true)
                .build();

        GMUnifiedNativeAd mTTAdNative = new GMUnifiedNativeAd(activity, item.getId());
        mTTAdNative.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    GMNativeAd nativeAd = list.get(0);
                    // The media extra map may hold a boolean flag under a fixed key. When it is
                    // true the ad is rejected as FILTERED. A missing map, missing key or
                    // non-boolean value lets the ad through.
                    Map<String, Object> extra = nativeAd.getMediaExtraInfo();
                    if (extra != null) {
                        Object temp = extra.get(StringDecryptor.decrypt(""));
                        if (temp instanceof Boolean) {
                            if ((boolean) temp) {
                                handleError(AdInfo.FILTERED, false);
                                return;
                            }
                        }
                    }
                    // Only the first ad in the list is used; an empty or null list is reported as
                    // no fill.
                    currentAd = new GmNativeInterstitialAd(positionConfig.getAdPositionTag(), item, nativeAd);
                    currentAd.setSkipEnabled(true);
                    currentAd.addListener(listener);
                    notifyAdReady(currentAd, false);
                } else {
                    handleError(AdInfo.NO_FILL, false);
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull com.bytedance.msdk.api.AdError adError) {
                handleError(AdInfo.ttError(adError.code, adError.message), false);
            }
        });
        return true;
    }

    /**
     * Pass-through used by indices 1 and 2, which therefore load exactly like index 4.
     */
    private void loadTtFullVideoEntry(ItemBean item) {
        loadTtFullVideo(item);
    }

    /**
     * TTAdSdk feed path. Any exception from createAdNative becomes an EXCEPTION failure carrying
     * it, so nothing thrown there leaves this method.
     */
    private void loadTtFeed(Context activity, ItemBean item) {
        TTAdNative mTTAdNative;
        try {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        } catch (Exception e) {
            handleError(AdInfo.EXCEPTION.withException(e), false);
            return;
        }
        // Reads the id from currentBean rather than from the item argument; they are the same
        // object because loadItem sets currentBean before dispatching.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(currentBean.getId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DimenUtils.getAdWidthDp(0), 320)
                .setAdCount(1).setDownloadType(AdSlotConfig.getSdkReadyFlag()).build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // This path passes true as handleError's second argument, as does its no-fill case
                // below.
                handleError(AdInfo.ttError(i, s), true);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list != null && !list.isEmpty()) {
                    TTFeedAd nativeAd = list.get(0);
                    // Only the first feed ad is used.
                    currentAd = new PangleNativeInterstitialAd(positionConfig.getAdPositionTag(), currentBean, nativeAd);
                    currentAd.addListener(listener);
                    notifyAdReady(currentAd, true);
                } else {
                    handleError(AdInfo.NO_FILL, true);
                }
            }
        });
    }

    /**
     * TTAdSdk reward video path. On load, the interaction listener is attached before
     * notifyAdReady, so show, click, reward, close and play-error events reach the wrapper from
     * the first show.
     */
    private void loadTtRewardVideo(ItemBean item) {

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(AppProxy.getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(item.getId())
                .setExpressViewAcceptedSize(500, 500)
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                handleError(AdInfo.ttError(i, s), false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Skip is enabled and the manager is registered before the listener is attached.
                currentAd = new PangleRewardVideoAd(positionConfig.getAdPositionTag(), item, ttRewardVideoAd);
                currentAd.setSkipEnabled(true);
                currentAd.addListener(listener);
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (currentAd != null) {
                            currentAd.notifyImpressed();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (currentAd != null) {
                            currentAd.notifyClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (currentAd != null) {
                            currentAd.dismiss();
                        }
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        // A play error closes a loaded ad; with no ad yet it fails the load.
                        if (currentAd != null) {
                            currentAd.dismiss();
                        } else {
                            handleError(AdInfo.EXCEPTION, false);
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        // The reward is forwarded only when the verify flag is true; the amount
                        // and name arguments are ignored.
                        if (b) {
                            if (currentAd != null) {
                                currentAd.notifyRewarded();
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * TTAdSdk full-screen video path, used by indices 1, 2 and 4. onVideoComplete is forwarded as
     * a reward, so a video watched to the end counts as rewarded, and onSkippedVideo is forwarded
     * as a skip.
     */
    private void loadTtFullVideo(ItemBean item) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AppProxy.getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(item.getId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .setOrientation(2)
                .build();
        SystemClock.uptimeMillis();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                handleError(AdInfo.ttError(i, s), false);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenAd) {
                // Load time is recorded on the uptime clock.
                loadFinishTime = SystemClock.uptimeMillis();
                currentAd = new PangleFullScreenVideoAd(positionConfig.getAdPositionTag(), item, fullScreenAd);
                currentAd.addListener(listener);
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        if (currentAd != null) {
                            currentAd.dismiss();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (currentAd != null) {
                            currentAd.notifyImpressed();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (currentAd != null) {
                            currentAd.notifyClick();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (currentAd != null) {
                            currentAd.notifyVideoSkipped();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (currentAd != null) {
                            currentAd.notifyRewarded();
                        }
                    }
                });
                // Skip is enabled only after the interaction listener has been set.
                currentAd.setSkipEnabled(true);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenAd) {

            }
        });
    }

    /**
     * TTAdSdk interaction express path. Readiness waits for rendering: the first returned ad is
     * wrapped with skip disabled and render() is called, and only onRenderSuccess reports ready,
     * while onRenderFail fails the load with the render code and message.
     */
    private void loadTtInteractionExpress(Context context, ItemBean item) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(AppProxy.getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(item.getId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .setExpressViewAcceptedSize(DimenUtils.getAdWidthDp(0), DimenUtils.getAdHeightDp(context, 200))
                .build();
        SystemClock.uptimeMillis();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                handleError(AdInfo.ttError(i, s), false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (CollectionUtils.isEmpty(list)) {
                    handleError(AdInfo.NO_FILL, false);
                    return;
                }
                TTNativeExpressAd expressAd = list.get(0);
                currentAd = new PangleExpressInterstitialAd(positionConfig.getAdPositionTag(), item, expressAd);
                currentAd.addListener(listener);
                // Skip stays off until rendering succeeds.
                currentAd.setSkipEnabled(false);
                loadFinishTime = SystemClock.uptimeMillis();
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (currentAd != null) {
                            currentAd.notifyClick();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        if (currentAd != null) {
                            currentAd.dismiss();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (currentAd != null) {
                            // An impression here is also forwarded as a reward.
                            currentAd.notifyImpressed();
                            currentAd.notifyRewarded();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        if (currentAd != null) {
                            currentAd.setSkipEnabled(false);
                        }
                        handleError(AdInfo.ttError(i, s), false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (currentAd != null) {
                            currentAd.setSkipEnabled(true);
                        }
                        // currentAd was assigned before render() was called, so it is the ad
                        // passed on here.
                        notifyAdReady(currentAd, false);
                    }
                });
                expressAd.render();
            }
        });
    }

    /**
     * 广告加载成功,进行回调.更新广告状态和来源标识,上报加载结果,通知父管理器广告已可用.
     *
     * @param adView   加载好的广告
     * @param showNow0 未使用.
     */
    private void notifyAdReady(@NonNull InterstitialAdView adView, boolean showNow0) {
        //更新广告状态，可用
        this.state = 103;
        // Every ready ad gets skip enabled here. This replaces any false value a routine set
        // earlier, such as the express path before rendering.
        adView.setSkipEnabled(true);
        //更新广告的来源标识
        adView.setBidToken(requestId);
        // Success is reported with code 200 and sub code 88888. Bidding items also pass
        // currentAd's floor level, which reportFailure divides by 100 for the reported price. That
        // reads currentAd, not adView, and every caller in this class passes currentAd.
        if (currentBean.isBidding()) {
            reportFailure(currentBean, 200, 88888, timedOut, currentAd.getFloorLevel());
        } else {
            reportFailure(currentBean, 200, 88888, timedOut);
        }
        // The manager identifies this loader by hashCode and also learns whether the timeout fired
        // first; the other two flags are always false.
        listener.onItemLoaded(this.hashCode(), adView, false, false, timedOut);
    }

    /**
     * 设置广告加载超时时间.
     *
     * @param timeoutMillis 广告加载超时时间.
     */
    void setTimeoutMillis(long timeoutMillis) {
        // Read by dispatchLoad when it arms the timeout, so it must be set before loadItem; zero
        // or a negative value disables the check.
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Kuaishou interstitial path. KsScene needs the item id as a long; a non-numeric id makes
     * Long.valueOf throw, and that is caught and reported as EXCEPTION.
     */
    private void loadKsInterstitial(@NonNull Context activity, @NonNull ItemBean item) {
        KsScene scene;
        try {
            scene = new KsScene
                    .Builder(Long.valueOf(item.getId()))
                    .adNum(1)
                    .build();
        } catch (Exception e) {
            handleError(AdInfo.EXCEPTION, false);
            return;
        }
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                handleError(AdInfo.ksError(code, msg), false);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // Only the first ad is used; a null or empty list is no fill.
                if (list != null && !list.isEmpty()) {
                    KsInterstitialAd intersititialAd = list.get(0);
                    currentAd = new KsInterstitialWrapper(positionConfig.getAdPositionTag(), item, intersititialAd);
                    currentAd.addListener(listener);
                    // Here notifyAdReady runs before the interaction listener is attached; the
                    // listener is in place by the time this callback returns.
                    notifyAdReady(currentAd, false);
                    intersititialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (currentAd != null) {
                                currentAd.notifyClick();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            if (currentAd != null) {
                                currentAd.notifyImpressed();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            // Both the closed and the page-dismiss callbacks call dismiss on the
                            // wrapper.
                            if (currentAd != null) {
                                currentAd.dismiss();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            if (currentAd != null) {
                                currentAd.dismiss();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {

                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onSkippedAd() {

                        }

                    });
                } else {
                    handleError(AdInfo.NO_FILL, false);
                }
            }
        });
    }

    /**
     * Kuaishou native path. Id parsing failures become EXCEPTION, and only the first returned ad
     * is wrapped.
     */
    private void loadKsNative(@NonNull ItemBean item) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(item.getId())).build();
        } catch (Exception e) {
            handleError(AdInfo.EXCEPTION, false);
            return;
        }
        // Asks for a single ad.
        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                handleError(AdInfo.ksError(code, msg), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    KsNativeAd nativeAd = list.get(0);
                    currentAd = new KsNativeAdWrapper(positionConfig.getAdPositionTag(), item, nativeAd);
                    currentAd.addListener(listener);
                    notifyAdReady(currentAd, false);
                } else {
                    handleError(AdInfo.NO_FILL, false);
                }
            }
        });
    }

    /**
     * Kuaishou full-screen video path. Only loading is handled here; no interaction listener is
     * attached in this method.
     */
    private void loadKsFullScreenVideo(@NonNull ItemBean item) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(item.getId())).build();
        } catch (Exception e) {
            handleError(AdInfo.EXCEPTION, false);
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                handleError(AdInfo.ksError(code, msg), false);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if (CollectionUtils.isEmpty(list)) {
                    handleError(AdInfo.NO_FILL, false);
                    return;
                }
                KsFullScreenVideoAd fullScreenAd = list.get(0);
                currentAd = new KuaishouFullScreenAdapter(positionConfig.getAdPositionTag(), item, fullScreenAd);
                currentAd.addListener(listener);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    private void loadKsRewardVideo(ItemBean item) {
        // Unlike the other Kuaishou paths, Long.valueOf is not wrapped here, so a non-numeric id
        // throws out of this method through dispatchLoad and loadItem.
        KsScene scene = new KsScene.Builder(Long.valueOf(item.getId())).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                handleError(AdInfo.ksError(code, msg), false);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                if (list != null && list.size() > 0) {
                    KsRewardVideoAd rewardAd = list.get(0);
                    // The interaction listener is attached before currentAd is assigned; each of
                    // its events checks currentAd for null.
                    rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (currentAd != null) {
                                currentAd.notifyClick();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            if (currentAd != null) {
                                currentAd.dismiss();
                            }
                        }

                        // A reward is forwarded on every verify call; step verification is
                        // ignored.
                        @Override
                        public void onRewardVerify() {
                            if (currentAd != null) {
                                currentAd.notifyRewarded();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            if (currentAd != null) {
                                currentAd.dismiss();
                            } else {
                                handleError(AdInfo.EXCEPTION, false);
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            if (currentAd != null) {
                                currentAd.notifyImpressed();
                            }
                        }

                        @Override
                        public void onRewardStepVerify(int i, int i1) {

                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoSkipToEnd(long l) {

                        }
                    });
                    currentAd = new KuaishouRewardVideoAd(positionConfig.getAdPositionTag(), item, rewardAd);
                    currentAd.setSkipEnabled(true);
                    currentAd.addListener(listener);
                    notifyAdReady(currentAd, false);
                } else {
                    handleError(AdInfo.NO_FILL, false);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    /**
     * Mintegral interstitial path. It fails with SDK_NOT_READY when the SDK is not initialised.
     * Otherwise it builds a bidding interstitial-video handler or a plain interstitial handler
     * from the placement and unit ids, sets the shared listener and starts the load.
     */
    private void loadMintegralInterstitial(@NonNull ItemBean item) {
        if (!MintegralSdk.isInitialized()) {
            handleError(AdInfo.SDK_NOT_READY, false);
            return;
        }
        boolean isBidding = item.isBidding();
        MBNewInterstitialHandler mbNewInterstitialHandler = null;
        MBBidInterstitialVideoHandler mBBidInterstitialVideoHandler = null;
        if (!isBidding) {
            mbNewInterstitialHandler = new MBNewInterstitialHandler(AppProxy.getContext(), item.getPmId(), item.getId());
        } else {
            mBBidInterstitialVideoHandler = new MBBidInterstitialVideoHandler(AppProxy.getContext(), item.getPmId(), item.getId());
        }

        // Effectively final copies so the listener can capture whichever handler exists; the other
        // one is null.
        MBBidInterstitialVideoHandler finalMBBidInterstitialVideoHandler = mBBidInterstitialVideoHandler;
        MBNewInterstitialHandler finalMbNewInterstitialHandler = mbNewInterstitialHandler;
        NewInterstitialListener interstitialListener = new NewInterstitialListener() {
            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                if (isBidding) {
                    // The bidding wrapper also takes the eCPM from setBidInfo, truncated to int.
                    currentAd = new MintegralInterstitialAdapter(positionConfig.getAdPositionTag(), item, finalMBBidInterstitialVideoHandler);
                    currentAd.setEcpm((int) bidPrice);
                } else {
                    currentAd = new MintegralInterstitialAdapter(positionConfig.getAdPositionTag(), item, finalMbNewInterstitialHandler);
                }
                currentAd.addListener(listener);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
                // When a wrapper already exists, a resource failure only disables skip on it; when
                // none exists yet, it fails the load.
                if (currentAd != null) {
                    currentAd.setSkipEnabled(false);
                } else {
                    handleError(AdInfo.mintegralError(88888, s), false);
                }

            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyImpressed();
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (currentAd != null) {
                    currentAd.dismiss();
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                // A show failure closes an existing ad; without one it fails with EXCEPTION.
                if (currentAd != null) {
                    currentAd.dismiss();
                } else {
                    handleError(AdInfo.EXCEPTION, false);
                }

            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            }

        };
        // The listener is attached before loading in both modes; the bidding handler loads with
        // bidToken from setBidInfo.
        if (isBidding) {
            mBBidInterstitialVideoHandler.playVideoMute(1);
            mBBidInterstitialVideoHandler.setInterstitialVideoListener(interstitialListener);
            mBBidInterstitialVideoHandler.loadFromBid(bidToken);
        } else {
            finalMbNewInterstitialHandler.playVideoMute(1);
            finalMbNewInterstitialHandler.setInterstitialVideoListener(interstitialListener);
            finalMbNewInterstitialHandler.load();
        }
    }

    /**
     * 激励视频的广告加载.
     */
    private boolean loadGmRewardVideo(@NonNull Activity activity, @NonNull ItemBean item) {
        // GM reward video. It returns false when the GM config is not loaded. A null Activity
        // records an analytics event with the item's layer and type id and also returns false.
        // Neither case calls handleError, so loadItem reports both as 90000.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            return false;
        }

        if (activity == null) {
            Map stat = new HashMap<>();
            stat.put(StringDecryptor.decrypt(""), item.getLayer());
            stat.put(StringDecryptor.decrypt(""), item.getAdTypeId());
            Analytics.getInstance().record(StringDecryptor.decrypt(""), stat);
            return false;
        }

        // Unmuted slot with orientation 1, a user id from StringDecryptor and the position tag as
        // extra data, with bid notification enabled.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(false)
                .setGMAdSlotGDTOption(AdSlotConfig.buildGdtSlotOption())
                .setUserID(StringDecryptor.decrypt("")).setOrientation(1)
                .setDownloadType(AdSlotConfig.getSdkReadyFlag()).setExtraObject(StringDecryptor.decrypt(""), positionConfig.getAdPositionTag())
                .setBidNotify(true).build();

        // Readiness is split: onRewardVideoAdLoad only builds and wires the wrapper, and
        // notifyAdReady waits for onRewardVideoCached. A cached callback with no earlier load
        // callback reports nothing.
        GMRewardAd rewardAd = new GMRewardAd(activity, item.getId());
        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(com.bytedance.msdk.api.AdError adError) {
                handleError(AdInfo.ttError(adError.code, adError.message), false);
            }

            @Override
            public void onRewardVideoAdLoad() {
                currentAd = new GMRewardInterstitial(positionConfig.getAdPositionTag(), item, rewardAd);
                currentAd.setSkipEnabled(true);
                currentAd.addListener(listener);
            }

            @Override
            public void onRewardVideoCached() {
                if (currentAd != null) {
                    notifyAdReady(currentAd, false);
                }
            }
        });
        return true;
    }

    /**
     * GDT unified native path. It requests one ad with video duration limits of 1 and 60. The
     * first returned ad must pass a price check before it is wrapped and announced.
     */
    private void loadGdtNativeFeed(@NonNull ItemBean item) {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(AppProxy.getContext(), item.getId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (CollectionUtils.isEmpty(list)) {
                    handleError(AdInfo.NO_FILL, false);
                    return;
                }
                NativeUnifiedADData data = list.get(0);
                // The ad's eCPM level must be allowed for this item by AdUtils.isPriceAllowed;
                // otherwise the load fails as LOW_PRICE.
                if (!AdUtils.isPriceAllowed(item, data.getECPMLevel())) {
                    handleError(AdInfo.LOW_PRICE, false);
                    return;
                }
                // Download confirmation is set up, the manager registered and skip enabled before
                // the ad is announced.
                currentAd = new GdtNativeAd(positionConfig.getAdPositionTag(), item, data);
                ((GdtNativeAd) currentAd).setDownloadConfirmListener();
                currentAd.addListener(listener);
                currentAd.setSkipEnabled(true);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onNoAD(AdError error) {
                // The failure carries GDT's error code and message.
                handleError(AdInfo.gdtError(error.getErrorCode(), error.getErrorMsg()), false);
            }
        });
        nativeUnifiedAD.setMinVideoDuration(1);
        nativeUnifiedAD.setMaxVideoDuration(60);
        nativeUnifiedAD.loadData(1);
    }

    /**
     * GDT reward video path. currentAd is assigned right after RewardVideoAD is built and before
     * loadAD, because onADLoad uses currentAd without a null check. The manager is registered only
     * once the ad loads.
     */
    private void loadGdtRewardVideo(ItemBean item) {
        RewardVideoAD rewardVideoAD = new RewardVideoAD(AppProxy.getContext(), item.getId(), new RewardVideoADListener() {
            @Override
            public void onADClick() {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onADClose() {
                if (currentAd != null) {
                    currentAd.dismiss();
                }
            }

            @Override
            public void onADExpose() {
                if (currentAd != null) {
                    currentAd.notifyImpressed();
                }
            }

            @Override
            public void onADLoad() {
                // This relies on the assignment made after the constructor, before loadAD.
                currentAd.setSkipEnabled(true);
                currentAd.addListener(listener);
                // The download confirmation listener is registered only when currentAd is the GDT
                // reward wrapper.
                if (currentAd instanceof GdtRewardInterstitial) {
                    ((GdtRewardInterstitial) currentAd).registerDownloadConfirmListener();
                }
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onError(AdError error) {
                handleError(AdInfo.gdtError(error.getErrorCode(), error.getErrorMsg()), false);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (currentAd != null) {
                    currentAd.notifyRewarded();
                }
            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoComplete() {

            }
        }, true);
        // Assigned before loadAD so onADLoad and the interaction callbacks find the wrapper.
        currentAd = new GdtRewardInterstitial(positionConfig.getAdPositionTag(), item, rewardVideoAD);
        rewardVideoAD.loadAD();
    }

    /**
     * GDT unified interstitial path. The wrapper, which also keeps the Activity, is created and
     * registered before loadAD. onADReceive then applies a price check using the wrapper's eCPM
     * level before announcing the ad.
     */
    private void loadGdtInterstitial(@NonNull Activity activity, @NonNull ItemBean item) {
        UnifiedInterstitialAD interstitialAd = new UnifiedInterstitialAD(activity, item.getId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onADClosed() {
                if (currentAd != null) {
                    currentAd.dismiss();
                }
            }

            @Override
            public void onADExposure() {
                if (currentAd != null) {
                    currentAd.notifyImpressed();
                }
            }

            @Override
            public void onADReceive() {
                // The wrapper built below supplies the eCPM level; a level that
                // AdUtils.isPriceAllowed rejects ends the load as LOW_PRICE.
                if (!AdUtils.isPriceAllowed(item, ((GdtInterstitialAd) currentAd).getEcpmLevel())) {
                    handleError(AdInfo.LOW_PRICE, false);
                    return;
                }
                currentAd.setSkipEnabled(true);
                if (currentAd instanceof GdtInterstitialAd) {
                    ((GdtInterstitialAd) currentAd).setDownloadConfirm();
                }
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onNoAD(AdError error) {
                handleError(AdInfo.gdtError(error.getErrorCode(), error.getErrorMsg()), false);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onVideoCached() {

            }
        });
        // The video options and duration limits are set before loadAD, so the request uses them.
        interstitialAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setDetailPageMuted(false)
                .setAutoPlayPolicy(1)
                .build());
        interstitialAd.setMinVideoDuration(5);
        interstitialAd.setMaxVideoDuration(60);
        currentAd = new GdtInterstitialAd(positionConfig.getAdPositionTag(), item, interstitialAd, activity);
        currentAd.addListener(listener);
        interstitialAd.loadAD();
    }

    /**
     * Marks the load failed and sends a load-fail statistic with the error text and timeout flag.
     * It then tells the manager and finally reports the error's primary and sub codes. A load that
     * already timed out is still reported, with timedOut true.
     */
    private void handleError(@NonNull AdInfo err, boolean isExpress) {
        this.state = 104;
        AdStatsReporter.reportLoadFail(this.currentBean.getId(), positionConfig.getAdPositionTag(), this.currentBean.getAdTypeId(), layer, currentBean.getCType(), positionConfig.getChanceKey(), positionConfig.getChanceValue(), err.toString(), timedOut);

        this.listener.onItemFailed(hashCode(), currentBean.getId(), err, false, timedOut);
        reportFailure(currentBean, err.getPrimaryCode(), err.getSubCode(), timedOut);
    }

    /**
     * Baidu native feed path. Both onNativeFail and onNoAd fail with the SDK's reason and message,
     * and only the first returned response is wrapped.
     */
    private void loadBaiduFeed(@NonNull Context activity, @NonNull ItemBean item) {
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(activity, item.getId(), true, 3000);
        // 非WiFi下也缓存视频
        baiduNativeManager.setCacheVideoOnlyWifi(false);
        // Download confirm policy 3 is the only request parameter set.
        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3)
                .build();
        baiduNativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list != null && !list.isEmpty()) {
                    NativeResponse responseAd = list.get(0);
                    currentAd = new BaiduNativeInterstitialAd(positionConfig.getAdPositionTag(), item, responseAd);
                    currentAd.addListener(listener);
                    notifyAdReady(currentAd, false);
                } else {
                    handleError(AdInfo.NO_FILL, false);
                }
            }

            @Override
            public void onNativeFail(int reason, String message) {
                handleError(AdInfo.baiduError(reason, message), false);
            }

            @Override
            public void onNoAd(int reason, String message) {
                handleError(AdInfo.baiduError(reason, message), false);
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
     * Baidu express interstitial path. It uses the application context, keeps the ad in a field
     * for onADLoaded, and sets both a load listener and a download-window listener before load().
     */
    private void loadExpressInterstitial(@NonNull ItemBean item) {
        expressInterstitialAd = new ExpressInterstitialAd(AppProxy.getContext(), item.getId());
        expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdClick() {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onNoAd(int reason, String message) {
                // onNoAd and onAdFailed both fail with Baidu's reason and message.
                handleError(AdInfo.baiduError(reason, message), false);
            }

            @Override
            public void onADLoaded() {
                if (expressInterstitialAd != null) {
                    currentAd = new BaiduInterstitialAd(positionConfig.getAdPositionTag(), item, expressInterstitialAd);
                    currentAd.addListener(listener);
                    notifyAdReady(currentAd, false);
                }
            }

            @Override
            public void onADExposed() {
                if (currentAd != null) {
                    currentAd.notifyImpressed();
                }
            }

            @Override
            public void onAdClose() {

                if (currentAd != null) {
                    currentAd.dismiss();
                }
            }

            @Override
            public void onADExposureFailed() {
            }

            @Override
            public void onAdFailed(int reason, String message) {
                handleError(AdInfo.baiduError(reason, message), false);
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }
        });
        // All download-window callbacks do nothing, but the listener is still set before loading.
        expressInterstitialAd.setDownloadListener(new ExpressInterstitialAd.InterAdDownloadWindowListener() {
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
            public void onADPrivacyClick() {

            }

            @Override
            public void onADPrivacyClose() {


            }
        });
        // Applied before load() along with both listeners.
        expressInterstitialAd.setDialogFrame(true);
        expressInterstitialAd.load();
    }


    /**
     * Shorthand that passes floor 0, so a bidding item reported through it gets price 0.
     */
    private void reportFailure(ItemBean item, int errorCode, int subCode, boolean isTimeout) {
        reportFailure(item, errorCode, subCode, isTimeout, 0);
    }

    /**
     * Reports every outcome, success included: notifyAdReady passes code 200. The price is the
     * floor divided by 100 for bidding items, so a floor of 350 gives 3.5; otherwise it is a
     * number that AdEventReporter.parseTrailingInt takes from the item name. The same codes then
     * go to AdConfigChecker with the position's entry from ParametersConfig.interstitialConfigs.
     */
    private void reportFailure(ItemBean item, int errorCode, int subCode, boolean isTimeout, int bidFailedFloor) {
        String positionId;
        if (positionConfig != null) {
            positionId = positionConfig.getAdPositionTag();
        } else {
            // Without a position config the id comes from StringDecryptor instead, and the
            // experiment value below stays null.
            positionId = StringDecryptor.decrypt("");
        }
        String expId = null;
        if (positionConfig != null) {
            expId = positionConfig.getChanceValue();
        }

        // The type id is resolved into a pair of names, and both the report and the config check
        // use that pair.
        Pair<String, String> currentParsedType = AdEventReporter.resolveNames(item.getAdTypeId());
        float realPrice;

        if (item.isBidding()) {
            realPrice = (float) bidFailedFloor / 100;

        } else {
            realPrice = AdEventReporter.parseTrailingInt(item.getName());
        }

        // The duration is elapsed realtime since loadStartTime. The bidding flag is read from
        // currentBean while the other values come from item; every caller passes currentBean.
        AdEventReporter.reportAdDetails(positionId, expId, requestId, String.valueOf(errorCode), String.valueOf(subCode), SystemClock.elapsedRealtime() - loadStartTime, layer,
                item.getId(),
                currentParsedType.getFirst(), currentParsedType.getSecond(), isTimeout,
                realPrice, currentBean.isBidding());
        AdConfigChecker.checkLoadResult(currentParsedType.getSecond(), currentParsedType.getFirst(),
                errorCode, subCode, ParametersConfig.interstitialConfigs.get(positionId), positionId, currentBean);
    }

    /**
     * GDT full-screen unified interstitial path. The wrapper is created and registered before
     * loadFullScreenAD. On close, an unfinished video is reported as skipped before dismiss.
     */
    private void loadGdtVideoInterstitial(@NonNull Activity activity, @NonNull ItemBean item) {
        UnifiedInterstitialAD iad = new UnifiedInterstitialAD(activity, item.getId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The ad is announced only when currentAd exists; download confirmation is set
                // first when it is the video wrapper.
                if (currentAd != null) {
                    currentAd.setSkipEnabled(true);
                    if (currentAd instanceof GdtVideoInterstitialAd) {
                        ((GdtVideoInterstitialAd) currentAd).setDownloadConfirm();
                    }
                    notifyAdReady(currentAd, false);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError error) {
                AdInfo err = AdInfo.gdtError(error.getErrorCode(), error.getErrorMsg());
                handleError(err, false);
            }

            @Override
            public void onADOpened() {


            }

            @Override
            public void onADExposure() {
                if (currentAd != null) {
                    currentAd.notifyImpressed();
                }
            }

            @Override
            public void onADClicked() {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (currentAd != null) {
                    // isVideoComplete on the wrapper decides between a skip notice and a plain
                    // dismiss.
                    if (!((GdtVideoInterstitialAd) currentAd).isVideoComplete()) {
                        currentAd.notifyVideoSkipped();
                    }
                    currentAd.dismiss();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        iad.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setDetailPageMuted(false)
                .setAutoPlayPolicy(1)
                .build());
        iad.setMinVideoDuration(5);
        iad.setMaxVideoDuration(60);
        // Assigned before loading so onADReceive, which checks for null, finds the wrapper.
        currentAd = new GdtVideoInterstitialAd(positionConfig.getAdPositionTag(), item, iad);
        currentAd.addListener(listener);
        iad.loadFullScreenAD();
    }

    /**
     * 根据Item的广告类型,调用对应广告平台的加载方法.
     */
    private boolean dispatchLoad(Activity activity, @NonNull ItemBean item) {
        // Reports the load start and marks the state as loading before any routine runs, so
        // synchronous failures inside a routine can still move it to 104.
        String typeId = item.getAdTypeId();
        AdStatsReporter.reportLoadStart(item.getId(), positionConfig.getAdPositionTag(), typeId, item.getLayer(), item.getCType(), positionConfig.getChanceKey(), positionConfig.getChanceValue());
        boolean success = false;
        state = 102;
        // 先按类型字符串的hash定位到加载方式的序号
        int index;
        // Two-step lookup: the type string's hashCode picks a case and equals on the expected
        // string confirms it, since different strings can share a hash. A mismatch or an unknown
        // hash gives index -1.
        switch (typeId.hashCode()) {
            case -2041771492:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 5 : -1;
                break;
            case -1693300235:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 1 : -1;
                break;
            case -1693240653:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 2 : -1;
                break;
            case -1064098269:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 17 : -1;
                break;
            case -1064098260:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 18 : -1;
                break;
            case -1064098121:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 31 : -1;
                break;
            case -902481946:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 30 : -1;
                break;
            case -902481805:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 24 : -1;
                break;
            case -863515466:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 36 : -1;
                break;
            case -863515457:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 33 : -1;
                break;
            case -863515318:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 29 : -1;
                break;
            case -863515177:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 28 : -1;
                break;
            case -860228780:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 9 : -1;
                break;
            case -860219822:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 22 : -1;
                break;
            case -689746432:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 10 : -1;
                break;
            case 92694657:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 11 : -1;
                break;
            case 93578817:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 19 : -1;
                break;
            case 93578826:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 13 : -1;
                break;
            case 93578965:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 32 : -1;
                break;
            case 93579106:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 27 : -1;
                break;
            case 102337371:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 14 : -1;
                break;
            case 102337380:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 12 : -1;
                break;
            case 102337660:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 23 : -1;
                break;
            case 110678851:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 0 : -1;
                break;
            case 110678860:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 4 : -1;
                break;
            case 110678999:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 3 : -1;
                break;
            case 110679140:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 20 : -1;
                break;
            case 110798015:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 8 : -1;
                break;
            case 110798024:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 7 : -1;
                break;
            case 110798304:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 21 : -1;
                break;
            case 1129590757:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 6 : -1;
                break;
            case 1372701037:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 25 : -1;
                break;
            case 1372701038:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 26 : -1;
                break;
            case 1474833621:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 15 : -1;
                break;
            case 1474893203:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 16 : -1;
                break;
            case 1966166504:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 34 : -1;
                break;
            case 1966226086:
                index = typeId.equals(StringDecryptor.decrypt("")) ? 35 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Several indices share a routine: 1 and 2, 5 and 6, 8 and 9, 10 and 11, 15 to 18, 21 and
        // 22, 25 and 26, and 34 and 35. Routines that return void count as started; routines that
        // return a boolean decide success themselves. Index -1 matches nothing and leaves success
        // false.
        switch (index) {
            case 0:
                loadTtInteractionExpress(activity, item);
                success = true;
                break;
            case 1:
            case 2:
                loadTtFullVideoEntry(item);
                success = true;
                break;
            case 3:
                loadTtFeed(activity, item);
                success = true;
                break;
            case 4:
                loadTtFullVideo(item);
                success = true;
                break;
            case 5:
            case 6:
                loadGdtNativeFeed(item);
                success = true;
                break;
            case 7:
                loadGdtVideoInterstitial(activity, item);
                success = true;
                break;
            case 8:
            case 9:
                loadGdtInterstitial(activity, item);
                success = true;
                break;
            case 10:
            case 11:
                loadKsNative(item);
                success = true;
                break;
            case 12:
                loadKsFullScreenVideo(item);
                success = true;
                break;
            case 13:
                loadBaiduFullScreenVideo(activity, item);
                success = true;
                break;
            case 14:
                loadKsInterstitial(activity, item);
                success = true;
                break;
            case 15:
            case 16:
            case 17:
            case 18:
                loadMintegralInterstitial(item);
                success = true;
                break;
            case 19:
                loadExpressInterstitial(item);
                success = true;
                break;
            case 20:
                loadTtRewardVideo(item);
                success = true;
                break;
            case 21:
            case 22:
                loadGdtRewardVideo(item);
                success = true;
                break;
            case 23:
                loadKsRewardVideo(item);
                success = true;
                break;
            case 24:
                success = loadSigmobRewardVideo(activity, item);
                break;
            case 25:
            case 26:
                loadMintegralReward(activity, item);
                success = true;
                break;
            case 27:
                loadBaiduRewardVideo(activity, item);
                success = true;
                break;
            case 28:
                success = loadGmRewardVideo(activity, item);
                break;
            case 29:
                success = loadGMNative(activity, item);
                break;
            case 30:
                success = loadSigmobNative(activity, item);
                break;
            case 31:
                loadMintegralNative(activity, item);
                success = true;
                break;
            case 32:
                loadBaiduFeed(activity, item);
                success = true;
                break;
            case 33:
                success = loadGMFullVideo(activity, item);
                break;
            case 34:
            case 35:
                success = loadFullVideoFallback(activity, item);
                break;
            case 36:
                success = loadGMInterstitial(activity, item);
                break;
            default:
                break;
        }
        // The timeout is armed only for started loads with a positive timeout, scheduled on the
        // uptime clock. With the default 1500 and a start at uptime 10000, the check runs at
        // 11500.
        if (success && this.timeoutMillis > 0) {
            final long waitUntil = SystemClock.uptimeMillis();
            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // 超时后仍在加载中,则标记为超时
                    if (state == 102) {
                        // While the state is still 102, the load is flagged as timed out and the
                        // manager is told. A result that arrives later is still handled and
                        // carries timedOut true. Nothing in this class resets timedOut for a later
                        // load on the same loader.
                        timedOut = true;
                        listener.onItemTimeout(AdLoader.this.hashCode(), currentBean.getId(), false);
                    }
                }
            }, waitUntil + this.timeoutMillis);
        }
        // A load that did not start ends in state 104; loadItem then reports it.
        if (!success) {
            state = 104;
        }
        return success;
    }

    /**
     * GM full-video path, used by indices 33, 34 and 35. It has the same config check and return
     * rule as the other GM paths. Unlike GM reward video, it reports ready on onFullVideoAdLoad
     * without waiting for the cached callback.
     */
    private boolean loadGMFullVideo(@NonNull Activity activity, @NonNull ItemBean item) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            return false;
        }

        GMFullVideoAd rewardAd = new GMFullVideoAd(activity, item.getId());
        // Orientation 1 slot carrying a user id from StringDecryptor and the position tag, with
        // bid notification enabled.
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder().setGMAdSlotGDTOption(AdSlotConfig.buildGdtSlotOption())
                .setUserID(StringDecryptor.decrypt(""))
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .setOrientation(1)
                .setExtraObject(StringDecryptor.decrypt(""), positionConfig.getAdPositionTag()).setBidNotify(true).build();
        rewardAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {

            @Override
            public void onFullVideoLoadFail(com.bytedance.msdk.api.AdError adError) {
                handleError(AdInfo.ttError(adError.code, adError.message), false);
            }

            @Override
            public void onFullVideoAdLoad() {
                currentAd = new FullVideoInterstitialAd(positionConfig.getAdPositionTag(), item, rewardAd);
                currentAd.setSkipEnabled(true);
                currentAd.addListener(listener);
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onFullVideoCached() {
            }
        });
        return true;
    }


    /**
     * Mintegral reward video path. Unlike the other Mintegral paths, the wrapper is created and
     * registered before the load call. Only onVideoLoadSuccess announces it; onLoadSuccess alone
     * does nothing.
     */
    private void loadMintegralReward(Activity activity, ItemBean item) {

        if (!MintegralSdk.isInitialized()) {
            handleError(AdInfo.SDK_NOT_READY, false);
            return;
        }

        RewardVideoListener rewardListener = new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                // currentAd was assigned before the load began, so it is the wrapper for this
                // handler.
                notifyAdReady(currentAd, false);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                handleError(AdInfo.mintegralError(88888, s), false);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyImpressed();
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (currentAd != null) {
                    // The reward is forwarded only when the close info reports a complete view.
                    if (rewardInfo.isCompleteView()) {
                        currentAd.notifyRewarded();
                    }
                    currentAd.dismiss();
                }

            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                // A show failure goes through handleError with code -1, which sets the state to
                // 104 even after the ad was ready and notifies the manager of a failure.
                handleError(AdInfo.mintegralError(-1, s), false);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyClick();
                }
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }
        };
        boolean isBidding = item.isBidding();
        if (isBidding) {
            MBBidRewardVideoHandler finalMbRewardHandler = new MBBidRewardVideoHandler(AppProxy.getContext(), item.getPmId(), item.getId());
            finalMbRewardHandler.setRewardVideoListener(rewardListener);
            finalMbRewardHandler.setRewardPlus(true);
            // The bidding wrapper also keeps bidToken and gets the bid price as its eCPM.
            currentAd = new MBRewardInterstitial(positionConfig.getAdPositionTag(), item, finalMbRewardHandler, bidToken);
            currentAd.setEcpm((int) bidPrice);
            currentAd.addListener(listener);
            finalMbRewardHandler.loadFromBid(bidToken);
        } else {
            MBRewardVideoHandler finalMbRewardHandler = new MBRewardVideoHandler(AppProxy.getContext(), item.getPmId(), item.getId());
            finalMbRewardHandler.setRewardVideoListener(rewardListener);
            finalMbRewardHandler.setRewardPlus(true);
            currentAd = new MBRewardInterstitial(positionConfig.getAdPositionTag(), item, finalMbRewardHandler);
            currentAd.addListener(listener);
            finalMbRewardHandler.load();
        }
    }

    /**
     * Must be called before loadItem for the token to reach a Mintegral bidding request; the price
     * is read when a bidding ad is wrapped.
     */
    void setBidInfo(String token, float bidPrice) {
        this.bidToken = token;
        this.bidPrice = bidPrice;
    }
}
