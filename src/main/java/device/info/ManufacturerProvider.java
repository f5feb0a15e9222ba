/*
 * Supplies Build.MANUFACTURER as a no-argument Producer, and DeviceInfo wraps its single INSTANCE
 * in a LazyValue.
 */
package device.info;

import android.os.Build;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class ManufacturerProvider extends Lambda<String> implements Producer<String> {
    public static final ManufacturerProvider INSTANCE = new ManufacturerProvider();

    ManufacturerProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return Build.MANUFACTURER;
    }
}
