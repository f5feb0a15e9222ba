/*
 * Gives the app's version code as a long, boxed to Long by invoke for DeviceInfo.getVersionCode.
 * From Android P it uses getLongVersionCode, which also carries the major part; earlier it widens
 * the int versionCode field, so 42 yields 42L on either path. Exceptions from
 * DeviceInfo.getPackageInfo propagate.
 */
package device.info;

import android.content.pm.PackageInfo;
import android.os.Build;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class VersionCodeProvider extends Lambda implements Producer {
    public static final VersionCodeProvider INSTANCE = new VersionCodeProvider();

    VersionCodeProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getVersionCode();
    }

    public final long getVersionCode() {
        long versionCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo packageInfo = DeviceInfo.getPackageInfo();
            versionCode = packageInfo.getLongVersionCode();
        } else {
            PackageInfo packageInfo = DeviceInfo.getPackageInfo();
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }
}
