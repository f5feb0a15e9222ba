/*
 * Resolves an installed app's display label through PackageManager; a package it cannot find is
 * shown by its package name instead.
 */
package app.util;

import android.content.pm.PackageManager;

/** Facts about installed apps. */
public final class AppInfoUtils {

    private AppInfoUtils() {}

    /** The app's label, or the package name when the app is not installed. */
    public static String getAppNameByPackageName(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
