/*
 * Supplies Build.MODEL as a no-argument Producer whose single INSTANCE DeviceInfo wraps in a
 * LazyValue.
 */
package device.info;

import android.os.Build;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class ModelProvider extends Lambda<String> implements Producer<String> {
    public static final ModelProvider INSTANCE = new ModelProvider();

    ModelProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return Build.MODEL;
    }
}
