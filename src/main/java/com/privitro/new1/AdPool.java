package com.privitro.new1;

import com.privitro.BidResult;

/** What a layer that takes no part in client bidding does with a bid result or the ad chosen for a show: nothing. */
final class AdPool {
    private AdPool() {}

    static void add(AdProvider layer, BidResult result) {
    }

    static void add(AdProvider layer, LoadedAd chosen) {
    }
}
