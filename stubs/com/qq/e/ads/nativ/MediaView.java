/** Stand-in for the Tencent ad SDK (GDT), which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad error on the main looper. The SDK's given classes (ADSize, SDKSrcConfig, DevTools, AdError) stay in src/main/java. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
