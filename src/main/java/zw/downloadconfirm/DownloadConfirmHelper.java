/*
 * Shows a plain alert dialog before an ad's app download and passes the user's choice to the ad
 * network's callback. It also tells an optional listener when the dialog appears and when it goes.
 */
package zw.downloadconfirm;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

/** Asks the user before an ad starts an app download, and answers the network's callback. */
public final class DownloadConfirmHelper {
    private DownloadConfirmHelper() {}

    public static void show(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack,
                            DownloadDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(infoUrl)
                .setPositiveButton(android.R.string.ok, (d, which) -> callBack.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, which) -> callBack.onCancel())
                .setOnDismissListener(d -> {
                    if (listener != null) listener.onDialogDismiss();
                })
                .create();
        dialog.show();
        // onDialogShow runs only after show(), so the listener sees a dialog already on screen;
        // any dismissal, by button or otherwise, reaches onDialogDismiss.
        if (listener != null) {
            listener.onDialogShow();
        }
    }
}
