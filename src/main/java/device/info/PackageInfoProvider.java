/*
 * Loads this app's own PackageInfo from the application context's PackageManager for DeviceInfo's
 * packageInfoLazy. Any failure, including the checked NameNotFoundException, is rethrown unchanged
 * rather than wrapped, so callers of DeviceInfo.getPackageInfo see the original exception type.
 */
package device.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.kunyu.lib.app_proxy.app.AppProxy;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class PackageInfoProvider extends Lambda<PackageInfo> implements Producer<PackageInfo> {
    public static final PackageInfoProvider INSTANCE = new PackageInfoProvider();

    PackageInfoProvider() {
        super(0);
    }

    @Override
    public final PackageInfo invoke() {
        try {
            Context context = AppProxy.getAppContext().getApplicationContext();
            PackageManager pm = context.getPackageManager();
            // Flags 0 leave optional fields such as signatures unfilled, which is why
            // SignatureHashProvider makes its own lookup with GET_SIGNATURES.
            return pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable thrown) {
            // rethrow never returns; writing throw lets the compiler accept the method as ending
            // here.
            throw rethrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
