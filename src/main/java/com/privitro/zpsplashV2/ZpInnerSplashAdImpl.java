/*
 * Holds the shared state of one loaded splash ad and turns a subclass's network events into single
 * calls on the AdLoader that loaded it. The loader sets the callback and marks the ad loaded,
 * which stamps the finish time that both the load time and the expiry window count from. show
 * keeps the activity, skip view and container, checks that the ad is loaded, unshown and
 * unexpired, and then reports the exposure. Each notify method passes its event on at most once.
 * Prices fall back from a set value to the eCPM, and the eCPM falls back to the parsed eCPM level.
 */
package com.privitro.zpsplashV2;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import com.privitro.BidResult;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;

/**
 * The base of every loaded splash ad: its item, prices and times, and the show, impression, click and
 * close events, each handed once to the layer that loaded it.
 */
public abstract class ZpInnerSplashAdImpl implements SplashAd {
    protected final String adPositionTag;
    protected final ItemBean bean;
    protected AdLoader loadCallback;
    protected Activity activity;
    protected View skipView;
    protected ViewGroup container;
    protected boolean shown;
    protected boolean rendered;
    /** The seconds left on the skip label of the ads that count down themselves. */
    protected int countdownSeconds = 5;
    /** How long the network gives the show, in seconds. */
    protected int timeoutSeconds = 5;
    /** How long a loaded ad stays valid, in milliseconds. */
    protected long expireDuration = TimeUnit.MINUTES.toMillis(30);
    /**
     * Captured at construction from elapsedRealtime, a clock that wall-clock changes don't move,
     * so getLoadTime measures from object creation to setLoaded.
     */
    private final long loadStartTime = SystemClock.elapsedRealtime();
    /**
     * Zero until setLoaded runs, so the load-time and expiry arithmetic only mean something after
     * that call.
     */
    private long finishTime;
    private boolean loaded;
    private boolean impressed;
    private boolean clicked;
    private boolean closed;
    private boolean cached;
    /**
     * Guards onBidWin so that showing again never reports the win a second time.
     */
    private boolean won;
    /**
     * Price, eCPM and bid price are in cents; zero or less counts as unset, and the getters then
     * fall back.
     */
    private int price;
    private int ecpm;
    private int bidPrice;
    /**
     * Written by both setFloorLevel and setBidFloor, so whichever runs last wins.
     */
    private int floorLevel;
    private String bidToken;
    private String source;

    protected ZpInnerSplashAdImpl(@NonNull String adPositionTag, @NonNull ItemBean bean) {
        this.adPositionTag = adPositionTag;
        this.bean = bean;
    }

    void setLoadCallback(AdLoader loadCallback) {
        this.loadCallback = loadCallback;
    }

    void setLoaded(boolean loaded) {
        this.loaded = loaded;
        // Stamps the finish time whether loaded is true or false, so a failed load also closes the
        // load-time interval.
        finishTime = SystemClock.elapsedRealtime();
    }

    /**
     * Keeps what the show needs and tells a bidding ad, once, that it won at its price; the subclass puts
     * the ad in the container and returns whether it did.
     */
    @Override
    public boolean show(Activity activity, View skipView, ViewGroup container) {
        // The fields are stored before the check, so a refused show still leaves the container for
        // a later removeAdView or destroy.
        this.activity = activity;
        this.skipView = skipView;
        this.container = container;
        // show never sets shown itself; markShown must be called for isPrepared to turn false
        // after a show.
        if (!canShow()) {
            return false;
        }
        // The win is reported at getPrice: with no set price and an eCPM of 150, onBidWin receives
        // 150.
        if (bean.isBidding() && !won) {
            won = true;
            onBidWin(getPrice());
        }
        if (loadCallback != null) {
            loadCallback.onAdExposed(this);
        }
        return true;
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull ViewGroup container) {
        return show(activity, null, container);
    }

    protected void notifyShown() {
        // The flag is set before the callback, so a call back into notifyShown from inside
        // onAdShown reports nothing more; the same pattern holds for click and close.
        if (!impressed) {
            impressed = true;
            if (loadCallback != null) loadCallback.onAdShown(this);
        }
    }

    protected void notifyClicked() {
        if (!clicked) {
            clicked = true;
            if (loadCallback != null) loadCallback.onAdClicked(this);
        }
    }

    protected void notifyClosed() {
        if (!closed) {
            closed = true;
            if (loadCallback != null) loadCallback.onAdClosed(this);
        }
    }

    @Override
    public boolean isPrepared() {
        return loaded && !shown && !isAdUnavailable();
    }

    @Override
    public boolean canShow() {
        return isPrepared();
    }

    /** True once the loaded ad has outlived its valid time. */
    public boolean isAdUnavailable() {
        // With finishTime at 1,000,000 ms and the default 1,800,000 ms duration, the ad turns
        // unavailable once the clock passes 2,800,000 ms.
        return SystemClock.elapsedRealtime() - finishTime > expireDuration;
    }

    @Override
    public void markShown() {
        shown = true;
    }

    @Override
    public void destroy() {
        // Views are removed before the container is cleared, because removeAdView needs the
        // container.
        removeAdView();
        container = null;
        activity = null;
    }

    /** Takes the ad's views out of the container. */
    public void removeAdView() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public void load2() {
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void setSkipEnabled(boolean enabled) {
    }

    @Override
    public int getFloorLevel() {
        return floorLevel;
    }

    @Override
    public void setFloorLevel(int level) {
        this.floorLevel = level;
    }

    @NonNull
    @Override
    public String getAdPositionTag() {
        return adPositionTag;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        // A null id becomes an empty string so the NonNull contract holds; the position id below
        // works the same way.
        return bean.getId() == null ? "" : bean.getId();
    }

    @NonNull
    @Override
    public String getPositionId() {
        return bean.getPmId() == null ? "" : bean.getPmId();
    }

    @Override
    public String getAdSource() {
        return source;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    /** The price set by the layer, else the ad's eCPM, in cents. */
    @Override
    public int getPrice() {
        // A set price of 200 wins over any eCPM; a price of 0 returns getEcpm instead.
        return price > 0 ? price : getEcpm();
    }

    @Override
    public void setPrice(int price) {
        this.price = price;
    }

    /** The network's eCPM in cents, parsed from its eCPM level when nothing set it. */
    @Override
    public int getEcpm() {
        // The parsed level is cached in ecpm, but a level that parses to 0 or less is parsed again
        // on every call.
        if (ecpm <= 0) {
            ecpm = AdUtils.parseToInt(getECPMLevel());
        }
        return ecpm;
    }

    protected void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public int getBidPrice() {
        return bidPrice > 0 ? bidPrice : getEcpm();
    }

    void setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
    }

    /** Bidding layers rank by the bid price, waterfall layers by the configured price. */
    @Override
    public int getPriority() {
        // For example, a bidding ad with bid price 0 and eCPM 120 ranks at 120, and a waterfall ad
        // ranks at its item's configured price in cents.
        return bean.isBidding() ? getBidPrice() : bean.getPriceCentOr0();
    }

    @NonNull
    @Override
    public ItemBean getItem() {
        return bean;
    }

    @Override
    public String getBidToken() {
        return bidToken;
    }

    @Override
    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    @Override
    public void setBidFloor(int bidFloor) {
        this.floorLevel = bidFloor;
    }

    @Override
    public long getTimeout() {
        // Five seconds gives 5000 ms; the long literal keeps the multiply in long arithmetic.
        return timeoutSeconds * 1000L;
    }

    @Override
    public float getScore() {
        return getPriority();
    }

    /** The ad lost its bid; networks that take loss notices override this. */
    @Override
    public void onBidResult(BidResult bidResult) {
    }

    /** The ad won its bid at the given price. */
    public void onBidWin(int price) {
    }

    @Override
    public long getLoadTime() {
        // If the ad is created at 10,000 ms and setLoaded runs at 12,500 ms, the load time is 2500
        // ms.
        return finishTime - loadStartTime;
    }

    @Override
    public long getLoadStartTime() {
        return loadStartTime;
    }

    @Override
    public long getFinishTime() {
        return finishTime;
    }

    @Override
    public String getAdType() {
        return bean.getAdTypeId();
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void setBiddingFailNum(int num) {
    }

    @Override
    public void setBiddingFailPercent(int percent) {
    }
}
