/*
 * Chooses, among the apks the SDK last retrieved, the one whose file changed most recently and
 * passes it to the callback.
 */
package app.reminder;

import com.privitro.AdLoader;
import com.privitro.sdk.PriviTroSdk;

import java.io.File;

/** Picks the apk to remind of from the last scan and hands it to its callback. */
public final class ApkInstallReminder {
    private final Callback callback;

    public ApkInstallReminder(Callback callback) {
        this.callback = callback;
    }

    /** Reminds of the newest apk the last scan kept, if any. */
    public void checkApks() {
        AdLoader.ApkInfo newest = null;
        for (AdLoader.ApkInfo apk : PriviTroSdk.getRetrievedApks()) {
            // A missing file has lastModified 0, so it loses; on a tie the earlier apk stays.
            if (newest == null || new File(apk.getPath()).lastModified() > new File(newest.getPath()).lastModified()) {
                newest = apk;
            }
        }
        // The callback is not called when the list is empty.
        if (newest != null) {
            callback.remind(newest);
        }
    }

    public interface Callback {
        void remind(AdLoader.ApkInfo apkInfo);
    }
}
