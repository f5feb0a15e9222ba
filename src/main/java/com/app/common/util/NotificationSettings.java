/*
 * Reports whether the app may post notifications and opens the system notification settings screen
 * for this app. The intent action and extras depend on the API level: one form for O and later,
 * one that also adds the uid for Lollipop through N, and a package URI in the data for older
 * versions.
 */
package com.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

public class NotificationSettings {

    public static boolean isNotificationEnabled(Context context) {
        boolean enable = false;
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // If the manager throws, enable stays false, so an error reads the same as "disabled".
            enable = manager.areNotificationsEnabled();
        } catch (Exception e) {

        }
        return enable;
    }

    public static void openNotificationSettings(Context context, int requestCode) {
        Intent intent = new Intent();
        String action;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            action = com.vallelia.cleaner.StringDecryptor.decrypt("");
            intent.setAction(action);
            intent.putExtra(com.vallelia.cleaner.StringDecryptor.decrypt(""), context.getPackageName());

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            action = com.vallelia.cleaner.StringDecryptor.decrypt("");
            intent.setAction(action);
            intent.putExtra(com.vallelia.cleaner.StringDecryptor.decrypt(""), context.getPackageName());
            // Only this branch also passes the app's uid as an extra.
            intent.putExtra(com.vallelia.cleaner.StringDecryptor.decrypt(""), context.getApplicationInfo().uid);
        } else {
            action = com.vallelia.cleaner.StringDecryptor.decrypt("");
            intent.setAction(action);
            intent.setData(Uri.fromParts(com.vallelia.cleaner.StringDecryptor.decrypt(""), context.getPackageName(), null));
        }

        // The context must be an Activity, because the result comes back through its
        // onActivityResult with requestCode; a non-Activity context or a missing settings screen
        // throws, and that is caught and logged here.
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Log.w(com.vallelia.cleaner.StringDecryptor.decrypt(""), com.vallelia.cleaner.StringDecryptor.decrypt(""), e);
        }
    }
}
