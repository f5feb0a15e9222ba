/** Stand-in for the Tencent SDK's express ad view (the SDK is not served); no load yields one. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {}

    /**
     * Renders nothing in this stub, so neither render callback ever fires.
     */
    public void render() {}

    public int getECPM() {
        return -1;
    }

    public void sendWinNotification(int price) {}

    public void sendLossNotification(int price, int reason, String winner) {}

    public void destroy() {}
}
