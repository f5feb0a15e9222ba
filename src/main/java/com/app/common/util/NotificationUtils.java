/*
 * Checks and opens notification-related settings. isNotificationListenerEnabled looks for the
 * app's package name inside a secure setting string, and areNotificationsEnabled reads the app's
 * notification state. The two open methods launch a settings screen, one chosen by platform
 * version and the other through an action with a fallback component. Launch failures are either
 * swallowed or reported through a boolean result.
 */
package com.app.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.vallelia.cleaner.StringDecoder;

public class NotificationUtils {

    public static boolean isNotificationListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        String flat = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        if (flat != null) {
            // A substring match, so any entry containing the package name counts as enabled.
            return flat.contains(pkgName);
        }
        // A missing setting reads as disabled.
        return false;
    }

    public static boolean areNotificationsEnabled(Context context) {
        // From Android O, only an importance of IMPORTANCE_NONE counts as disabled, and older
        // versions use the compat areNotificationsEnabled check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManagerCompat.from(context).getImportance();
            return importance != NotificationManagerCompat.IMPORTANCE_NONE;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets a context that is not an activity, such as the application context,
            // start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Branches run from newest to oldest API level, so the first match picks the intent;
            // the O path passes only the package, while the Lollipop path also adds the app uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), context.getPackageName());
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), context.getPackageName());
                intent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent.setAction(StringDecoder.decode(""));
                intent.addCategory(StringDecoder.decode(""));
                intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(StringDecoder.decode(""));
                intent.setData(Uri.fromParts(StringDecoder.decode(""), context.getPackageName(), null));
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(StringDecoder.decode(""));
                intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), context.getPackageName());
            }
        } catch (Exception e) {
        }
    }

    public static boolean openNotificationSettingsForResult(Activity activity, int requestCode) {
        try {
            // Only ActivityNotFoundException leads to the fallback, and any other exception
            // propagates to the caller.
            Intent intent = new Intent(StringDecoder.decode(""));
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                // The fallback targets an explicit component with one string extra, and false is
                // returned only when this second start also throws.
                intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                activity.startActivityForResult(intent, requestCode);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
    }
}
