package com.app.common.util;

import android.content.pm.PackageManager;

import com.kunyu.lib.app_proxy.app.AppProxy;

/** Tells whether an apk's app still has to be installed: true when no app of that package is on the device. */
public class ForegroundChecker {

    public static boolean check(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            AppProxy.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
