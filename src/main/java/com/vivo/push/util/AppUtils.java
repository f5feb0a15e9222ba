/*
 * All package lookups go through one private helper that turns a null package name or an
 * uninstalled package into null. Each public method then maps that null to its own default.
 * getPushServiceKey reads the push service package with its signatures and turns the first signing
 * certificate into the public key that the handlers' signature checks use.
 */
package com.vivo.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

/** Facts about installed apps: version code and name, and the push service's signing key. */
public final class AppUtils {

    /** The package's version code, 0 when it is not installed. */
    public static long getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        // PackageInfo.versionCode is an int, widened here to long.
        return info == null ? 0L : info.versionCode;
    }

    /** The package's version name, null when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        return info == null ? null : info.versionName;
    }

    /** The public key of the push service's signing certificate, null without a push service. */
    public static PublicKey getPushServiceKey(Context context) {
        PackageInfo info = getPackageInfo(context, PushServiceFinder.getServicePackage(context), PackageManager.GET_SIGNATURES);
        // Only signatures[0] is used, so a package with several signers yields the key of the
        // first one.
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        try {
            // Any failure in parsing the certificate returns null instead of throwing.
            return CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(info.signatures[0].toByteArray())).getPublicKey();
        } catch (Exception e) {
            return null;
        }
    }

    private static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
