/*
 * Returns versionName from the PackageInfo shared through DeviceInfo.getPackageInfo; Android
 * leaves it null when the manifest sets no version name.
 */
package device.info;

import zw.functions.Producer;
import zw.runtime.Lambda;

final class VersionNameProvider extends Lambda<String> implements Producer<String> {
    public static final VersionNameProvider INSTANCE = new VersionNameProvider();

    VersionNameProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return DeviceInfo.getPackageInfo().versionName;

    }
}
