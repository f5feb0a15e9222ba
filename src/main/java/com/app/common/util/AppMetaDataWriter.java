/*
 * Stores a string value under a key in the running app's ApplicationInfo metadata bundle, and
 * swallows any exception so callers never learn of a failure.
 */
package com.app.common.util;

import android.content.pm.ApplicationInfo;

import com.vallelia.cleaner.StringDecoder;
import com.kunyu.lib.app_proxy.app.AppProxy;

public class AppMetaDataWriter {

    static {
        StringDecoder.decode("");
    }

    public static void putMetaData(String key, String value) {
        try {
            ApplicationInfo applicationInfo = AppProxy.getContext().getApplicationInfo();
            // A null bundle is replaced first so that putString has somewhere to write.
            if (applicationInfo.metaData == null) {
                applicationInfo.metaData = new android.os.Bundle();
            }
            applicationInfo.metaData.putString(key, value);
        } catch (Exception e) {
        }
    }
}
