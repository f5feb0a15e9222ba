/*
 * Reads icons and labels either of installed packages or of apk files that are not installed,
 * through PackageManager. The archive helpers share one lookup, which returns null for a null
 * path, an unparsable file or missing application info.
 */
package com.app.common.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.kunyu.lib.app_proxy.app.AppProxy;

/** Icons and labels of installed apps and of apk files. */
public class AppPackageUtils {

    /** The installed app's icon, or null when it is not installed. */
    public static Drawable getAppIcon(String packageName) {
        try {
            // Uses the context from AppProxy; a NullPointerException, such as one from a missing
            // context, also gives null.
            return AppProxy.getContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return null;
        }
    }

    /** The icon inside an apk file, or null when the file is no readable apk. */
    public static Drawable getArchiveIcon(PackageManager packageManager, String apkPath) {
        ApplicationInfo info = getArchiveInfo(packageManager, apkPath);
        return info == null ? null : info.loadIcon(packageManager);
    }

    /**
     * Gives the same result as getArchiveIcon under another name.
     */
    public static Drawable getApkIcon(PackageManager packageManager, String apkPath) {
        return getArchiveIcon(packageManager, apkPath);
    }

    /** The label inside an apk file, or null when the file is no readable apk. */
    public static CharSequence getApkLabel(PackageManager packageManager, String apkPath) {
        ApplicationInfo info = getArchiveInfo(packageManager, apkPath);
        // The label comes from the apk's resources, or is its package name when the apk declares
        // no label.
        return info == null ? null : info.loadLabel(packageManager);
    }

    private static ApplicationInfo getArchiveInfo(PackageManager packageManager, String apkPath) {
        // Flags 0 ask for no extra package parts; only applicationInfo is used.
        PackageInfo packageInfo = apkPath == null ? null : packageManager.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        // resources of an archive are read from its own path
        packageInfo.applicationInfo.sourceDir = apkPath;
        packageInfo.applicationInfo.publicSourceDir = apkPath;
        return packageInfo.applicationInfo;
    }
}
