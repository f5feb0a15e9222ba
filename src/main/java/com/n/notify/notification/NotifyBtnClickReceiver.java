/*
 * Handles the broadcast from the promo notification's button. It reports an int extra of the
 * intent to EventTracker, cancels the notification with NOTIFY_ID, and then opens the intent's
 * data with ACTION_VIEW.
 */
package com.n.notify.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallelia.cleaner.StringDecryptor;

import zw.tracking.EventTracker;

/** The promo notification's button: opens the promoted link and removes the notification. */
public class NotifyBtnClickReceiver extends BroadcastReceiver {
    /**
     * Must equal the id the notification was posted with, or cancel removes nothing.
     */
    static final int NOTIFY_ID = 10222;

    @Override
    public void onReceive(Context context, Intent intent) {
        EventTracker.report(String.valueOf(intent.getIntExtra(StringDecryptor.decrypt(""), 0)));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        Intent open = new Intent(Intent.ACTION_VIEW, intent.getData()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity starts only if some activity can handle the link, which avoids
        // ActivityNotFoundException for a missing or unhandled URI.
        if (open.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(open);
        }
    }
}
