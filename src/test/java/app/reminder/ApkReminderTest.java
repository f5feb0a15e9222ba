/*
 * Posting app event 104 starts a scan of the public Downloads folder. For an APK whose package is
 * not installed, the scan shows notification 152 with the APK's label, and ApkInstallNotifier
 * cancels that notification only for the same package. The APK files are empty, and the shadow
 * package manager is told what each archive contains.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.express.speed.booster.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import lib.event.AppEvent;
import lib.event.AppEventBus;

@RunWith(RobolectricTestRunner.class)
public class ApkReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates an empty file in public Downloads and registers archive info for its path, so
     * reading that APK yields this package and label without any real APK content.
     */
    private void apk(String file, String packageName, String label) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File apk = new File(dir, file);
        new FileOutputStream(apk).close();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
    }

    @Test
    public void scanOnEvent104RemindsOfTheApkNotInstalledAndCancelsForItsPackage() throws Exception {
        apk("game.apk", "com.example.game", "Game");
        // Uses this app's own package, which is installed, so only "Game" should get a reminder.
        apk("self.apk", app.getPackageName(), "Installed already");
        AppEventBus.post(new AppEvent<>(104));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The scan finishes off the test thread, so this polls up to 100 times, 50 ms apart (about
        // 5 seconds), for notification 152.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(152) == null; i++) {
            Thread.sleep(50);
        }
        Notification notification = shadowOf(manager).getNotification(152);
        assertNotNull(notification);
        // The label is only readable by inflating the notification's custom view and reading its
        // name text view.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Game", ((TextView) view.findViewById(R.id.toggle_remind_name)).getText().toString());

        // Cancelling for an unrelated package leaves the notification in place; only the package
        // it was shown for removes it.
        ApkInstallNotifier.Companion.getInstance().cancelForPackage("com.example.other");
        assertNotNull(shadowOf(manager).getNotification(152));
        ApkInstallNotifier.Companion.getInstance().cancelForPackage("com.example.game");
        assertNull(shadowOf(manager).getNotification(152));
    }
}
