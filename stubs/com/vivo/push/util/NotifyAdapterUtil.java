package com.vivo.push.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.vivo.push.model.InsideNotificationItem;

import java.util.List;

/**
 * Stand-in for the vendor push SDK's notification helper (not served by any registry): posts, cancels and
 * withdraws the push notifications through the NotificationManager, one notification id per message id.
 */
public class NotifyAdapterUtil {

    private static final String CHANNEL = "push";

    /** Posts the item with its icon and picture (either may be null); false when there is no NotificationManager. */
    public static boolean pushNotification(Context context, List<Bitmap> images, InsideNotificationItem item, long msgId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return false;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(item.getTitle()).setContentText(item.getContent()).setAutoCancel(true);
        if (images != null && images.size() > 0 && images.get(0) != null) {
            builder.setLargeIcon(images.get(0));
        }
        if (images != null && images.size() > 1 && images.get(1) != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(images.get(1)));
        }
        manager.notify((int) msgId, builder.build());
        return true;
    }

    public static void cancelNotify(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /** Withdraws the message's notification; true when it was showing. */
    public static boolean repealNotifyById(Context context, long msgId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return false;
        }
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getId() == (int) msgId) {
                manager.cancel(shown.getId());
                return true;
            }
        }
        return false;
    }
}
