/*
 * Answers whether an apk's package is absent from the device; a null package name counts as
 * installed and gives false.
 */
package com.app.common.util;

import com.kunyu.lib.app_proxy.app.AppProxy;

import app.pkg.PackageUtils;

/** Tells whether an apk's app still has to be installed: true when no app of that package is on the device. */
public class InstallChecker {

    public static boolean isNotInstalled(String packageName) {
        return packageName != null && !PackageUtils.isPackageInstalled(AppProxy.getContext(), packageName);
    }
}
