/*
 * Locates the installed push service by resolving SERVICE_ACTION through the package manager, and
 * reports whether that package is disabled. getServiceInfo builds on getServicePackage, and
 * hasReceiver hands its check to CommandSender.
 */
package com.vivo.push.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Finds the push service on the device, and checks an app's components. */
public final class PushServiceFinder {

    /** The action the push service is looked up by (this build's setting; none answers on a device without it). */
    public static final String SERVICE_ACTION = "com.vivo.push.action.PUSH_SERVICE";

    /** The push service's package and state, or null when the device has none. */
    public static com.vivo.push.model.PushServiceInfo getServiceInfo(Context context) {
        String packageName = getServicePackage(context);
        if (packageName == null) {
            return null;
        }
        com.vivo.push.model.PushServiceInfo service = new com.vivo.push.model.PushServiceInfo();
        service.packageName = packageName;
        try {
            // disabled is the inverse of the application's enabled flag. If the package vanishes
            // between the query and this call, the result is null, the same as having no service.
            service.disabled = !context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return service;
    }

    /** The push service's package, or null. */
    public static String getServicePackage(Context context) {
        // MATCH_DISABLED_COMPONENTS counts disabled services too, so a turned-off service is still
        // found and getServiceInfo reports it as disabled rather than absent. When several match,
        // the first resolved one wins.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent(SERVICE_ACTION), PackageManager.MATCH_DISABLED_COMPONENTS);
        return services == null || services.isEmpty() ? null : services.get(0).serviceInfo.packageName;
    }

    /** Whether the package has a receiver for the action. */
    public static boolean hasReceiver(Context context, String packageName, String action) {
        // The argument order differs here: CommandSender takes the action before the package name.
        return com.vivo.push.a.CommandSender.hasReceiver(context, action, packageName);
    }
}
