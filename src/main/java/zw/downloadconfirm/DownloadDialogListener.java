/*
 * onDialogShow follows the dialog's show call; onDialogDismiss follows any dismissal.
 */
package zw.downloadconfirm;

/** Told when the download-confirm dialog shows and goes. */
public interface DownloadDialogListener {
    void onDialogShow();

    void onDialogDismiss();
}
