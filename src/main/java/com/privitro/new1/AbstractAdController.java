/*
 * Base for a loaded ad built from an ItemBean: it tracks readiness, lifetime, price and bid
 * outcome, and passes lifecycle events to registered AdLoadListeners and to one AdListener2.
 * Subclasses call the protected notify methods as the ad loads, is exposed, is clicked or fails.
 * close() tells listeners, empties the container and runs destroy. Price comes from a set eCPM or
 * is parsed from the AdTextResolver text. The first setFloorLevel or onBidResult call decides what
 * is reported, and a bid that loses badly marks the ad low floor, which makes isExpired true.
 */
package com.privitro.new1;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.bumptech.glide.Glide;
import com.privitro.BidResult;
import com.privitro.PriceType;
import com.privitro.R;
import com.privitro.common.bean.ItemBean;
import com.privitro.sdk.SdkAdReporter;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import zw.core.Pair;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 广告控制器
 */
public abstract class AbstractAdController implements LoadedAd {
    private final String adPositionTag;
    final ItemBean bean;
    private final long createTime;
    private AdListener2<AbstractAdController> listener;
    /**
     * Set by the first onBidResult call that passes its guard, so later bid results are ignored.
     */
    private boolean winHandled;

    boolean ready;
    /**
     * Set only in onBidResult, either on a low-floor price type or when the ratio check fails;
     * once true, isExpired stays true.
     */
    private boolean lowFloor;
    /**
     * Lifetime counted from construction, 40 minutes by default; code in this package may change
     * it before isExpired reads it.
     */
    long timeoutMillis = TimeUnit.MINUTES.toMillis(40);
    /**
     * Cached price in cents where 0 means unknown, so getPriceCent keeps parsing the resolver text
     * until it gets a positive value.
     */
    private int ecpm;
    /**
     * Becomes true after the first setFloorLevel report and from then on blocks onBidResult.
     */
    private boolean reported;
    /*first showed*/
    private long showTime;
    private String adSource;
    /**
     * Keeps insertion order and drops duplicates, so each listener is called once per event, in
     * the order it was added; destroy empties it.
     */
    private final Set<AdLoadListener> listeners = new LinkedHashSet<>();
    /**
     * Minimum percentage of this ad's eCPM to the winning price; below it the ad is given up.
     */
    private int ratio;
    boolean shown;
    private boolean cached;
    /**
     * Assigned by show even when show then returns false.
     */
    Activity activity;
    ViewGroup container;
    private boolean won;

    AbstractAdController(@NonNull String adPositionTag, @NonNull ItemBean bean) {
        this.adPositionTag = adPositionTag;
        this.bean = bean;
        // elapsedRealtime is monotonic and keeps counting in deep sleep, so wall-clock changes
        // cannot shorten or extend the lifetime.
        this.createTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void release() {
        // Releasing runs the full close path, so listeners receive onClose and the container is
        // cleared.
        close();
    }

    @Override
    public void load2() {
        close();
    }

    /**
     * show this loaded ad
     */
    @Override
    public boolean show(@Nullable Activity activity, @NonNull ViewGroup container) {
        this.activity = activity;
        this.container = container;

        // A finishing activity cannot host the ad, so the call fails before the container is
        // touched; the fields above are still updated.
        if (activity != null && activity.isFinishing()) {
            return false;
        }

        if (this.container == null || activity == null) {
            return false;
        }

        // Returns true only once the container is visible and empty, with the ad view not yet
        // added.
        this.container.setVisibility(View.VISIBLE);
        this.container.removeAllViews();

        return true;
    }

    @Override
    public int getFloorLevel() {
        return getPriceCent();
    }

    @Override
    public int getPriceCent() {
        if (ecpm > 0) {
            return ecpm;
        }
        // The assignment caches a positive parse; a parsed 0 is stored too, but the next call
        // parses again.
        return ecpm = AdUtils.parseToInt(getECPMLevel());
    }

    /**
     * 刷新广告eCPM文本
     */
    public void updateEcpmText(int ecpm) {
        if (getItem() != null) {
            // Non-positive values clear the text; positive ones are appended to a fixed decoded
            // prefix.
            getItem().setRealEcpm(ecpm > 0 ? StringDecryptor.decrypt("CQ==") + ecpm : "");
        }
    }

    /**
     * 释放广告
     */
    @Override
    @MainThread
    @UiThread
    public final void destroy() {
        // Exceptions from subclass cleanup are swallowed so the listener set is still cleared.
        try {
            releaseResources();
        } catch (Exception ignore) {
        }
        listeners.clear();
    }

    @Override
    @NonNull
    public final String getAdPositionTag() {
        return adPositionTag;
    }

    @Override
    public String getAdType() {
        return bean.getCType();
    }

    @Override
    public boolean canShow() {
        return isPrepared();
    }

    @Override
    public boolean isPrepared() {
        // Showable only while marked ready, inside its lifetime, not marked low floor and not yet
        // shown.
        return ready && !isExpired() && !shown;
    }

    @Override
    @NonNull
    public final String getPositionId() {
        return bean.getAdTypeId();
    }

    @Override
    @NonNull
    public final String getAdUnitId() {
        return bean.getId();
    }

    /**
     * @return ad source id
     */
    @Override
    public String getAdSource() {
        return adSource;
    }

    @Override
    public long getShowTime() {
        return showTime;
    }

    /**
     * 创建超过 timeoutMillis 或竞价被放弃后失效
     *
     * @return true if this ad is expired
     */
    public boolean isExpired() {
        long loadedDurationMillis = SystemClock.elapsedRealtime() - createTime;
        // Example: created at 1000 ms with the default 2,400,000 ms timeout, the ad expires at
        // elapsed time 2,401,000 ms.
        return lowFloor || loadedDurationMillis >= timeoutMillis;
    }

    public boolean checkAdsEnabled() {
        if (!AdUtils.isAdsEnabled()) {
            // When ads are disabled, registered listeners still receive onShow before false is
            // returned.
            notifyListenersShown();
            return false;
        }
        return true;
    }

    /**
     * 加载完成
     */
    @MainThread
    @UiThread
    protected final void notifyLoaded() {
        // The listener set is called before the single AdListener2, and notifyClicked,
        // notifyExposed and notifyFailed follow the same order.
        for (AdLoadListener listener : listeners) {
            listener.onLoaded(this);
        }
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * 清除广告布局
     */
    public void clearView() {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.INVISIBLE);
        }
        destroy();
    }

    /**
     * 开始展示广告
     */
    @MainThread
    @UiThread
    public void notifyListenersShown() {
        for (AdLoadListener listener : listeners) {
            listener.onShow(this);
        }
    }

    @MainThread
    @UiThread
    protected final void notifyClicked() {
        ItemBean bean = getItem();
        if (bean != null) {
            // A click is reported through SdkAdReporter.reportWin with this ad's position tag,
            // unit id and position id before any listener is called.
            SdkAdReporter.reportWin(getAdPositionTag(), bean.getId(), bean.getAdTypeId());
        }
        for (AdLoadListener listener : listeners) {
            listener.onClick(this);
        }

        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @MainThread
    @UiThread
    protected final void notifyExposed() {
        for (AdLoadListener listener : listeners) {
            listener.onShow(this);
        }
        if (listener != null) {
            listener.onAdExposed(this);
        }
    }

    @MainThread
    @UiThread
    protected final void notifyFailed() {
        for (AdLoadListener listener : listeners) {
            listener.onError(this);
        }
        if (listener != null) {
            listener.onAdFailed(this);
        }
    }

    /**
     * 告诉外层本次预加载广告已经用完
     */
    @MainThread
    @UiThread
    protected final void close() {
        // Listeners must be called first, because clearView calls destroy, which empties the
        // listener set.
        for (AdLoadListener listener : listeners) {
            listener.onClose(this);
        }

        clearView();

        if (listener != null) {
            listener.onAdClosed(this);
        }
        // With the AdListener2 dropped and the set cleared, later notify calls reach only
        // listeners added after this point.
        listener = null;
    }

    public void releaseResources() {
    }

    /**
     * 通用原生卡片：填入标题、描述和图标，关闭按钮关闭广告
     */
    ViewGroup inflateCard(Activity activity, ViewGroup container, String title, String desc, String iconUrl) {
        // attachToRoot is false, so the card gets the container's layout params but is not added
        // to it; the caller adds it.
        ViewGroup card = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.m_native_page, container, false);
        ((TextView) card.findViewById(R.id.text_title)).setText(title);
        ((TextView) card.findViewById(R.id.text_desc)).setText(desc);
        Glide.with(activity).load(iconUrl).into((ImageView) card.findViewById(R.id.img_logo));
        // The close icon runs the full close path, which notifies listeners and clears the
        // container.
        card.findViewById(R.id.iv_close).setOnClickListener(v -> close());
        return card;
    }

    @Override
    public float getPrice() {
        ItemBean item = getItem();
        if (item != null) {
            // Layers 3 and 5 use the set-or-parsed price, layer 4 only an eCPM already set or
            // cached (0 otherwise), and any other layer the item's own price or 0.
            switch (item.getLayer()) {
                case 3:
                case 5:
                    return getPriceCent();
                case 4:
                    return ecpm;
            }
            return item.getPriceCentOr0();
        }
        return 0.0F;
    }

    @Override
    @Nullable
    public ItemBean getItem() {
        return bean;
    }

    @Override
    public long getLoadTime() {
        return createTime;
    }

    /**
     * 是否是胜利者
     */
    @Override
    public void setWon(boolean won) {
        this.won = won;
    }

    @Override
    public String getECPMLevel() {
        return AdTextResolver.resolve(this);
    }

    @CallSuper
    public void reportShow(int priceCent) {
        ItemBean item = getItem();
        if (item == null) {
            return;
        }
        Pair<String, String> entry = AdEventReporter.resolveNames(item.getAdTypeId());
        // Cents are converted to currency units here, so 150 is reported as 1.5.
        AdEventReporter.reportAdPrice(getAdPositionTag(), item.getId(), entry.getFirst(), entry.getSecond(), priceCent / 100F);
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    @CallSuper
    public void reportBidResult(@NonNull BidResult bidResult) {
        ItemBean item = getItem();
        if (item == null) {
            return;
        }
        Pair<String, String> first = AdEventReporter.resolveNames(item.getAdTypeId());

        String winId = null;
        String winSupplier = null;
        String winCType = null;
        if (bidResult.getItem() != null) {
            winId = bidResult.getItem().getId();
            Pair<String, String> second = AdEventReporter.resolveNames(bidResult.getItem().getAdTypeId());
            winCType = second.getSecond();
            winSupplier = second.getFirst();
        }

        AdEventReporter.reportAdPriceDetails(getAdPositionTag(), item.getId(), first.getFirst(), first.getSecond(),
                getPriceCent() / 100F, winId, winSupplier, winCType, bidResult.getPrice() / 100F,
                AdEventReporter.priceTypeName(bidResult.getPriceType()));
    }

    @Override
    public final void setFloorLevel(int reportPriceCent) {
        // Only the first call reports; after it, onBidResult returns at once.
        if (!reported) {
            reportShow(reportPriceCent);
            reported = true;
        }
    }

    @Override
    public void markShown() {
        // 0 means not shown yet, so repeated calls keep the first show time.
        if (showTime == 0) {
            showTime = SystemClock.elapsedRealtime();
        }
    }

    public void setListener(AdListener2<AbstractAdController> listener) {
        this.listener = listener;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void setSkipEnabled(boolean enabled) {
        setReady(enabled);
    }

    @Override
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    @Override
    public boolean isPreloaded() {
        return cached;
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public long getTimeout() {
        return timeoutMillis;
    }

    @Override
    public float getScore() {
        return getPrice();
    }

    public final void addListener(@NonNull AdLoadListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean isWon() {
        return won;
    }

    @Override
    public void setBidToken(String adSource) {
        this.adSource = adSource;
    }

    @Override
    public final void onBidResult(@NonNull BidResult bidResult) {
        if (winHandled || reported) {
            return;
        }
        winHandled = true;
        // A loss at the low-floor price type expires the ad whatever the ratio is.
        if (bidResult.getPriceType() == PriceType.LOW_FLOOR_PRICE) {
            lowFloor = true;
        } else if (ratio > 0) {
            if (bidResult.getPrice() > 0) {
                // Truncated integer percentage of the winning price: with ratio 80, own price 120
                // cents and winning price 200 cents, the result is 60, below 80, so the ad is
                // marked low floor. A winning price of 0 skips this division.
                int rate = getPriceCent() * 100 / bidResult.getPrice();
                if (rate < ratio) {
                    lowFloor = true;
                }
            }
        }
        // Reported even when the ad has just been marked low floor.
        reportBidResult(bidResult);
    }

    @Override
    public void setPrice(int revenue) {
        // Used as the minimum percentage for onBidResult; 0 or less turns the ratio check off.
        ratio = revenue;
    }

    @Override
    public void setBidFloor(int revenueCent) {
        //nothing to do
    }
}
