/** Stand-in for the Mintegral SDK's native advanced ad callbacks (the SDK is not served). */
package com.mbridge.msdk.out;

public interface NativeAdvancedAdListener {
    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String msg);

    void onLeaveApp(MBridgeIds ids);

    void onClose(MBridgeIds ids);
}
