/*
 * Shared doubles for the interstitial tests. TestAd runs the real BaseInterstitialAd show and bid
 * code and records what reaches the hooks below it. RecordingListener turns each listener call
 * into a string in arrival order, and Slot names a position by tag only.
 */
package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.view.ViewGroup;

import com.privitro.BidResult;
import com.privitro.common.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A loaded ad as the SDK wrappers make one, and a listener that records what reaches the slot's caller. */
final class InterstitialTestSupport {

    /**
     * Enables skip in the constructor and fixes eCPM from the argument, so a test sets the price
     * with no SDK involved.
     */
    static final class TestAd extends BaseInterstitialAd {
        /**
         * Every BidResult passed to reportBid, added after the base class has handled it.
         */
        final List<BidResult> lostBids = new ArrayList<>();
        /**
         * Set when the base class asks the ad to free its resources, for example after dismiss.
         */
        boolean released;

        TestAd(String tag, ItemBean bean, int ecpm) {
            super(tag, bean);
            setEcpm(ecpm);
            setSkipEnabled(true);
        }

        @Override
        public boolean show(Activity activity, ViewGroup container) {
            // Returns false when ads are off or the base show refuses. Only a successful show
            // marks the ad played, and AdQueue then passes over it.
            if (!checkAdsEnabled() || !super.show(activity, container)) return false;
            played = true;
            return true;
        }

        @Override
        public void reportBid(BidResult result) {
            // super runs first so the base reporting stays under test, and only then is the result
            // recorded.
            super.reportBid(result);
            lostBids.add(result);
        }

        @Override
        public void releaseResources() {
            released = true;
        }
    }

    static final class RecordingListener implements InterstitialBidListener {
        /**
         * Event names in call order. Tests compare whole lists, so duplicates and order both
         * matter.
         */
        final List<String> events = new ArrayList<>();

        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdVideoSkipped() { events.add("skipped"); }
        @Override public void onAdRewarded() { events.add("rewarded"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdFailed() { events.add("failed"); }
        @Override public void onAdImpressed() { events.add("impressed"); }
        @Override public void onAdPrepared() { events.add("prepared"); }
        @Override public void onBidWin(Map<String, Object> result) { events.add("bidWin"); }
        @Override public void onBidFail(Map<String, Object> result) { events.add("bidFail"); }
        @Override public void onAdImpressedDetail(Map<String, Object> result) { events.add("impressedDetail"); }
    }

    static final class Slot implements InterstitialAdSource {
        final String tag;

        Slot(String tag) {
            this.tag = tag;
        }

        @Override public String getAdPositionTag() { return tag; }
        /**
         * The slot gives no chance key and no chance value.
         */
        @Override public String getChanceKey() { return null; }
        @Override public String getChanceValue() { return null; }
    }

    private InterstitialTestSupport() {
    }
}
