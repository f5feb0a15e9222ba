/** Stand-in for the Mintegral ad SDK (mbridge), which no registry serves: only the members the ad code calls; bids and loads answer with the SDK's failure callback on the main looper. */
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

/** The header bid: the stand-in's bidder has no buyers, so every bid answers onFailed. */
public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(SplashBidRequestParams params) {
        this(params.placementId, params.unitId);
    }

    /**
     * placementId is dropped; the real bidder sends it with the unit ID.
     */
    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onFailed("no bid for " + unitId + " (Mintegral SDK stand-in)");
        });
    }
}
