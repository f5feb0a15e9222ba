/*
 * Starts the app's own activity whose manifest "route" meta-data equals the given path. Each call
 * reads the package's activities with their meta-data, walks them in manifest order and starts
 * only the first match. A failed lookup or a path that matches nothing does nothing.
 */
package com.b.bgstarter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Starts a screen by its route path, from the background too: the manifest gives each routed
 * activity its path as "route" meta-data. A path that no activity has reaches nothing.
 */
public final class BgStarter {

    private BgStarter() {}

    public static void startBackgroundActivity(Context context, String path) {
        startBackgroundActivity(context, path, null);
    }

    public static void startBackgroundActivity(Context context, String path, Bundle extras) {
        ActivityInfo[] activities;
        try {
            // GET_META_DATA is needed here, or every activity.metaData would be null and no path
            // could ever match.
            activities = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA).activities;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // activities is null when the package declares none, and the empty array then makes the
        // loop do nothing.
        for (ActivityInfo activity : activities == null ? new ActivityInfo[0] : activities) {
            if (activity.metaData != null && path.equals(activity.metaData.getString("route"))) {
                // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the screen.
                Intent intent = new Intent().setClassName(context, activity.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                context.startActivity(intent);
                return;
            }
        }
    }
}
