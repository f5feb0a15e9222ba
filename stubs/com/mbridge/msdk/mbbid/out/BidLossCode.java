/** Stand-in for the Mintegral ad SDK (mbridge), which no registry serves: only the members the ad code calls; bids and loads answer with the SDK's failure callback on the main looper. */
package com.mbridge.msdk.mbbid.out;

public final class BidLossCode {
    private BidLossCode() {}

    /**
     * Both factories return an identical empty object carrying no reason.
     */
    public static BidLossCode bidTimeOut() {
        return new BidLossCode();
    }

    public static BidLossCode bidPriceNotHighest() {
        return new BidLossCode();
    }
}
