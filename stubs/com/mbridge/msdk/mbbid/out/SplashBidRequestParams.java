/** Stand-in for the Mintegral ad SDK (mbridge), which no registry serves: only the members the ad code calls; bids and loads answer with the SDK's failure callback on the main looper. */
package com.mbridge.msdk.mbbid.out;

public class SplashBidRequestParams {
    final String placementId;
    final String unitId;

    public SplashBidRequestParams(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
