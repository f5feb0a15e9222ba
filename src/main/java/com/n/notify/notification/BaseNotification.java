/*
 * Base for notification senders. It holds the system NotificationManager, fetched from the
 * application context when a subclass is built, and creates a channel only when none with that id
 * exists yet.
 */
package com.n.notify.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.kunyu.lib.app_proxy.app.AppProxy;

/** The app's notifications: the system's notification manager and their channels. */
public abstract class BaseNotification {
    /**
     * AppProxy.init must have run before any subclass is built, since the context comes from
     * there.
     */
    protected final NotificationManager notificationManager =
            (NotificationManager) AppProxy.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

    /** Creates the channel (Android O and later) unless it is there. */
    protected void createChannel(String id, String name, int importance) {
        // The channel APIs exist only from API 26, so callers must stay off this method on older
        // systems.
        if (notificationManager.getNotificationChannel(id) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(id, name, importance));
        }
    }
}
