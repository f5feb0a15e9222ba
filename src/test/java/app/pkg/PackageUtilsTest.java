/*
 * Checks PackageUtils under Robolectric: the app's own package counts as installed and an unknown
 * one does not, and launchAppSettings starts an activity for a result, carrying the given request
 * code and a data URI that ends in the target package name.
 */
package app.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    @Test
    public void installedCheckAndAppSettingsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PackageUtils.isPackageInstalled(app, app.getPackageName()));
        assertFalse(PackageUtils.isPackageInstalled(app, "com.example.absent"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageUtils.launchAppSettings(activity, "com.example.notes", 9);
        // The next record of an activity started for a result holds both the intent and the
        // request code that launchAppSettings used.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9, started.requestCode);
        assertTrue(started.intent.getData().toString().endsWith("com.example.notes"));
    }
}
