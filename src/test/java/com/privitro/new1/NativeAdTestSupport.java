/*
 * Supplies the doubles the native ad tests share. These are an ItemBean parsed from JSON, a FakeAd
 * that is ready once constructed and records what is done to it, recording callback and layer
 * listener classes, and a config for one fixed position. slots reaches the manager's private layer
 * list by reflection, so tests can plant ads directly into the layers.
 */
package com.privitro.new1;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.privitro.BidResult;
import com.privitro.common.bean.ItemBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test doubles for the native ad tests: a loaded ad as a network wrapper makes it, and recording callbacks. */
final class NativeAdTestSupport {
    static final String POSITION = "native_test";

    private NativeAdTestSupport() {}

    /**
     * The item is parsed with Gson, so it is filled the way parsed config would be. The id holds
     * the layer and price, and the price goes from cents to a decimal string: 300 becomes "3.0".
     */
    static ItemBean item(int layer, int priceCent) {
        return new Gson().fromJson("{\"id\":\"unit" + layer + "_" + priceCent + "\",\"adTypeId\":\"\",\"layer\":" + layer
                + ",\"cpm\":1,\"price\":\"" + priceCent / 100f + "\"}", ItemBean.class);
    }

    /** The cascade's six layers, as setConfig built them. */
    @SuppressWarnings("unchecked")
    static List<AdProvider> slots(AdCascadeManager manager) throws Exception {
        // Reads the private slotList field and then its private slots field. Renaming either field
        // makes every test that uses this helper fail with NoSuchFieldException.
        Field listField = AdCascadeManager.class.getDeclaredField("slotList");
        listField.setAccessible(true);
        Object list = listField.get(manager);
        Field slotsField = list.getClass().getDeclaredField("slots");
        slotsField.setAccessible(true);
        return (List<AdProvider>) slotsField.get(list);
    }

    static class FakeAd extends AbstractAdController {
        final int price;
        final List<BidResult> bids = new ArrayList<>();
        int showReports;
        boolean released;

        /**
         * Every fake ad is ready at once. Only layer 4 ads get an ecpm, equal to their price; all
         * others get 0.
         */
        FakeAd(int layer, int price) {
            super(POSITION, item(layer, price));
            this.price = price;
            setEcpm(layer == 4 ? price : 0);
            setReady(true);
        }

        @Override
        public int getPriceCent() {
            // The price in cents is the constructor's price, which the cascade uses to compare
            // ads.
            return price;
        }

        @Override
        public boolean show(Activity activity, ViewGroup container) {
            // Refuses to show if the ad is not prepared or the base show refuses. On success it
            // adds an empty View to the container so tests can count its children.
            if (!isPrepared() || !super.show(activity, container)) {
                return false;
            }
            container.addView(new View(activity));
            shown = true;
            return true;
        }

        @Override
        public void reportBidResult(BidResult bidResult) {
            // Calls the base method first so its own handling still runs, then records the result
            // for assertions.
            super.reportBidResult(bidResult);
            bids.add(bidResult);
        }

        @Override
        public void reportShow(int priceCent) {
            super.reportShow(priceCent);
            showReports++;
        }

        @Override
        public void releaseResources() {
            // Does not call super, so the only effect is setting the flag.
            released = true;
        }
    }

    static class Callback implements NativeAdCallback {
        /**
         * One counter per callback method, each starting at 0.
         */
        int prepared, failed, impressed, closed, clicked;

        @Override
        public void onAdPrepared() {
            prepared++;
        }

        @Override
        public void onAdFailed() {
            failed++;
        }

        @Override
        public void onAdImpressed() {
            impressed++;
        }

        @Override
        public void onAdClosed() {
            closed++;
        }

        @Override
        public void onAdClicked() {
            clicked++;
        }
    }

    /** What a layer tells the cascade. */
    static class LayerReports implements AdRevenueListener {
        final List<Integer> succeeded = new ArrayList<>();
        final List<Integer> failed = new ArrayList<>();
        /**
         * Holds the last value set. Layers read and raise it, as the bidding tests show.
         */
        int revenue;

        @Override
        public void onLayerLoaded(int layer) {
            succeeded.add(layer);
        }

        @Override
        public int getRevenue() {
            return revenue;
        }

        @Override
        public void setRevenue(int revenue) {
            this.revenue = revenue;
        }

        @Override
        public void onLayerEnded(int layer) {
            failed.add(layer);
        }
    }

    static AdCascadeManager.AdConfig config(NativeAdCallback callback) {
        // Every config shares POSITION, the same position the fake ads are built with.
        return new AdCascadeManager.AdConfig.AdConfigBuilder(callback,
                new NativeAdPosition(POSITION, "key", "value", 300, 0)).build();
    }
}
