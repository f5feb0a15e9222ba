/*
 * Static hooks reached from SplashWaterfallLoader.onBidLoss and updateBidPrices. The private
 * constructor keeps the class from being instantiated.
 */
package com.privitro.zpsplashV2;

import com.privitro.BidResult;

/** What a layer that takes no part in bidding does with a bid loss or a winner's price: nothing. */
final class SplashAdBridge {
    private SplashAdBridge() {}

    static void dispatchBidResult(AdLoader layer, BidResult result) {
    }

    static void dispatchAdReady(AdLoader layer, SplashAd winner) {
    }
}
