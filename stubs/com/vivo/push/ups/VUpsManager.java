package com.vivo.push.ups;

import android.content.Context;

/**
 * Stand-in for the vendor push SDK's UPS manager (not served by any registry): a device without the
 * vendor's push service, so neither call reaches a service or answers.
 */
public class VUpsManager {

    private static final VUpsManager INSTANCE = new VUpsManager();

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    public void turnOnPush(Context context, UPSTurnCallback callback) {
    }

    public void registerToken(Context context, String appId, String appKey, String appSecret, UPSRegisterCallback callback) {
    }
}
