/*
 * Reports whether the device has a connected active network by asking the system
 * ConnectivityManager through the application context from AppProxy. The caller must hold
 * ACCESS_NETWORK_STATE permission.
 */
package com.privitro.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RequiresPermission;

import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

public final class NetworkUtils {

    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isConnected() {
        final NetworkInfo info = getNetworkInfo();
        return info != null && info.isConnected();
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    private static NetworkInfo getNetworkInfo() {
        final ConnectivityManager cm =
                (ConnectivityManager) AppProxy.getContext()
                        .getSystemService(StringDecryptor.decrypt(""));
        // A missing manager gives a null info, which isConnected turns into false.
        if (cm == null) return null;
        return cm.getActiveNetworkInfo();
    }


}
