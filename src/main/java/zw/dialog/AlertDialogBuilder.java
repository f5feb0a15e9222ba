/*
 * Builds an AlertDialog step by step and forwards button clicks to one listener. The click
 * handlers read the listener at click time, not when the button is added, so setListener may be
 * called before or after the buttons, even after show.
 */
package zw.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A message dialog with a title and two buttons; the listener hears which button closed it. */
public class AlertDialogBuilder {
    private final AlertDialog.Builder builder;
    private Listener listener;

    public AlertDialogBuilder(Context context, boolean cancelable) {
        // With cancelable false, back presses and outside touches don't close the dialog, so only
        // a button dismisses it.
        builder = new AlertDialog.Builder(context).setCancelable(cancelable);
    }

    public void setTitle(int titleId) {
        builder.setTitle(titleId);
    }

    public void setPositiveButton(int textId) {
        builder.setPositiveButton(textId, (dialog, which) -> {
            // With no listener set, the click still dismisses the dialog but no one is told.
            if (listener != null) listener.onPositiveClick();
        });
    }

    public void setNegativeButton(int textId) {
        builder.setNegativeButton(textId, (dialog, which) -> {
            if (listener != null) listener.onNegativeClick();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public AlertDialog show() {
        // Creates and shows the dialog in one step; calling it again builds another dialog from
        // the same settings.
        return builder.show();
    }

    public interface Listener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
