/*
 * Base for interstitial ads that tracks one loaded ad from creation to close. It holds the config
 * item, price and bid state, and passes lifecycle events to registered listeners plus one per-show
 * listener. Subclasses call show to bind an activity and clear the container, then call the notify
 * methods as the ad network reports events. isPrepared allows showing only when the ad is ready,
 * younger than its age limit, not flagged by a low bid, and not yet played or closed. Closing runs
 * dismiss, which notifies listeners, empties and hides the container, calls releaseResources and
 * drops all listeners, so each instance is used once.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.privitro.new1.AdTextResolver;
import com.privitro.sdk.SdkEventReporter;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import zw.core.Pair;

/**
 * 插屏广告基类
 */
public abstract class BaseInterstitialAd implements InterstitialAdView {

    Activity activity;
    private long showTimeMillis;
    private String extra;
    private boolean reported;

    private int ecpm;

    private boolean muted;
    /**
     * 展示容器
     */
    ViewGroup container;

    final ItemBean bean;

    /**
     * Long-lived listeners kept in insertion order; adding the same one twice has no effect.
     * destroy clears this set, so listeners must be added again after a dismiss.
     */
    private final Set<InterstitialAdListener> listeners = new LinkedHashSet<>();
    /**
     * Per-show listener; it is notified after the set and is cleared at the end of dismiss.
     */
    private InterstitialAdListener listener;

    private final String positionTag;

    /**
     * Elapsed-realtime at construction; isTimeout measures age from it, so changes to the wall
     * clock do not affect expiry.
     */
    private final long startTime;

    static View pendingAd;
    /**
     * Set by onBidResult when the bid shows this ad's price is too low; once true, isTimeout
     * returns true and the ad is never prepared again.
     */
    private boolean lowFloor;

    int closeCountdownSeconds = 4;
    int countdownTicks = 0;
    /**
     * 广告过期时间，自创建起计算
     */
    long timeoutMillis = TimeUnit.MINUTES.toMillis(40);
    /**
     * Minimum floor-to-bid percentage, set through setPrice; 0 turns the ratio check off.
     */
    private int lowFloorPercent;
    private boolean bidHandled;
    /**
     * ready is set through setSkipEnabled; played and closed latch true after a show or a close
     * and are never reset, which keeps isPrepared false from then on.
     */
    boolean ready;
    boolean closed;
    boolean played;
    int maxRetry;
    private boolean fromCache;

    protected BaseInterstitialAd(@NonNull String positionTag, @NonNull ItemBean bean) {
        this.positionTag = positionTag;
        this.bean = bean;
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void load2() {
        dismiss();
    }

    /**
     * 重写此方法，记得调用super
     *
     * @param activity  check-null
     * @param container 必传父类页面，会自动清理残留广告view
     * @return 不一定展示成功
     */
    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup container) {
        // The fields are stored before the finishing check, so they change even when this returns
        // false; a null activity is not rejected here.
        this.activity = activity;
        this.container = container;
        if (activity != null && activity.isFinishing()) {
            return false;
        }
        //尝试移除残留广告view
        if (container != null) {
            // Clearing the container first stops a previous ad's view from staying under the new
            // one.
            container.removeAllViews();
        }
        return true;
    }

    /**
     * 返回ecpm，未设置时由ECPM等级解析并缓存
     */
    @Override
    public int getFloorLevel() {
        // A positive value from setEcpm wins; otherwise the ECPM level text is parsed and cached,
        // e.g. a level that parses to 120 returns 120 and later calls skip the parse. A result of
        // 0 or less is parsed again on every call.
        if (ecpm > 0) {
            return ecpm;
        } else {
            ecpm = AdUtils.parseToInt(getECPMLevel());
        }
        return ecpm;
    }

    public void updateRealEcpm(int ecpm) {
        if (getItem() != null) {
            // A positive value is stored as a fixed prefix followed by the number; zero or a
            // negative value stores an empty string.
            getItem().setRealEcpm(ecpm > 0 ? StringDecryptor.decrypt("") + ecpm : "");
        }
    }

    @MainThread
    @UiThread
    @Override
    public final void destroy() {
        // Exceptions from subclass cleanup are swallowed so the listener set is still cleared.
        try {
            releaseResources();
        } catch (Exception ignored) {
        }
        listeners.clear();
    }

    /**
     * 释放广告资源，重写此方法
     */
    public void releaseResources() {
    }

    @NonNull
    @Override
    public final String getAdPositionTag() {
        return positionTag;
    }

    @Override
    public String getAdType() {
        return bean.getCType();
    }

    /**
     * 广告素材已加载完成
     *
     * @return 是否可用
     */
    @Override
    public boolean isPrepared() {
        // All four conditions must hold; e.g. an ad that is ready but has already played returns
        // false.
        return ready && !isTimeout() && !played && !closed;
    }

    @Override
    public String toString() {
        // Joins the position tag, unit id, layer, ad type id, type, mute flag and bid token, with
        // fixed separator strings between them.
        return StringDecryptor.decrypt("") + positionTag +
                StringDecryptor.decrypt("") + bean.getId() +
                StringDecryptor.decrypt("") + bean.getLayer() +
                StringDecryptor.decrypt("") + bean.getAdTypeId() +
                StringDecryptor.decrypt("") + bean.getCType() +
                StringDecryptor.decrypt("") + muted +
                StringDecryptor.decrypt("") + extra +
                StringDecryptor.decrypt("");
    }

    /**
     * adType
     */
    @NonNull
    @Override
    public final String getPositionId() {
        return bean.getAdTypeId();
    }

    @NonNull
    @Override
    public final String getAdUnitId() {
        return bean.getId();
    }

    @Override
    public String getAdSource() {
        return extra;
    }

    @Override
    public boolean canShow() {
        // Returns only the cache flag given to setFromCache.
        return fromCache;
    }

    @Override
    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    @Override
    public long getTimeout() {
        return timeoutMillis;
    }

    @Override
    public float getScore() {
        return getPrice();
    }

    @Override
    public long getLoadTime() {
        // Stays 0 until recordShowTime runs.
        return showTimeMillis;
    }

    public boolean isTimeout() {
        long now = SystemClock.elapsedRealtime();
        // Example: created at elapsed 1,000 ms with the default 40-minute limit (2,400,000 ms),
        // any call at 2,401,000 ms or later returns true; a low-floor bid makes it true at once.
        if (lowFloor || now - startTime >= timeoutMillis) {
            return true;
        }
        return false;
    }

    public boolean checkAdsEnabled() {
        // When ads are disabled, every listener gets onAdFailed before false is returned.
        if (!AdUtils.isAdsEnabled()) {
            notifyError();
            return false;
        } else {
            return true;
        }
    }

    @MainThread
    @UiThread
    public void notifyRewarded() {
        for (InterstitialAdListener l : listeners) {
            l.onAdRewarded(this);
        }
        if (listener != null) {
            listener.onAdRewarded(this);
        }
    }

    @MainThread
    @UiThread
    public void notifyVideoSkipped() {
        for (InterstitialAdListener l : listeners) {
            l.onAdVideoSkipped(this);
        }
        if (listener != null) {
            listener.onAdVideoSkipped(this);
        }
    }

    @MainThread
    @UiThread
    protected final void notifyClosed() {
        //回调了就不能重复使用
        closed = true;
        // dismiss then delivers onAdClosed and releases the container and the listeners.
        dismiss();
    }

    @MainThread
    @UiThread
    public final void notifyFinished() {
        ItemBean item = getItem();
        if (item != null) {
            // A close event goes to the SDK reporter before the listeners are told; the listeners
            // receive onAdRewarded, the same callback that notifyRewarded sends.
            SdkEventReporter.reportClose(getAdPositionTag(),
                    item.getId(), item.getAdTypeId());
        }
        for (InterstitialAdListener l : listeners) {
            l.onAdRewarded(this);
        }
        if (listener != null) {
            listener.onAdRewarded(this);
        }
    }

    @MainThread
    @UiThread
    public final void notifyImpressed() {
        for (InterstitialAdListener l : listeners) {
            l.onAdExposed(this);
        }
        if (listener != null) {
            listener.onAdExposed(this);
        }
    }

    @MainThread
    @UiThread
    public final void notifyClick() {
        for (InterstitialAdListener l : listeners) {
            l.onAdClicked(this);
        }
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    /**
     * 关闭：回调close并结束广告
     */
    @MainThread
    @UiThread
    public final void dismiss() {
        // Set listeners are notified before release, because release runs destroy, which empties
        // the set.
        for (InterstitialAdListener l : listeners) {
            l.onAdClosed(this);
        }
        release();

        // The per-show listener is not touched by destroy, so it is notified after release and
        // then cleared.
        if (listener != null) {
            listener.onAdClosed(this);
        }
        listener = null;
    }

    @Override
    public float getPrice() {
        ItemBean item = getItem();
        if (item != null) {
            // Layers 3 and 5 use the floor level, parsed if unset. Layer 4 uses only the value
            // given to setEcpm, which is 0 if none was given. Any other layer uses the item's cent
            // price.
            switch (item.getLayer()) {
                case 3:
                case 5:
                    return getFloorLevel();
                case 4:
                    return ecpm;
                default:
                    return item.getPriceCentOr0();
            }
        }
        return 0f;
    }

    @Nullable
    @Override
    public ItemBean getItem() {
        return bean;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @MainThread
    @UiThread
    public void notifyError() {
        for (InterstitialAdListener l : listeners) {
            l.onAdFailed(this);
        }
        if (listener != null) {
            listener.onAdFailed(this);
        }
    }

    public void release() {
        if (container != null) {
            // The container is emptied and hidden but still referenced, so a later show can use it
            // again.
            container.removeAllViews();
            container.setVisibility(View.INVISIBLE);
        }
        destroy();
    }

    /**
     * set temp listener for every show
     */
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public final void addListener(@NonNull InterstitialAdListener listener) {
        listeners.add(listener);
    }

    @CallSuper
    public void reportEcpm(int ecpm) {
        final ItemBean data = getItem();
        if (data == null) {
            return;
        }
        Pair<String, String> adTypeNames = AdEventReporter.resolveNames(data.getAdTypeId());
        // The ecpm is in cents; 150 is reported as 1.5.
        AdEventReporter.reportAdPrice(getAdPositionTag(), data.getId(), adTypeNames.getFirst(), adTypeNames.getSecond()
                , ecpm / 100.0f
        );
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public final void setFloorLevel(int ecpm) {
        // Only the first call reports, and the value is not stored; once this has reported,
        // onBidResult ignores every bid.
        if (!reported) {
            reportEcpm(ecpm);
            reported = true;
        }
    }

    @Override
    public void recordShowTime() {
        // Keeps the first show time; later calls leave it unchanged.
        if (showTimeMillis == 0) {
            showTimeMillis = SystemClock.elapsedRealtime();
        }
    }

    @CallSuper
    public void reportBid(BidResult result) {
        // result must not be null; its price and the floor level are reported as cents divided by
        // 100.
        final ItemBean data = getItem();
        if (data == null) {
            return;
        }
        Pair<String, String> adTypeNames = AdEventReporter.resolveNames(data.getAdTypeId());
        String thirdCid = null, adTypeName = null, adTypeId = null;
        // Without a winning item, the third-party id and type fields are sent as null.
        if (result.getItem() != null) {
            thirdCid = result.getItem().getId();
            Pair<String, String> adTypeNames2 = AdEventReporter.resolveNames(result.getItem().getAdTypeId());
            adTypeId = adTypeNames2.getSecond();
            adTypeName = adTypeNames2.getFirst();
        }

        AdEventReporter.reportAdPriceDetails(getAdPositionTag(), data.getId(), adTypeNames.getFirst(), adTypeNames.getSecond()
                , getFloorLevel() / 100.0f, thirdCid, adTypeName, adTypeId
                , result.getPrice() / 100.0f, AdEventReporter.priceTypeName(result.getPriceType())
        );
    }

    @Override
    public void setSkipEnabled(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void setBidToken(String extra) {
        this.extra = extra;
    }

    @Override
    public final void onBidResult(final BidResult bidResult) {
        // Handles at most one bid, and none after setFloorLevel has reported.
        if (bidHandled || reported) {
            return;
        }
        this.bidHandled = true;
        if (bidResult.getPriceType() == PriceType.LOW_FLOOR_PRICE) {
            lowFloor = true;
        } else if (lowFloorPercent > 0 && bidResult.getPrice() > 0) {
            // Integer percentage of floor to bid: a floor of 50 and a bid of 200 give 25, so with
            // lowFloorPercent at 30 the ad is flagged and expires at once.
            int percent = getFloorLevel() * 100 / bidResult.getPrice();
            if (percent < lowFloorPercent) {
                lowFloor = true;
            }
        }
        reportBid(bidResult);
    }

    @Override
    public void setPrice(int price) {
        // The value passed as price is kept as the low-floor percentage threshold used by
        // onBidResult.
        this.lowFloorPercent = price;
    }

    @Override
    public void setBidFloor(int floor) {
    }

    @Override
    public String getECPMLevel() {
        return AdTextResolver.resolve(this);
    }
}
