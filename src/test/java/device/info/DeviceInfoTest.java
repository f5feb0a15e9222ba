/*
 * Checks that DeviceInfo reports the test package's version code 1 and name 1.0, empty values
 * where the build gives none, and that the stored device id keeps its first value: after device-8
 * is written to the same key, device-7 is still returned.
 */
package device.info;

import static org.junit.Assert.assertEquals;

import com.vallelia.cleaner.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zw.prefs.Prefs;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceFactsComeFromThePackageAndTheStore() {
        assertEquals(1, DeviceInfo.getVersionCode());
        assertEquals("1.0", DeviceInfo.getVersionName());
        // the build is unsigned here: no signature, no hash
        assertEquals("", DeviceInfo.getSignatureHash());
        assertEquals("", DeviceInfo.getSystemPropertyOrEmpty());

        Prefs.getPrefs().putString(StringDecryptor.decrypt(""), "device-7");
        assertEquals("device-7", DeviceInfo.getStoredDeviceId());
        Prefs.getPrefs().putString(StringDecryptor.decrypt(""), "device-8");
        assertEquals("device-7", DeviceInfo.getStoredDeviceId());
    }
}
