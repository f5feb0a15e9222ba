/** Stand-in for the Mintegral ad SDK (mbridge), which no registry serves: only the members the ad code calls; bids and loads answer with the SDK's failure callback on the main looper. */
package com.mbridge.msdk.out;

public class MBridgeIds {
    /**
     * Keeps neither ID in this stub, while the real class exposes them.
     */
    public MBridgeIds(String placementId, String unitId) {
    }
}
