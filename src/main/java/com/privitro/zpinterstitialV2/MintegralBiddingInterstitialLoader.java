/*
 * Runs one Mintegral header-bidding layer for an interstitial position. load() reads per-position
 * timings, picks a weighted candidate item, and either reuses a queued ad or starts a BidManager
 * bid. A bid response is rejected on timeout or floor, otherwise stored. settleBid() then weighs
 * it against the controller's best ad, sends a win or loss notice, and starts an AdLoader on a
 * win. Loader results arrive through onItemLoaded/onItemFailed/onItemTimeout, which hop to the
 * main thread via AdHandler before touching the queue and status. Ad events go to adState.listener
 * and the reporters.
 */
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
import com.privitro.PriceType;
import com.privitro.common.bean.ItemBean;
import com.privitro.common.bean.ParameterBean;
import com.privitro.common.config.ParametersConfig;
import com.privitro.new1.Ad;
import com.privitro.new1.AdEventDispatcher;
import com.privitro.new1.AdInfo;
import com.privitro.new1.AdPositionInfo;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.sdk.IDoAdReporter;
import com.privitro.utils.AdEventReporter;
import com.privitro.utils.AdShowReporter;
import com.privitro.utils.AdUtils;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import zw.adconfig.AdConfigChecker;
import zw.stats.AdStatsReporter;
import zw.text.StringUtils;
import zw.core.Pair;

public final class MintegralBiddingInterstitialLoader implements InterstitialAdManager {

    /**
     * Saved by load() only after a candidate is found; requestLoad() passes it to the AdLoader.
     */
    private Activity activity;
    /**
     * Wall-clock start of the current bid; both bid callbacks report latency from it.
     */
    private long bidStartTime;
    /**
     * Set by the wait-window runnable only when no bid callback has arrived by then. A response
     * that arrives later gets a timeout loss notice instead of being stored.
     */
    private boolean timedOut;
    /**
     * Response waiting for settleBid(). It is cleared after a win or loss notice, so the same
     * response is never settled twice.
     */
    private BidResponsed bidResponse;
    private ItemBean currentItem;
    /**
     * Passed to every AdLoader and stamped as the bid token on a reused queued ad.
     */
    private String requestId;

    /**
     * A value of 0 or less disables the timer, and a successful bid then settles at once. Both
     * defaults are replaced by the position's ParameterBean on each load() when one exists.
     */
    private long biddingWaitTime = 2000L;
    private long biddingItemTimeOut = 1500L;

    // States: 101 idle, 102 loading, 103 loaded, 104 failed
    private int status = 101;
    /**
     * Uses the same codes as status but tracks the bid, while status tracks the ad load. load()
     * starts nothing while either one is 102.
     */
    private int bidState = 101;

    /**
     * Holds ads delivered by onItemLoaded, including ones that loaded after their timeout, so a
     * later load() can reuse them.
     */
    private final AdQueue adQueue;
    /**
     * Bound to the main looper; it both delivers loader results posted from other threads and runs
     * the bid wait-window timer.
     */
    private final Handler handler;
    private InterstitialAdController.AdState adState;
    private final LayerListener layerListener;
    private InterstitialAdSource bidSource;
    /**
     * This loader's layer number, passed to LayerListener and to the event reports.
     */
    private int index;

    /**
     * bidSource is copied from adState.source here, and bindAdData() replaces both later.
     */
    public MintegralBiddingInterstitialLoader(LayerListener layerListener, InterstitialAdController.AdState adState, int i) {
        this.adQueue = new AdQueue();
        this.handler = new AdHandler();
        this.adState = adState;
        this.layerListener = layerListener;
        this.bidSource = adState.source;
        this.index = i;
    }

    private void enqueueAd(InterstitialAdView interstitialAdView) {
        this.adQueue.addAd(interstitialAdView);
    }

    /**
     * Only forwards to the current slot listener; status and reporting are untouched.
     */
    @Override
    public void onAdFailed(InterstitialAdView interstitialAdView) {
        InterstitialSlotListener listener = this.adState.listener;
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    /**
     * Does nothing when bidSource is null. The show is reported to the SDK reporter,
     * AdShowReporter and AdEventReporter, and then counted by AdConfigChecker. All of these get
     * the floor level divided by 100. recordShowTime() runs between the first two reports and the
     * extended event. The extended event's elapsed time is measured from getStartTime(), not from
     * the recorded show time.
     */
    public void onAdShowReport(InterstitialAdView interstitialAdView) {
        AdPositionInfo adPositionInfo = this.bidSource;
        if (adPositionInfo != null) {
            String price = "" + interstitialAdView.getFloorLevel() / 100;
            IDoAdReporter report = PriviTroSdk.getReport();
            String adUnitId = interstitialAdView.getAdUnitId();
            String adPositionTag = interstitialAdView.getAdPositionTag();
            String logicPositionId = interstitialAdView.getPositionId();
            int layer = interstitialAdView.getItem().getLayer();
            report.onAdShow(3, price, adUnitId, adPositionTag, logicPositionId, layer,
                    interstitialAdView.getItem().getCType(), adPositionInfo.getChanceKey(),
                    adPositionInfo.getChanceValue());
            String rType = interstitialAdView.getItem().getrType();
            String adUnitId1 = interstitialAdView.getAdUnitId();
            String adPositionTag1 = interstitialAdView.getAdPositionTag();
            String logicPositionId1 = interstitialAdView.getPositionId();
            int layer1 = interstitialAdView.getItem().getLayer();
            AdShowReporter.reportAdShow(price, rType, adUnitId1, adPositionTag1, logicPositionId1, layer1,
                    interstitialAdView.getItem().getCType(), adPositionInfo.getChanceKey(),
                    adPositionInfo.getChanceValue());
            interstitialAdView.recordShowTime();
            Pair<String, String> adTypeInfo = AdEventReporter.resolveNames(interstitialAdView.getItem().getAdTypeId());
            String first = adTypeInfo.getFirst();
            String second = adTypeInfo.getSecond();
            String adPositionTag2 = interstitialAdView.getAdPositionTag();
            String chanceValue = adPositionInfo.getChanceValue();
            String bidToken = interstitialAdView.getAdSource();
            boolean canShow = interstitialAdView.canShow();
            long elapsedRealtime = SystemClock.elapsedRealtime() - interstitialAdView.getStartTime();
            int i = this.index;
            String adUnitId2 = interstitialAdView.getAdUnitId();
            AdEventReporter.reportAdExtended(adPositionTag2, chanceValue, bidToken, canShow, elapsedRealtime, i,
                    adUnitId2, second, first, interstitialAdView.getFloorLevel() / 100, true);
            AdConfigChecker.recordAdShow(first, second,
                    ParametersConfig.interstitialConfigs.get(adPositionInfo.getAdPositionTag()),
                    adPositionInfo.getAdPositionTag(), interstitialAdView.getItem());
        }
    }

    /**
     * Only reports the load; status and LayerListener are updated through onItemLoaded instead.
     */
    @Override
    public void onAdLoaded(InterstitialAdView interstitialAdView) {
        AdPositionInfo adPositionInfo = this.bidSource;
        if (adPositionInfo != null) {
            String itemName = interstitialAdView.getItem().getName();
            String rType = interstitialAdView.getItem().getrType();
            String adUnitId = interstitialAdView.getAdUnitId();
            String adPositionTag = interstitialAdView.getAdPositionTag();
            String logicPositionId = interstitialAdView.getPositionId();
            int layer = interstitialAdView.getItem().getLayer();
            AdEventReporter.reportAdLoaded(itemName, rType, adUnitId, adPositionTag, logicPositionId, layer,
                    interstitialAdView.getItem().getCType(), adPositionInfo.getChanceKey(),
                    adPositionInfo.getChanceValue());
        }
    }

    @Override
    public void onAdExposed(InterstitialAdView ad) {
        onAdShowReport(ad);
    }

    @Override
    public void onAdClicked(InterstitialAdView ad) {
        onAdClickReport(ad);
    }

    /**
     * Resets bidStartTime and timedOut, builds a BidManager from the item's pm id and id, and
     * fires the bid. With a positive biddingWaitTime it also posts a timer that runs once at the
     * end of the window and settles whatever response was stored by then. Always returns true.
     */
    private boolean startBid(final ItemBean itemBean) {
        this.bidStartTime = System.currentTimeMillis();
        this.timedOut = false;
        BidManager bidManager = new BidManager(itemBean.getPmId(), itemBean.getId());
        bidManager.setBidListener(new BidListennning() {
            // Marks the bid failed and reports latency with code 201 and price 0. status is left
            // as it is. If a timer is pending, it still fires, but settleBid finds no stored
            // response and loads nothing.
            @Override
            public void onFailed(String s) {
                bidState = 104;
                Pair<String, String> adTypeInfo = AdEventReporter.resolveNames(itemBean.getAdTypeId());
                String adPositionTag = bidSource.getAdPositionTag();
                String code = String.valueOf(201);
                String id = itemBean.getId();
                AdEventReporter.reportAdLatency(adPositionTag, code, id, adTypeInfo.getFirst(), adTypeInfo.getSecond(),
                        0.0F, System.currentTimeMillis() - bidStartTime);
            }

            @Override
            public void onSuccessed(BidResponsed responsed) {
                bidState = 103;
                String price = responsed.getPrice();
                Float f = StringUtils.toFloatOrNull(price);
                // A null or unparseable price counts as 0. The result is scaled by
                // AdUtils.getPriceRatio() and treated as cents from here on. For example, "1.5"
                // with a ratio of 100 gives 150, reported as 1.5.
                float cents = (f != null ? f.floatValue() : 0.0F) * AdUtils.getPriceRatio();
                Pair<String, String> adTypeInfo = AdEventReporter.resolveNames(itemBean.getAdTypeId());
                String adPositionTag = bidSource.getAdPositionTag();
                String code = String.valueOf(200);
                String id = itemBean.getId();
                AdEventReporter.reportAdLatency(adPositionTag, code, id, adTypeInfo.getFirst(), adTypeInfo.getSecond(),
                        cents / 100.0F, System.currentTimeMillis() - bidStartTime);
                // Without a wait window the bid is settled right away
                if (biddingWaitTime <= 0L) {
                    bidResponse = responsed;
                    settleBid(itemBean);
                    return;
                }
                // The timer has already run settleBid without this response, so the response is
                // refused and reported as a timeout loss rather than stored.
                if (timedOut) {
                    responsed.sendLossNotice(AppProxy.getAppContext(), BidLossCode.bidTimeOut());
                    reportBidLoss(null, itemBean, cents, PriceType.LOW_TIME_OUT);
                    return;
                }
                // A bid below the item's floor is refused; for example, 150 against a floor of 200
                // becomes a LOW_FLOOR_PRICE loss. Otherwise the response is stored for the timer
                // to settle.
                if (cents < itemBean.getFloorPriceCent()) {
                    responsed.sendLossNotice(AppProxy.getAppContext(), BidLossCode.bidPriceNotHighest());
                    reportBidLoss(null, itemBean, cents, PriceType.LOW_FLOOR_PRICE);
                } else {
                    bidResponse = responsed;
                }
            }
        });
        bidManager.bid();
        // With no wait window, settlement depends entirely on onSuccessed, and a failed bid never
        // reaches settleBid.
        if (biddingWaitTime > 0L) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // bidState is still 102 only if neither callback has arrived, so a timeout is
                    // flagged just in that case.
                    if (bidState == 102) {
                        timedOut = true;
                    }
                    settleBid(itemBean);
                }
            }, biddingWaitTime);
        }
        return true;
    }

    /**
     * Forwards the reward and, when the listener is an InterstitialBidListener, also sends
     * onBidWin with the parameter map built from the ad and chance key/value. The group event is
     * reported even without a listener, with elapsed time measured from the ad's load time.
     */
    @Override
    public void onAdRewarded(InterstitialAdView interstitialAdView) {
        InterstitialSlotListener listener = this.adState.listener;
        if (listener != null) {
            listener.onAdRewarded();
            InterstitialSlotListener slotListener = this.adState.listener;
            if (slotListener instanceof InterstitialBidListener) {
                ((InterstitialBidListener) slotListener).onBidWin(AdUtils.buildParamsMap(interstitialAdView,
                        this.bidSource.getChanceKey(), this.bidSource.getChanceValue()));
            }
        }
        Pair<String, String> adTypeInfo = AdEventReporter.resolveNames(interstitialAdView.getItem().getAdTypeId());
        String first = adTypeInfo.getFirst();
        String second = adTypeInfo.getSecond();
        String adPositionTag = interstitialAdView.getAdPositionTag();
        String chanceValue = this.bidSource.getChanceValue();
        String bidToken = interstitialAdView.getAdSource();
        long elapsedRealtime = SystemClock.elapsedRealtime() - interstitialAdView.getLoadTime();
        int i = this.index;
        String adUnitId = interstitialAdView.getAdUnitId();
        AdEventReporter.reportAdGroupEvent(adPositionTag, chanceValue, bidToken, elapsedRealtime, i, adUnitId, second, first);
    }

    /**
     * With a null bidSource nothing happens, including the listener callback. Otherwise the click
     * is forwarded, counted by AdStatsReporter and reported as an indexed event carrying the floor
     * level divided by 100.
     */
    public void onAdClickReport(InterstitialAdView interstitialAdView) {
        AdPositionInfo adPositionInfo = this.bidSource;
        if (adPositionInfo != null) {
            InterstitialSlotListener listener = this.adState.listener;
            if (listener != null) {
                listener.onAdClicked();
            }
            String adUnitId = interstitialAdView.getAdUnitId();
            String adPositionTag = interstitialAdView.getAdPositionTag();
            String logicPositionId = interstitialAdView.getPositionId();
            AdStatsReporter.reportClick(adUnitId, adPositionTag, logicPositionId,
                    interstitialAdView.getItem().getLayer(), interstitialAdView.getAdType(),
                    adPositionInfo.getChanceKey(), adPositionInfo.getChanceValue());
            Pair<String, String> adTypeInfo = AdEventReporter.resolveNames(interstitialAdView.getItem().getAdTypeId());
            String first = adTypeInfo.getFirst();
            String second = adTypeInfo.getSecond();
            String adPositionTag1 = interstitialAdView.getAdPositionTag();
            String chanceValue = adPositionInfo.getChanceValue();
            String bidToken = interstitialAdView.getAdSource();
            long elapsedRealtime = SystemClock.elapsedRealtime() - interstitialAdView.getLoadTime();
            int i = this.index;
            String adUnitId1 = interstitialAdView.getAdUnitId();
            AdEventReporter.reportAdIndexed(adPositionTag1, chanceValue, bidToken, elapsedRealtime, i, adUnitId1,
                    second, first, interstitialAdView.getFloorLevel() / 100);
        }
    }

    /**
     * With a null bidSource nothing happens, including the listener callback. Otherwise the close
     * is forwarded and reported with elapsed time measured from the ad's load time.
     */
    public void onAdClosedReport(InterstitialAdView interstitialAdView) {
        AdPositionInfo adPositionInfo = this.bidSource;
        if (adPositionInfo != null) {
            InterstitialSlotListener listener = this.adState.listener;
            if (listener != null) {
                listener.onAdClosed();
            }
            Pair<String, String> adTypeInfo = AdEventReporter.resolveNames(interstitialAdView.getItem().getAdTypeId());
            String first = adTypeInfo.getFirst();
            String second = adTypeInfo.getSecond();
            String adPositionTag = interstitialAdView.getAdPositionTag();
            String chanceValue = adPositionInfo.getChanceValue();
            String bidToken = interstitialAdView.getAdSource();
            long elapsedRealtime = SystemClock.elapsedRealtime() - interstitialAdView.getLoadTime();
            int i = this.index;
            String adUnitId = interstitialAdView.getAdUnitId();
            AdEventReporter.reportAdEvent(adPositionTag, chanceValue, bidToken, elapsedRealtime, i, adUnitId, second, first);
        }
    }

    @Override
    public void onAdClosed(InterstitialAdView ad) {
        onAdClosedReport(ad);
    }

    /**
     * Replaces both the state and bidSource. Listener callbacks read adState on every event, so
     * later events go to the new listener.
     */
    @Override
    public void bindAdData(InterstitialAdController.AdState adState) {
        this.bidSource = adState.source;
        this.adState = adState;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Returns true without acting while a bid or an ad load is in flight. If no candidate survives
     * selection, both states become 104 and it returns false without calling LayerListener. A
     * prepared queued ad is reused with no bid: it is muted, tagged with requestId, its floor
     * level is set as the layer floor, and the layer is forced ready. Otherwise a bid starts.
     */
    @Override
    public boolean load(Activity activity) {
        if (this.bidState != 102 && this.status != 102) {
            AdPositionInfo adPositionInfo = this.bidSource;
            SystemClock.elapsedRealtime();
            ParameterBean positionParameterBean = ParametersConfig.getPositionParameterBean(adPositionInfo.getAdPositionTag());
            if (positionParameterBean != null) {
                this.biddingWaitTime = positionParameterBean.getMtgBiddingWaitTime();
                this.biddingItemTimeOut = positionParameterBean.getBiddingItemTimeOut();
            }
            // Candidates come from the Mintegral bidding items configured for this position.
            ItemBean selectCandidate = selectCandidate(AdUtils.getMtgBiddingItems(adPositionInfo.getAdPositionTag()));
            if (selectCandidate == null) {
                this.bidState = 104;
                this.status = 104;
                return false;
            }
            this.activity = activity;
            this.currentItem = selectCandidate;
            // An already queued ad is used instead of a new bid
            Ad adView = getAdView();
            if (adView != null) {
                adView.setMuted(true);
                adView.setBidToken(this.requestId);
                this.layerListener.setFloorPrice(adView.getFloorLevel());
                updateState(true, true);
                return true;
            }
            // Set before startBid() so the timer sees 102 until a bid callback changes it.
            this.bidState = 102;
            if (!startBid(selectCandidate)) {
                this.bidState = 104;
                return false;
            }
        }
        return true;
    }

    /**
     * Reports the ad-load state only; bidState is never exposed.
     */
    @Override
    public int getState() {
        return this.status;
    }

    /**
     * Parses the stored price the same way onSuccessed does. No stored response, or a price of 0
     * or less, does nothing and leaves bidResponse set. Otherwise the price must strictly beat the
     * controller's best ad, so a tie goes to the existing ad: 300 against 300 loses with
     * LOW_OTHER_PRICE, and 301 wins. A win sends the win notice, loads the item with the bid token
     * and price, and reports the price.
     */
    private void settleBid(ItemBean itemBean) {
        BidResponsed bidResponse = this.bidResponse;
        String price;
        Float f;
        float floatValue;
        if (bidResponse != null && (price = bidResponse.getPrice()) != null
                && (f = StringUtils.toFloatOrNull(price)) != null) {
            floatValue = f;
        } else {
            floatValue = 0.0F;
        }
        float cents = floatValue * AdUtils.getPriceRatio();
        if (bidResponse != null && !(cents <= 0)) {
            InterstitialAdController controller = AdEventDispatcher.getController(this.bidSource.getAdPositionTag());
            InterstitialAdView bestAd = controller.getBestAd();
            if (bestAd != null && !(cents > bestAd.getPrice())) {
                bidResponse.sendLossNotice(AppProxy.getAppContext(), BidLossCode.bidPriceNotHighest());
                reportBidLoss(bestAd, itemBean, cents, PriceType.LOW_OTHER_PRICE);
            } else {
                bidResponse.sendWinNotice(AppProxy.getAppContext());
                String bidToken = bidResponse.getBidToken();
                requestLoad(itemBean, bidToken, cents);
                reportBidPrice(itemBean, cents);
            }
            // Cleared after either notice so a later settle cannot notify the same bid again.
            this.bidResponse = null;
        }
    }

    /**
     * Reports the winning price in units of the cents value divided by 100.
     */
    private void reportBidPrice(ItemBean itemBean, float f) {
        Pair<String, String> adTypeInfo = AdEventReporter.resolveNames(itemBean.getAdTypeId());
        String adPositionTag = this.bidSource.getAdPositionTag();
        String id = itemBean.getId();
        AdEventReporter.reportAdPrice(adPositionTag, id, adTypeInfo.getFirst(), adTypeInfo.getSecond(), f / 100.0F);
    }

    /**
     * ad is null for losses not caused by another ad, such as a timeout or the floor. In that case
     * the winner id and type fields are null and the winner price is 0. A loss to a best ad priced
     * 500 reports 5.0 as the winner price.
     */
    private void reportBidLoss(InterstitialAdView ad, ItemBean itemBean, float f, PriceType priceType) {
        Pair<String, String> adTypeInfo = AdEventReporter.resolveNames(itemBean.getAdTypeId());
        Pair<String, String> winnerTypeInfo;
        if (ad != null) {
            winnerTypeInfo = AdEventReporter.resolveNames(ad.getItem().getAdTypeId());
        } else {
            winnerTypeInfo = null;
        }
        String adPositionTag = this.bidSource.getAdPositionTag();
        String id = itemBean.getId();
        String key = adTypeInfo.getFirst();
        String value = adTypeInfo.getSecond();
        float price = f / 100.0F;
        ItemBean winnerItem;
        String winnerId;
        if (ad != null && (winnerItem = ad.getItem()) != null) {
            winnerId = winnerItem.getId();
        } else {
            winnerId = null;
        }
        AdEventReporter.reportAdPriceDetails(adPositionTag, id, key, value, price, winnerId,
                winnerTypeInfo != null ? winnerTypeInfo.getFirst() : null,
                winnerTypeInfo != null ? winnerTypeInfo.getSecond() : null,
                (ad != null ? ad.getPrice() : 0.0F) / 100.0F,
                AdEventReporter.priceTypeName(priceType));
    }

    /**
     * status becomes 102 first, so load() refuses new work while the item loads. The AdLoader
     * reports back to this object through the onItem callbacks, and its per-item timeout is
     * biddingItemTimeOut. If loadItem returns false, status becomes 104 without calling
     * LayerListener.
     */
    private void requestLoad(ItemBean itemBean, String token, float f) {
        this.status = 102;
        AdLoader adLoader = new AdLoader(this, this.adState.source, this.index, this.requestId);
        adLoader.setBidInfo(token, f);
        adLoader.setTimeoutMillis(this.biddingItemTimeOut);
        if (adLoader.loadItem(this.activity, itemBean)) {
            return;
        }
        this.status = 104;
    }

    @Override
    public void onAdVideoSkipped(InterstitialAdView interstitialAdView) {
        InterstitialSlotListener listener = this.adState.listener;
        if (listener != null) {
            listener.onAdVideoSkipped();
        }
    }

    /**
     * Failures flagged as timed out are dropped here. Calls from other threads are reposted as
     * message 102 so updateState always runs on the main thread. A failure moves status to 104 and
     * reports onLayerFailed only on that transition.
     */
    @Override
    public void onItemFailed(int loaderId, String adUnitId, AdInfo adInfo, boolean onMainThread, boolean timedOut) {
        if (timedOut) {
            return;
        }
        if (!onMainThread) {
            Message message = this.handler.obtainMessage(102);
            message.obj = new ItemEvent(loaderId, adUnitId, adInfo);
            message.sendToTarget();
            return;
        }
        updateState(false, false);
    }

    /**
     * Handled like a failure: it hops to the main thread as message 103 if needed, then moves
     * status to 104.
     */
    @Override
    public void onItemTimeout(int loaderId, String adUnitId, boolean onMainThread) {
        if (!onMainThread) {
            Message message = this.handler.obtainMessage(103);
            message.obj = new ItemEvent(loaderId, adUnitId, null);
            message.sendToTarget();
            return;
        }
        updateState(false, false);
    }

    /**
     * Calls from other threads are reposted as message 101 with every argument. The ad is always
     * queued, even after a timeout, but only an on-time load marks the layer ready. A late ad is
     * left for a later load() to reuse.
     */
    @Override
    public void onItemLoaded(int loaderId, InterstitialAdView interstitialAdView, boolean onMainThread, boolean fromCache, boolean timedOut) {
        if (!onMainThread) {
            this.handler.obtainMessage(101, new ShowRequest(loaderId, interstitialAdView, fromCache, timedOut)).sendToTarget();
            return;
        }
        enqueueAd(interstitialAdView);
        if (!timedOut) {
            updateState(true, false);
        }
    }

    /**
     * Returns null when the queue has no prepared ad; load() relies on that to decide whether to
     * bid.
     */
    @Override
    public InterstitialAdView getAdView() {
        return (InterstitialAdView) this.adQueue.getPreparedAd();
    }

    /**
     * Works on a copy, so the caller's list is not reordered, though setLayer(5) and
     * setBidding(true) change every non-null bean, including ones later dropped. A bean is kept
     * only if its type id is in primaryKeywords, its id is non-empty, its cpm is positive and
     * AdConfigChecker allows the id. Types starting with the StringDecryptor.decrypt result are
     * also dropped while the GroMore config is not loaded. Null entries are left in place. A null
     * or empty list returns null.
     */
    private ItemBean selectCandidate(List<ItemBean> list) {
        if (list != null && !list.isEmpty()) {
            String adPositionTag = this.bidSource.getAdPositionTag();
            boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
            ArrayList<ItemBean> candidates = new ArrayList<>(list);
            ListIterator<ItemBean> iterator = candidates.listIterator();
            while (iterator.hasNext()) {
                ItemBean bean = iterator.next();
                if (bean != null) {
                    bean.setLayer(5);
                    bean.setBidding(true);
                    String adTypeId = bean.getAdTypeId();
                    if (adTypeId != null && com.privitro.new1.CleanerStringSets.primaryKeywords.contains(adTypeId)) {
                        if (!configLoadSuccess
                                && adTypeId.startsWith(StringDecryptor.decrypt(""))) {
                            iterator.remove();
                            continue;
                        }
                        String id = bean.getId();
                        if (TextUtils.isEmpty(id)) {
                            iterator.remove();
                            continue;
                        }
                        if (bean.getCpm() <= 0) {
                            iterator.remove();
                            continue;
                        }
                        String cType = bean.getCType();
                        String idType = bean.getIdType();
                        if (!AdConfigChecker.isIdAllowed(ParametersConfig.interstitialConfigs, adPositionTag, id, cType, idType)) {
                            iterator.remove();
                        }
                        continue;
                    }
                    iterator.remove();
                }
            }
            return AdUtils.pickWeightedItem(candidates);
        }
        return null;
    }

    /**
     * The forced path always calls onLayerReady, even when status is already 103, so each reuse of
     * a queued ad notifies the layer. The normal path fires only on a change: the first load after
     * 104 reports ready, and a second load reports nothing. A failure after 103 still moves status
     * to 104 and reports failure.
     */
    private void updateState(boolean loaded, boolean force) {
        if (force) {
            if (this.status != 103) {
                this.status = 103;
            }
            this.layerListener.onLayerReady(this.index);
            return;
        }
        if (loaded) {
            if (this.status != 103) {
                this.status = 103;
                this.layerListener.onLayerReady(this.index);
            }
        } else if (this.status != 104) {
            this.status = 104;
            this.layerListener.onLayerFailed(this.index);
        }
    }

    /**
     * Both overrides defer to the interface's default implementations.
     */
    @Override
    public void onAdChosen(@NonNull InterstitialAdView interstitialAdView) {
        InterstitialAdManager.DefaultImpls.onAdChosen(this, interstitialAdView);
    }

    @Override
    public void onOtherPrice(@NonNull BidResult bidResult) {
        InterstitialAdManager.DefaultImpls.onOtherPrice(this, bidResult);
    }

    @Override
    public void destroy() {
    }

    /**
     * Carries onItemLoaded's arguments to the main thread for message 101.
     */
    private static final class ShowRequest {
        private int loaderId;
        private InterstitialAdView ad;
        private boolean fromCache;
        private boolean timedOut;

        public ShowRequest(int loaderId, InterstitialAdView interstitialAdView, boolean fromCache, boolean timedOut) {
            this.loaderId = loaderId;
            this.ad = interstitialAdView;
            this.fromCache = fromCache;
            this.timedOut = timedOut;
        }

        public final boolean isTimedOut() {
            return this.timedOut;
        }

        public final InterstitialAdView getAd() {
            return this.ad;
        }

        public final int getLoaderId() {
            return this.loaderId;
        }

        public final boolean isFromCache() {
            return this.fromCache;
        }
    }

    /**
     * Carries failure or timeout arguments for messages 102 and 103; adInfo is null for timeouts.
     */
    private static final class ItemEvent {
        private int loaderId;
        private final String adUnitId;
        private final AdInfo adInfo;

        public ItemEvent(int loaderId, String adUnitId, AdInfo adInfo) {
            this.loaderId = loaderId;
            this.adUnitId = adUnitId;
            this.adInfo = adInfo;
        }

        public final String getAdUnitId() {
            return this.adUnitId;
        }

        public final AdInfo getAdInfo() {
            return this.adInfo;
        }

        public final int getLoaderId() {
            return this.loaderId;
        }
    }

    /**
     * Re-invokes the matching callback with onMainThread set to true, which makes it take the
     * direct path. The 102 case passes timedOut as false because timed-out failures were dropped
     * before posting. The 101 case casts after only a null check, while 102 and 103 check the type
     * first.
     */
    @SuppressLint("HandlerLeak")
    private final class AdHandler extends Handler {
        public AdHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 101:
                    {
                        Object obj = message.obj;
                        if (obj != null) {
                            ShowRequest showRequest = (ShowRequest) obj;
                            MintegralBiddingInterstitialLoader.this.onItemLoaded(showRequest.getLoaderId(), showRequest.getAd(), true,
                                    showRequest.isFromCache(), showRequest.isTimedOut());
                        }
                        break;
                    }
                case 102:
                    {
                        Object obj = message.obj;
                        if (obj instanceof ItemEvent) {
                            ItemEvent itemEvent = (ItemEvent) obj;
                            MintegralBiddingInterstitialLoader loader = MintegralBiddingInterstitialLoader.this;
                            int loaderId = itemEvent.getLoaderId();
                            String adUnitId = itemEvent.getAdUnitId();
                            AdInfo adInfo = itemEvent.getAdInfo();
                            loader.onItemFailed(loaderId, adUnitId, adInfo, true, false);
                        }
                        break;
                    }
                case 103:
                    {
                        Object obj = message.obj;
                        if (obj instanceof ItemEvent) {
                            ItemEvent itemEvent = (ItemEvent) obj;
                            MintegralBiddingInterstitialLoader.this.onItemTimeout(itemEvent.getLoaderId(), itemEvent.getAdUnitId(), true);
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    }
}
