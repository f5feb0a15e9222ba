/*
 * Shows a new-version dialog with "update now" and "remind me later" buttons, leaves the button
 * handling to the caller's listener, then reports a tracking event after the dialog has been
 * shown.
 */
package app.battery.anim;

import android.content.Context;

import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;

import zw.tracking.EventTracker;
import zw.dialog.AlertDialogBuilder;

public class UpdateDialogHelper {
    public static void showUpdateDialog(Context context, AlertDialogBuilder.Listener listener) {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder (context, false);
        dialogBuilder.setTitle(R.string.find_new_version);
        dialogBuilder.setPositiveButton(R.string.update_now);
        dialogBuilder.setNegativeButton(R.string.remind_me_later);
        dialogBuilder.setListener (listener);
        dialogBuilder.show();
        EventTracker.report(StringDecryptor.decrypt(""));
    }
}
