/*
 * Read access to device properties: screen metrics, identifiers, locale and OS details.
 * getBootTime is deprecated.
 */
package app.deviceid;

public interface DeviceInfoSource {
    int getDensityDpi();

    String getDeviceId();

    String getLanguage();

    String getMacAddress();

    String getModel();

    int getScreenHeight();

    int getScreenWidth();

    String getSerialNumber();

    String getTimeZone();

    @Deprecated
    long getBootTime();

    int getSdkVersion();

    String getOsVersion();

    String getBrand();
}
