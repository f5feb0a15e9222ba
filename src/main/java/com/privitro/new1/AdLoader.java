/*
 * Loads one native ad for one slot from whichever ad SDK the bean's type id selects, then reports
 * how the load ended. load records the bean and start time and calls dispatch. dispatch maps the
 * type id to a loader method, sets state to loading and schedules a timeout check on the main
 * thread. Each loader builds an SDK request; its callbacks either wrap the first returned ad in a
 * controller and call onAdReady, or call onAdFailed. Both update the shared state, notify the
 * AdProvider listener and send load statistics. setBidInfo and setTimeout only take effect if
 * called before load.
 */
package com.privitro.new1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.sdk.SdkConfig;
import com.privitro.utils.ActivityUtils;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.app.common.util.ScreenUtils;
import com.privitro.utils.AdSlotConfig;
import com.vallelia.cleaner.StringDecoder;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.mbridge.msdk.out.NativeListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zw.stats.AdStatsReporter;
import zw.adconfig.AdConfigChecker;
import zw.downloadconfirm.DownloadConfirmHelper;
import zw.mintegral.MintegralSdk;
import zw.core.Pair;

/**
 * One instance runs one load at a time: currentBean, startTime, state, timedOut and currentAd all
 * describe the latest load call.
 */
class AdLoader {
    private final String requestId;
    private final AdProvider listener;
    private final AdSizeConfig positionConfig;
    private int layer;
    /**
     * Load state: 101 before any load, 102 once dispatch has picked a loader, 103 after onAdReady
     * and 104 after onAdFailed. The timeout runnable acts only while it is still 102.
     */
    int state = 101;
    /**
     * Express ad objects cached by slot id. Repeated loadGdtExpress calls for the same id reuse
     * one object, together with the ExpressListener that was created for the first bean.
     */
    private final Map<String, NativeExpressAD> expressAds = new HashMap<>();
    /**
     * Delay in milliseconds before the timeout check. dispatch schedules no check when it is zero
     * or less.
     */
    private long timeoutMillis = 1500;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Bean of the current load. onAdReady, onAdFailed, reporting and the timeout runnable all read
     * it, so none of them may run before load has set it.
     */
    ItemBean currentBean;
    /**
     * elapsedRealtime when load started. reportLoadWithPrice unboxes it to compute the load
     * duration, so a report made before load would fail.
     */
    private Long startTime;
    /**
     * Token and price from setBidInfo. Only the loaders for bidding beans use them.
     */
    private String bidToken;
    private float bidPrice;
    /**
     * Set by the timeout runnable. A load that finishes afterwards still reports and notifies the
     * listener, but with this flag true.
     */
    boolean timedOut;
    /**
     * Controller built by the latest successful SDK callback. The impression, click, close and
     * video callbacks forward to it only when it exists.
     */
    private AbstractAdController currentAd;

    /**
     * layer goes into failure stats and load reports. requestId is attached to each ready ad as
     * its bid token and sent with each report.
     */
    AdLoader(@NonNull AdProvider listener, @NonNull AdSizeConfig config, int layer, String requestId) {
        this.requestId = requestId;
        this.listener = listener;
        this.positionConfig = config;
        this.layer = layer;
    }

    /**
     * Fails at once with SDK_NOT_READY when the SDK is not initialized. Otherwise it requests ads
     * for the bean's id and wraps the first element of the returned list. Every failure here
     * passes canTryNext as false.
     */
    private void loadWindAd(@NonNull Context context, @NonNull ItemBean bean) {
        if (!WindAds.sharedAds().isInit()) {
            onAdFailed(AdInfo.SDK_NOT_READY, false);
            return;
        }

        WindNativeAdRequest request = new WindNativeAdRequest(bean.getId(), null, 1, null);
        final WindNativeUnifiedAd windAd = new WindNativeUnifiedAd(context, request);
        windAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onError(WindAdError error, String id) {
                onAdFailed(AdInfo.sigmobError(error.getErrorCode(), error.getMessage()), false);
            }

            @Override
            public void onFeedAdLoad(String id) {
                // The load callback only carries an id, so the ads are read from the ad object
                // itself. An empty or null list counts as NO_FILL.
                List<NativeADData> list = windAd.getNativeADDataList();
                if (list == null || list.isEmpty()) {
                    onAdFailed(AdInfo.NO_FILL, false);
                    return;
                }

                NativeADData adElement = list.get(0);
                currentAd = new SigmobNativeAd(positionConfig.getAdPositionTag(), bean, adElement);
                currentAd.addListener(listener);
                onAdReady(currentAd, false);
            }
        });
    }

    /**
     * Feed request for one ad with image size DimenUtils.getAdWidthDp(0) by 320. SDK errors and
     * empty results pass canTryNext as true. If creating the native loader throws, the failure
     * passes false.
     */
    private void loadTouTiaoFeed(@NonNull Context context, @NonNull final ItemBean bean) {
        TTAdNative ttAdNative;
        try {
            ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        } catch (Exception e) {
            // Any exception from creating the loader becomes an EXCEPTION failure that carries the
            // exception.
            onAdFailed(AdInfo.EXCEPTION.withException(e), false);
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bean.getId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DimenUtils.getAdWidthDp(0), 320)
                .setAdCount(1)
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .build();
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                onAdFailed(AdInfo.ttError(code, msg), true);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    onAdFailed(AdInfo.NO_FILL, true);
                    return;
                }

                TTFeedAd adElement = list.get(0);
                // The first feed ad is wrapped, the listener is attached, and only then is it
                // reported ready.
                currentAd = new ToutiaoFeedAd(positionConfig.getAdPositionTag(), bean, adElement);
                currentAd.addListener(listener);
                onAdReady(currentAd, true);
            }
        });
    }

    /**
     * This only starts the request. TTExpressListener renders the first ad and calls onAdReady
     * only after rendering succeeds, so a load can still fail at the render step.
     */
    private void loadTouTiaoExpress(@NonNull Context context, @NonNull final ItemBean bean) {
        TTAdNative ttAdNative;
        try {
            ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        } catch (Exception e) {
            onAdFailed(AdInfo.EXCEPTION.withException(e), false);
            return;
        }

        // The express view size comes from the slot config in dp. The image size is fixed at 640
        // by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bean.getId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(positionConfig.getAdRequestAcceptedAdWidthInDp(), positionConfig.getAdRequestAcceptedAdHeightInDp())
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTExpressListener(bean));
    }

    /**
     * Requests one unified ad. The first element must pass AdUtils.isPriceAllowed for its ECPM
     * level, otherwise the load fails with LOW_PRICE even though an ad came back. Every failure
     * here passes canTryNext as false.
     */
    private void loadGdtUnified(@NonNull Context context, @NonNull final ItemBean bean) {
        NativeUnifiedAD ad = new NativeUnifiedAD(context, bean.getId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list == null || list.isEmpty()) {
                    onAdFailed(AdInfo.NO_FILL, false);
                    return;
                }

                NativeUnifiedADData adElement = list.get(0);
                if (!AdUtils.isPriceAllowed(bean, adElement.getECPMLevel())) {
                    onAdFailed(AdInfo.LOW_PRICE, false);
                    return;
                }

                // Download confirmation is bound before the listener is added and before the ad is
                // reported ready.
                currentAd = new NativeAdCard(positionConfig.getAdPositionTag(), bean, adElement);
                ((NativeAdCard) currentAd).bindDownloadConfirm();
                currentAd.addListener(listener);
                onAdReady(currentAd, false);
            }

            @Override
            public void onNoAD(AdError adError) {
                onAdFailed(AdInfo.gdtError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        });
        // Video duration bounds of 1 and 300 are set before loadData requests a single ad.
        ad.setMinVideoDuration(1);
        ad.setMaxVideoDuration(300);
        ad.loadData(1);
    }

    /**
     * Reuses the cached express object for this slot id when there is one. The ExpressListener
     * attached to it renders the loaded view and reports ready only on render success.
     */
    private void loadGdtExpress(@NonNull Context context, @NonNull final ItemBean bean) {
        NativeExpressAD adElement = expressAds.get(bean.getId());
        if (adElement == null) {
            adElement = new NativeExpressAD(context, new ADSize(-1, -2), bean.getId(), new ExpressListener(bean));
            // Video autoplays muted in the feed. The detail page plays with sound.
            VideoOption options = new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(false)
                    .build();
            adElement.setVideoOption(options);
            expressAds.put(bean.getId(), adElement);
        }
        adElement.loadAD(1);
    }

    /**
     * The slot id must parse as a long. Long.valueOf throws on a non-numeric id, and that becomes
     * a plain EXCEPTION failure without the exception attached.
     */
    private void loadKsNative(@NonNull Context context, @NonNull final ItemBean bean) {
        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.valueOf(bean.getId()))
                    .build();
        } catch (Exception e) {
            onAdFailed(AdInfo.EXCEPTION, false);
            return;
        }
        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                onAdFailed(AdInfo.ksError(code, msg), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    onAdFailed(AdInfo.NO_FILL, false);
                    return;
                }
                // Only the first native ad is wrapped. Every failure here passes canTryNext as
                // false.
                currentAd = new KsNativeAdWrapper(positionConfig.getAdPositionTag(), bean, list.get(0));
                currentAd.addListener(listener);
                onAdReady(currentAd, false);
            }
        });
    }

    /**
     * Same id rule as loadKsNative, here through Long.parseLong. The ad count is set on the
     * builder rather than on the built scene.
     */
    private void loadKsFeed(@NonNull Context context, @NonNull final ItemBean bean) {
        KsScene scene;
        try {
            long id = Long.parseLong(bean.getId());
            scene = new KsScene.Builder(id)
                    .adNum(1).build();
        } catch (Exception e) {
            onAdFailed(AdInfo.EXCEPTION, false);
            return;
        }

        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                onAdFailed(AdInfo.ksError(code, msg), false);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    onAdFailed(AdInfo.NO_FILL, false);
                    return;
                }
                currentAd = new KsFeedAdWrapper(positionConfig.getAdPositionTag(), bean, list.get(0));
                currentAd.addListener(listener);
                onAdReady(currentAd, false);
            }
        });
    }

    /**
     * Reports load start, maps the type id to an index and calls the matching loader. Returns
     * false for an unknown type, without scheduling a timeout.
     */
    private boolean dispatch(Activity activity, @NonNull final ItemBean bean) {
        String adTypeId = bean.getAdTypeId();

        // Start stats take the layer from the bean, while failure stats use the layer field passed
        // to the constructor.
        AdStatsReporter.reportLoadStart(bean.getId(), positionConfig.getAdPositionTag(), adTypeId, bean.getLayer(),
                bean.getCType(), positionConfig.getChanceKey(), positionConfig.getChanceValue());

        // Resolve the ad type id to a loader index.
        int typeIndex;
        // Each case first matches the hash and then checks equality, so a string with a colliding
        // hash does not match. A match sets typeIndex and leaves the labeled block. Any miss ends
        // the switch and falls to the -1 assignment below.
        lookup: {
            switch (adTypeId.hashCode()) {
                case -2041771499:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 10;
                        break lookup;
                    }
                    break;
                case -2041771292:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 9;
                        break lookup;
                    }
                    break;
                case -1880124744:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 29;
                        break lookup;
                    }
                    break;
                case -1525877066:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 21;
                        break lookup;
                    }
                    break;
                case -1483909305:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 36;
                        break lookup;
                    }
                    break;
                case -1296818720:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 31;
                        break lookup;
                    }
                    break;
                case -1064098122:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 5;
                        break lookup;
                    }
                    break;
                case -1064098052:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 33;
                        break lookup;
                    }
                    break;
                case -999171199:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 24;
                        break lookup;
                    }
                    break;
                case -863918444:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 28;
                        break lookup;
                    }
                    break;
                case -863515319:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 38;
                        break lookup;
                    }
                    break;
                case -863515249:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 26;
                        break lookup;
                    }
                    break;
                case -860224224:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 4;
                        break lookup;
                    }
                    break;
                case -689746439:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 17;
                        break lookup;
                    }
                    break;
                case -689746232:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 16;
                        break lookup;
                    }
                    break;
                case -437891938:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 13;
                        break lookup;
                    }
                    break;
                case -396077671:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 34;
                        break lookup;
                    }
                    break;
                case -240746800:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 18;
                        break lookup;
                    }
                    break;
                case 78390292:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 1;
                        break lookup;
                    }
                    break;
                case 92694595:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 15;
                        break lookup;
                    }
                    break;
                case 92702283:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 14;
                        break lookup;
                    }
                    break;
                case 93578964:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 6;
                        break lookup;
                    }
                    break;
                case 93579034:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 23;
                        break lookup;
                    }
                    break;
                case 102337518:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 2;
                        break lookup;
                    }
                    break;
                case 102337588:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 19;
                        break lookup;
                    }
                    break;
                case 110678998:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 0;
                        break lookup;
                    }
                    break;
                case 110679068:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 30;
                        break lookup;
                    }
                    break;
                case 110798162:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 3;
                        break lookup;
                    }
                    break;
                case 110798232:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 12;
                        break lookup;
                    }
                    break;
                case 298243848:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 37;
                        break lookup;
                    }
                    break;
                case 377176283:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 20;
                        break lookup;
                    }
                    break;
                case 377176610:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 22;
                        break lookup;
                    }
                    break;
                case 606494464:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 35;
                        break lookup;
                    }
                    break;
                case 796149300:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 11;
                        break lookup;
                    }
                    break;
                case 1129590695:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 7;
                        break lookup;
                    }
                    break;
                case 1129598383:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 8;
                        break lookup;
                    }
                    break;
                case 1288009112:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 32;
                        break lookup;
                    }
                    break;
                case 1779341995:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 25;
                        break lookup;
                    }
                    break;
                case 1869269901:
                    if (adTypeId.equals(StringDecoder.decode(""))) {
                        typeIndex = 27;
                        break lookup;
                    }
                    break;
                default:
                    break;
            }
            // Reached only when no case matched.
            typeIndex = -1;
        }

        // Set before the loader call, so a callback that sets 103 or 104 during the call is not
        // overwritten afterwards. For an unknown type the state is still left at 102.
        state = 102;
        // Several indices share one loader. For example, 24 to 27 use loadGmUnified in the
        // non-express style and 38 uses it in the express style.
        switch (typeIndex) {
            case 0:
            case 1:
                loadTouTiaoExpress(activity, bean);
                break;
            case 2:
                loadKsFeed(activity, bean);
                break;
            case 3:
            case 4:
                loadGdtExpress(activity, bean);
                break;
            case 5:
                loadMbNativeAdvanced(activity, bean);
                break;
            case 6:
                loadBaiduExpress(activity, bean);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                loadGdtUnified(activity, bean);
                break;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                loadKsNative(activity, bean);
                break;
            case 20:
            case 21:
            case 22:
            case 23:
                loadBaiduFeed(activity, bean);
                break;
            case 24:
            case 25:
            case 26:
            case 27:
                loadGmUnified(activity, bean, false);
                break;
            case 28:
            case 29:
            case 30:
            case 31:
                loadTouTiaoFeed(activity, bean);
                break;
            case 32:
            case 33:
            case 34:
            case 35:
                loadMintegralNative(activity, bean);
                break;
            case 36:
            case 37:
                loadWindAd(activity, bean);
                break;
            case 38:
                loadGmUnified(activity, bean, true);
                break;
            // An unknown index returns before the timeout is scheduled, so load reports this case
            // itself.
            default:
                return false;
        }
        // The deadline is measured on the uptime clock from this moment. With the default 1500 ms,
        // a load still in state 102 after 1.5 s is marked timed out and the listener is told, but
        // the SDK request is not cancelled.
        if (timeoutMillis > 0) {
            final long now = SystemClock.uptimeMillis();
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    // The runnable is never removed from the handler. Checking the state is what
                    // keeps it silent when the load has already finished.
                    if (state == 102) {
                        AdLoader.this.timedOut = true;
                        // The loader's hashCode identifies this loader to the listener.
                        // currentBean must already be set by load.
                        listener.onItemTimedOut(AdLoader.this.hashCode(), currentBean.getId(), false);
                    }
                }
            }, now + timeoutMillis);
        }
        return true;
    }

    /**
     * Call before load for bidding beans. loadMintegralNative and loadMbNativeAdvanced pass the
     * token to their bid loads and set the ad's ECPM from the price.
     */
    void setBidInfo(String token, float bidPrice) {
        this.bidToken = token;
        this.bidPrice = bidPrice;
    }

    /**
     * No-ad and native-fail callbacks pass canTryNext as true, but an empty list passes false. A
     * loaded ad is reported ready with the second flag true.
     */
    private void loadBaiduExpress(@NonNull Activity activity, final @NonNull ItemBean bean) {
        BaiduNativeManager mBaiduManager = new BaiduNativeManager(activity, bean.getId());
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3)
                .build();
        mBaiduManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNoAd(int code, String msg) {
                onAdFailed(AdInfo.baiduError(code, msg), true);
            }

            @Override
            public void onNativeFail(int code, String msg) {
                onAdFailed(AdInfo.baiduError(code, msg), true);
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                if (list == null || list.isEmpty()) {
                    onAdFailed(AdInfo.NO_FILL, false);
                    return;
                }
                currentAd = new BaiduExpressAd(positionConfig.getAdPositionTag(), bean, list.get(0));
                currentAd.addListener(listener);
                onAdReady(currentAd, true);
            }

            // Landing-page and video download events are ignored for this ad kind.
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
    }

    /**
     * Requires an initialized SDK. The view size comes from the slot config, where a zero width
     * falls back to DimenUtils.getAdWidthDp(20) and a zero height to 68 dp, both converted to
     * pixels. For example, a 0 by 0 config gives getAdWidthDp(20) by 68 dp.
     */
    private void loadMbNativeAdvanced(@NonNull Activity activity, final @NonNull ItemBean bean) {
        if (!MintegralSdk.isInitialized()) {
            onAdFailed(AdInfo.SDK_NOT_READY, false);
            return;
        }
        final MBNativeAdvancedHandler mbHandler = new MBNativeAdvancedHandler(activity, bean.getPmId(), bean.getId());

        int width = positionConfig.getAdRequestAcceptedAdWidthInDp();
        int height = positionConfig.getAdRequestAcceptedAdHeightInDp();
        Context context = AppProxy.getContext();
        mbHandler.setNativeViewSize(ScreenUtils.toPixels(width == 0 ? DimenUtils.getAdWidthDp(20) : width), ScreenUtils.toPixels(height == 0 ? 68 : height));
        mbHandler.setCloseButtonState(MBMultiStateEnum.positive);
        mbHandler.setPlayMuteState(1);
        mbHandler.autoLoopPlay(3);
        mbHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void onLoadSuccessed(MBridgeIds pMBridgeIds) {
                currentAd = new MintegralNativeAdvancedAd(positionConfig.getAdPositionTag(), bean, mbHandler);
                // A bidding ad takes its ECPM from bidPrice truncated to int, so 3.9 becomes 3.
                if (bean.isBidding()) {
                    currentAd.setEcpm((int) bidPrice);
                }
                currentAd.addListener(listener);
                onAdReady(currentAd, true);
            }

            // Impression, click and close come through this same listener, so they reach the
            // wrapper only after onLoadSuccessed has built it.
            @Override
            public void onLogImpression(MBridgeIds pMBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyExposed();
                }
            }

            @Override
            public void onClick(MBridgeIds pMBridgeIds) {
                if (currentAd != null) {
                    currentAd.notifyClicked();
                }
            }

            @Override
            public void showFullScreen(MBridgeIds pMBridgeIds) {
            }

            @Override
            public void closeFullScreen(MBridgeIds pMBridgeIds) {
            }

            @Override
            public void onLoadFailed(MBridgeIds pMBridgeIds, String msg) {
                // The SDK gives only a message here, so the fixed sub code 88888 is used.
                onAdFailed(AdInfo.mintegralError(88888, msg), false);
            }

            @Override
            public void onLeaveApp(MBridgeIds pMBridgeIds) {
            }

            @Override
            public void onClose(MBridgeIds pMBridgeIds) {
                if (currentAd != null) {
                    currentAd.close();
                }
            }
        });
        // Bidding beans load with the token from setBidInfo. All other beans use a plain load.
        if (bean.isBidding()) {
            mbHandler.loadByToken(bidToken);
        } else {
            mbHandler.load();
        }
    }

    /**
     * Read only when dispatch schedules the timeout, so it must be set before load.
     */
    void setTimeout(long ms) {
        this.timeoutMillis = ms;
    }

    /**
     * Returns false when the type id matches no loader. That case is reported here with result
     * 90000 and error 88888. AdConfigChecker.onLoadStarted runs in both cases.
     */
    boolean load(final Activity activity, final @NonNull ItemBean bean) {
        currentBean = bean;
        startTime = SystemClock.elapsedRealtime();
        this.currentBean = bean;
        boolean result = dispatch(activity, bean);
        if (!result) {
            reportLoad(bean, 90000, 88888, false);
        }
        AdConfigChecker.onLoadStarted(positionConfig.getAdPositionTag(), this.currentBean);
        return result;
    }

    /**
     * Sets state 103, marks the ad ready and tags it with requestId as its bid token before
     * reporting. Bidding beans report the ad's price in cents, others report 0. The second
     * argument is passed through to onItemLoaded unchanged, together with timedOut.
     */
    private void onAdReady(@NonNull LoadedAd readyAd, boolean at) {
        state = 103;
        readyAd.setReady(true);
        readyAd.setBidToken(requestId);
        if (currentBean.isBidding()) {
            reportLoadWithPrice(currentBean, 200, 88888, timedOut, readyAd.getPriceCent());
        } else {
            reportLoad(currentBean, 200, 88888, timedOut);
        }
        listener.onItemLoaded(this.hashCode(), readyAd, at, false, timedOut);
    }

    private void onAdFailed(@NonNull AdInfo cause, boolean canTryNext) {
        state = 104;
        // Failure order matters for readers of the stats: first the stats event with the cause
        // text, then the listener with canTryNext, then the load report built from the cause's
        // primary and sub codes.
        AdStatsReporter.reportLoadFail(currentBean.getId(), positionConfig.getAdPositionTag(), currentBean.getAdTypeId(),
                layer, currentBean.getCType(), positionConfig.getChanceKey(), positionConfig.getChanceValue(), cause.toString(), timedOut);
        listener.onItemFailed(this.hashCode(), currentBean.getId(), cause, canTryNext, timedOut);
        reportLoad(currentBean, cause.getPrimaryCode(), cause.getSubCode(), timedOut);
    }

    /**
     * Requires an initialized SDK. Builds the property map from the bid or plain handler's
     * getNativeProperties and adds four fixed entries. It then creates exactly one handler
     * matching isBid; the other stays null, and both the listener and the final load call take the
     * same branch.
     */
    private void loadMintegralNative(@NonNull Context context, final @NonNull ItemBean bean) {
        if (!MintegralSdk.isInitialized()) {
            onAdFailed(AdInfo.SDK_NOT_READY, false);
            return;
        }

        final boolean isBid = bean.isBidding();
        Map<String, Object> properties;
        if (isBid) {
            properties = MBBidNativeHandler.getNativeProperties(bean.getPmId(), bean.getId());
        } else {
            properties = MBNativeHandler.getNativeProperties(bean.getPmId(), bean.getId());
        }

        // The four keys come from StringDecoder.decode and are added on top of the map the SDK
        // returned.
        properties.put(StringDecoder.decode(""), 720);
        properties.put(StringDecoder.decode(""), 480);
        properties.put(StringDecoder.decode(""), 1);
        properties.put(StringDecoder.decode(""), true);

        MBBidNativeHandler mBBidNativeHandler = null;
        if (isBid) {
            mBBidNativeHandler = new MBBidNativeHandler(properties, AppProxy.getContext());
        }
        MBNativeHandler mbNativeHandler = null;
        if(!isBid){
            mbNativeHandler = new MBNativeHandler(properties, AppProxy.getContext());
        }

        final MBBidNativeHandler finalBidHandler = mBBidNativeHandler;
        final MBNativeHandler finalMbNativeHandler = mbNativeHandler;
        // This local variable shadows the listener field, so the AdProvider is reached below
        // through AdLoader.this.listener.
        NativeListener.NativeAdListener listener = new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int size) {
                // An empty or null campaign list counts as NO_FILL. Otherwise only the first
                // campaign is used.
                if (campaigns == null || campaigns.size() == 0) {
                    onAdFailed(AdInfo.NO_FILL, false);
                    return;
                }
                Campaign campaign = campaigns.get(0);
                // Bidding ads are built on the bid handler and take bidPrice, truncated to int, as
                // their ECPM.
                if (isBid) {
                    currentAd = new MintegralNativeAd(positionConfig.getAdPositionTag(), bean, finalBidHandler, campaign);
                    currentAd.setEcpm((int) bidPrice);
                } else {
                    currentAd = new MintegralNativeAd(positionConfig.getAdPositionTag(), bean, finalMbNativeHandler, campaign);
                }

                currentAd.addListener(AdLoader.this.listener);
                onAdReady(currentAd, true);
            }

            @Override
            public void onAdLoadError(String message) {
                onAdFailed(AdInfo.mintegralError(88888, message), false);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                if (currentAd != null) {
                    currentAd.notifyClicked();
                }
            }

            @Override
            public void onLoggingImpression(int adSpaceT) {
                if (currentAd != null) {
                    currentAd.notifyExposed();
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
            }
        };

        // Bid loads use bidToken from setBidInfo. Plain loads need no token.
        if (isBid) {
            finalBidHandler.setAdListener(listener);
            finalBidHandler.bidLoad(bidToken);
        } else {
            finalMbNativeHandler.setAdListener(listener);
            finalMbNativeHandler.load();
        }
    }

    /**
     * Requires the mediation config to be loaded. isExpress selects ad style 1 with the slot
     * config's size, or style 2 with DimenUtils.getAdWidthDp(0) by 320. The extra object keys come
     * from StringDecoder.decode.
     */
    private void loadGmUnified(@NonNull Context context, @NonNull final ItemBean bean, boolean isExpress) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            onAdFailed(AdInfo.SDK_NOT_READY, false);
            return;
        }
        GMAdSlotNative.Builder builder = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(AdSlotConfig.buildGdtSlotOption())
                .setAdStyleType(isExpress ? 1 : 2)
                .setImageAdSize(isExpress ? positionConfig.getAdRequestAcceptedAdWidthInDp() : DimenUtils.getAdWidthDp(0),
                        isExpress ? positionConfig.getAdRequestAcceptedAdHeightInDp() : 320)
                .setAdCount(1)
                .setDownloadType(AdSlotConfig.getSdkReadyFlag())
                .setExtraObject(StringDecoder.decode(""), positionConfig.getAdPositionTag())
                .setExtraObject(StringDecoder.decode(""), 1)
                .setBidNotify(true);

        GMUnifiedNativeAd ad = new GMUnifiedNativeAd(context, bean.getId());
        ad.loadAd(builder.build(), new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    onAdFailed(AdInfo.NO_FILL, false);
                    return;
                }

                GMNativeAd gmNativeAd = list.get(0);
                // If the media extra info holds Boolean true under the decoded key, the ad is
                // dropped with FILTERED. A missing map, a missing entry or a non-Boolean value
                // lets the ad through.
                Map<String, Object> map = gmNativeAd.getMediaExtraInfo();
                if (map != null) {
                    Object sourceProperty = map.get(StringDecoder.decode(""));
                    if (sourceProperty instanceof Boolean && (boolean) sourceProperty) {
                        onAdFailed(AdInfo.FILTERED, false);
                        return;
                    }
                }
                currentAd = new GmNativeAd(positionConfig.getAdPositionTag(), bean, gmNativeAd);
                currentAd.addListener(listener);
                onAdReady(currentAd, false);
            }

            @Override
            public void onAdLoadedFail(@NonNull com.bytedance.msdk.api.AdError adError) {
                // Mediation load errors are mapped through ttError using the error's code and
                // message.
                onAdFailed(AdInfo.ttError(adError.code, adError.message), false);
            }
        });
    }

    /**
     * Handles one cached express slot. Load renders the first view, render success builds the ad
     * and calls onAdReady, and later exposure, click and close events go to that ad. It keeps its
     * own currentAd, separate from the loader's field, and every failure passes canTryNext as
     * true.
     */
    public class ExpressListener implements NativeExpressAD.NativeExpressADListener {

        private final ItemBean bean;
        private AbstractAdController currentAd;
        /**
         * A weak reference, so this listener, which the cached express object holds, does not keep
         * an activity alive.
         */
        private WeakReference<Activity> activityRef;

        ExpressListener(@NonNull ItemBean bean) {
            this.bean = bean;
        }

        @Override
        public void onNoAD(AdError adError) {
            onAdFailed(AdInfo.gdtError(adError.getErrorCode(), adError.getErrorMsg()), true);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            if (list == null || list.isEmpty()) {
                onAdFailed(AdInfo.NO_FILL, true);
                return;
            }

            NativeExpressADView view = list.get(0);
            // When enabled, a download confirmation dialog is shown on the activity from the
            // callback. If that activity is no longer alive, the one from setActivity is used
            // instead. If neither is alive, no dialog is shown.
            if (SdkConfig.isDownloadConfirmEnabled()) {
                view.setDownloadConfirmListener(new DownloadConfirmListener() {
                    @Override
                    public void onDownloadConfirm(Activity activity, int i, String s, DownloadConfirmCallBack downloadConfirmCallBack) {
                        if (!ActivityUtils.isActivityAlive(activity)) {
                            activity = activityRef == null ? null : activityRef.get();
                        }
                        if (ActivityUtils.isActivityAlive(activity)) {
                            DownloadConfirmHelper.show(activity, i, s, downloadConfirmCallBack, null);
                        }
                    }
                });
            }
            // Readiness is reported from onRenderSuccess, not from this load callback.
            view.render();
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            onAdFailed(AdInfo.RENDER_FAIL, true);
        }

        @Override
        public void onRenderSuccess(@NonNull NativeExpressADView adView) {
            currentAd = new GdtExpressAd(positionConfig.getAdPositionTag(), bean, adView);
            currentAd.addListener(listener);
            // Hands this listener to the ad, so it can set the fallback activity through
            // setActivity.
            if (currentAd instanceof GdtExpressAd) {
                ((GdtExpressAd) currentAd).setExpressListener(this);
            }
            onAdReady(currentAd, true);
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // Exposure, click and close use this listener's own currentAd, which is set only by
            // onRenderSuccess.
            currentAd.notifyExposed();
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            currentAd.notifyClicked();
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            currentAd.close();
        }

        /**
         * Replaces the fallback activity used for download confirmation.
         */
        public void setActivity(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }
    }

    /**
     * Receives both the load result and the interaction events of the same express ad. Load wraps
     * the first ad, registers this object as its interaction listener and renders it; render
     * success then calls onAdReady. Load and render failures pass canTryNext as true.
     */
    private class TTExpressListener implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
        private final ItemBean bean;
        private ToutiaoNativeAd currentAd;

        TTExpressListener(@NonNull ItemBean bean) {
            this.bean = bean;
        }

        @Override
        public void onError(int i, @NonNull String s) {
            onAdFailed(AdInfo.ttError(i, s), true);
        }

        @Override
        public void onNativeExpressAdLoad(@Nullable List<TTNativeExpressAd> list) {
            if (list == null || list.isEmpty()) {
                onAdFailed(AdInfo.NO_FILL, true);
                return;
            }

            TTNativeExpressAd ttNativeExpressAd = list.get(0);
            currentAd = new ToutiaoNativeAd(positionConfig.getAdPositionTag(), bean, ttNativeExpressAd);
            currentAd.addListener(listener);
            // The interaction listener is registered before render, so the show and click
            // callbacks reach the wrapper built just above.
            ttNativeExpressAd.setExpressInteractionListener(this);
            ttNativeExpressAd.render();
        }

        @Override
        public void onAdClicked(View view, int i) {
            currentAd.notifyClicked();
        }

        @Override
        public void onAdShow(View view, int i) {
            currentAd.notifyExposed();
        }

        @Override
        public void onRenderFail(View view, @Nullable String msg, int code) {
            // A render failure keeps the SDK's code and message on RENDER_FAIL.
            AdInfo result = AdInfo.RENDER_FAIL.withCode(code, msg);
            onAdFailed(result, true);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            onAdReady(currentAd, true);
        }
    }

    /**
     * Feed loader. Unlike loadBaiduExpress, every failure here passes canTryNext as false, and
     * readiness is reported with the second flag false. Video caching is allowed on any network.
     */
    private void loadBaiduFeed(@NonNull Context context, final @NonNull ItemBean bean) {
        BaiduNativeManager mBaiduManager = new BaiduNativeManager(context, bean.getId(), true, 3000);
        mBaiduManager.setCacheVideoOnlyWifi(false);
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(3)
                .build();
        mBaiduManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNoAd(int code, String msg) {
                onAdFailed(AdInfo.baiduError(code, msg), false);
            }

            @Override
            public void onNativeFail(int code, String msg) {
                onAdFailed(AdInfo.baiduError(code, msg), false);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (list == null || list.isEmpty()) {
                    onAdFailed(AdInfo.NO_FILL, false);
                    return;
                }
                NativeResponse response = list.get(0);
                currentAd = new BaiduNativeAd(positionConfig.getAdPositionTag(), bean, response);
                currentAd.addListener(listener);
                onAdReady(currentAd, false);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed video download marks the current ad failed, but only once one has been
                // built.
                if (currentAd != null) {
                    currentAd.notifyFailed();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }
        });
    }

    /**
     * Report without a price. For bidding beans this sends an ECPM of 0.
     */
    private void reportLoad(ItemBean bean, int resultCode, int errCode, boolean timeout) {
        reportLoadWithPrice(bean, resultCode, errCode, timeout, 0);
    }

    /**
     * Sends one load report, then checks the result against the slot's native config. ECPM is
     * priceCent divided by 100 for bidding beans, so 1250 cents gives 12.5; for other beans it
     * comes from AdEventReporter.parseTrailingInt on the bean name. Duration is elapsedRealtime
     * minus startTime.
     */
    private void reportLoadWithPrice(ItemBean bean, int resultCode, int errorCode, boolean timeout, int priceCent) {
        String positionTag = positionConfig.getAdPositionTag();
        String chanceValue = positionConfig.getChanceValue();
        // resolveNames turns the type id into a pair of names. The report takes them first then
        // second; the config check takes them in reverse order.
        Pair<String, String> typeTag = AdEventReporter.resolveNames(bean.getAdTypeId());
        float ecpm = bean.isBidding() ? priceCent / 100f : AdEventReporter.parseTrailingInt(bean.getName());
        AdEventReporter.reportAdDetails(positionTag, chanceValue, requestId, String.valueOf(resultCode),
                String.valueOf(errorCode), (SystemClock.elapsedRealtime() - startTime), layer, bean.getId(),
                typeTag.getFirst(), typeTag.getSecond(), timeout, ecpm, bean.isBidding());
        // The check receives the native config looked up by position tag, plus currentBean rather
        // than the bean argument.
        AdConfigChecker.checkLoadResult(typeTag.getSecond(), typeTag.getFirst(), resultCode, errorCode,
                ParametersConfig.nativeConfigs.get(positionTag), positionTag, currentBean);
    }
}
