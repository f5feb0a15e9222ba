/** Stand-in for the Mintegral ad SDK (mbridge), which no registry serves: only the members the ad code calls; bids and loads answer with the SDK's failure callback on the main looper. */
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

public interface BidResponsed {
    String getPrice();

    String getBidToken();

    void sendWinNotice(Context context);

    void sendLossNotice(Context context, BidLossCode code);
}
