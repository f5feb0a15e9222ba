package device.info;

import zw.functions.Producer;
import zw.runtime.SingletonHolder;

final class VersionNameProvider extends SingletonHolder<String> implements Producer<String> {
    public static final VersionNameProvider INSTANCE = new VersionNameProvider();

    VersionNameProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return DeviceInfo.getPackageInfo().versionName;

    }
}
