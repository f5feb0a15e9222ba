/*
 * Raw Producer whose invoke boxes the SDK level into an Integer; getSdkInt gives the same value as
 * a plain int.
 */
package device.info;

import android.os.Build;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class SdkIntProvider extends Lambda implements Producer {
    public static final SdkIntProvider INSTANCE = new SdkIntProvider();

    SdkIntProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getSdkInt();
    }

    public final int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
