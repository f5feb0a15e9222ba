/*
 * Handles a click on a push notification. It converts the command's item into a message. When the
 * command is addressed to this app, it cancels the app's notification, sends a report command to
 * the push core, then acts on the message's skip type: type 1 brings the target app's task forward
 * or launches it, type 2 opens a URI whose prefix passes a check, type 3 does nothing beyond the
 * callback, and type 4 starts an intent parsed from an intent URI. Most of these paths then post
 * onNotificationMessageClicked to the callback executor, and putExtras copies the message
 * parameters into whichever intent is started. Commands for another package are only logged.
 */
package com.vivo.push.command;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.b.UpsNotificationCommand;
import com.vivo.push.b.MapCommand;
import com.vivo.push.c.SecureCommand;
import com.vivo.push.PushCore;
import com.vivo.push.CallbackExecutor;
import com.vivo.push.PushCommand;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.util.NotifyAdapterUtil;
import com.vivo.push.util.PushLogger;
import com.vivo.push.util.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class NotifyClickCommand extends SecureCommand {
    public NotifyClickCommand(PushCommand pushCommand) {
        super(pushCommand);
    }


    /**
     * Expects an UpsNotificationCommand. A null item ends handling after a debug log, before
     * anything is cancelled or reported.
     */
    @Override
    protected final void handleCommand(PushCommand pushCommand) {

        UpsNotificationCommand upsNotificationCommand = (UpsNotificationCommand) pushCommand;
        InsideNotificationItem insideNotificationItem = upsNotificationCommand.item;


        if (insideNotificationItem == null) {

            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }

        final UPSNotificationMessage message = com.vivo.push.util.NotificationConverter.toMessage(insideNotificationItem);


        String appPackage = upsNotificationCommand.appPackage;


        // Compared against the command's original appPackage, before any targetPackage override,
        // so a targetPackage never changes which branch runs.
        boolean ownPackage = this.context.getPackageName().equals(appPackage);


        if (ownPackage) {

            NotifyAdapterUtil.cancelNotify(this.context);
        }

        // From here on, appPackage names the target package when one is given; it is the package
        // the report carries and whose version name is looked up.
        if (upsNotificationCommand.targetPackage != null) {
            appPackage = upsNotificationCommand.targetPackage;
        }


        if (ownPackage) {
            MapCommand mapCommand = new MapCommand(1030L);

            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            hashMap.put(StringDecryptor.decrypt(""), String.valueOf(upsNotificationCommand.msgId));

            hashMap.put(StringDecryptor.decrypt(""), appPackage);
            String versionName = AppUtils.getVersionName(this.context, appPackage);

            // Falls back to the package name when no version name is found, so that report entry
            // is never left out.
            if (!TextUtils.isEmpty(versionName)) {
                hashMap.put(StringDecryptor.decrypt(""), versionName);
            } else {
                hashMap.put(StringDecryptor.decrypt(""), appPackage);
            }

            mapCommand.extras = hashMap;

            // The report is sent before the skip action runs, so it goes out even when the action
            // later fails or is rejected.
            PushCore.getInstance().sendCommand(mapCommand);

            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + message.getSkipType() + StringDecryptor.decrypt(""));

            // Every case returns, so the error log at the end of the method is reached only for
            // commands not addressed to this app.
            switch (message.getSkipType()) {

                case 1:

                    // Values are copied into finals so the worker thread can use them; the task
                    // search runs off the calling thread.
                    final Context appContext = this.context;
                    final Map<String, String> params = message.getParams();
                    final String targetPackage = upsNotificationCommand.targetPackage;
                    // Bring the app's running task to the front, otherwise launch the app
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            // The package to bring forward is targetPackage when it is non-empty,
                            // otherwise this app's own package.
                            String packageName = appContext.getPackageName();
                            if (!TextUtils.isEmpty(targetPackage)) {
                                packageName = targetPackage;
                            }
                            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(StringDecryptor.decrypt(""));
                            try {
                                // At most 100 tasks are checked. The first task whose top activity
                                // belongs to the package has that activity started with the given
                                // flags and the params, and the thread stops there.
                                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
                                if (runningTasks != null) {
                                    for (ActivityManager.RunningTaskInfo info : runningTasks) {
                                        ComponentName topActivity = info.topActivity;
                                        if (topActivity.getPackageName().equals(packageName)) {
                                            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + topActivity.getClassName());
                                            Intent intent = new Intent();
                                            intent.setComponent(topActivity);
                                            intent.setFlags(270532608);
                                            putExtras(intent, params);
                                            appContext.startActivity(intent);
                                            return;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A failure while listing tasks is logged and falls through to the
                                // launcher intent below.
                                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                            }
                            // Fallback when no matching task was found or listing failed: the
                            // package's launcher intent is started in a new task. If the package
                            // has no launcher intent, only an error is logged.
                            Intent launchIntent = appContext.getPackageManager()
                                    .getLaunchIntentForPackage(!TextUtils.isEmpty(targetPackage) ? targetPackage : appContext.getPackageName());
                            if (launchIntent != null) {
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                putExtras(launchIntent, params);
                                appContext.startActivity(launchIntent);
                                return;
                            }
                            PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                    }).start();
                    // Posted right after the thread starts, so the callback may run before or
                    // after the activity is started.
                    CallbackExecutor.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (NotifyClickCommand.this.callback != null) {
                                NotifyClickCommand.this.callback.onNotificationMessageClicked(NotifyClickCommand.this.context, message);
                            }
                        }
                    });
                    return;
                case 2:

                    String skipContent = message.getSkipContent();
                    // Only content that starts with one of two prefixes is opened. Any other
                    // content is logged and not started, but the callback below still runs.
                    if (skipContent.startsWith(StringDecryptor.decrypt("")) || skipContent.startsWith(StringDecryptor.decrypt(""))) {


                        Uri uri = Uri.parse(skipContent);


                        // The new-task flag lets a context that is not an activity start the
                        // activity.
                        Intent intent = new Intent(StringDecryptor.decrypt(""), uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                        putExtras(intent, message.getParams());

                        try {

                            // A start failure, such as no app handling the URI, is logged with the
                            // URI and does not stop the callback.
                            this.context.startActivity(intent);
                        } catch (Exception e) {

                            PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + uri);
                        }
                    } else {

                        PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }

                    CallbackExecutor.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (NotifyClickCommand.this.callback != null) {
                                NotifyClickCommand.this.callback.onNotificationMessageClicked(NotifyClickCommand.this.context, message);
                            }
                        }
                    });
                    return;
                case 3:

                    CallbackExecutor.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (NotifyClickCommand.this.callback != null) {
                                NotifyClickCommand.this.callback.onNotificationMessageClicked(NotifyClickCommand.this.context, message);
                            }
                        }
                    });
                    return;
                case 4:

                    // The content is parsed as an intent URI. Its explicit package and its
                    // component's package must each be empty or equal to the expected package:
                    // targetPackage when set, otherwise this app's package. Example: with no
                    // targetPackage, app package "a.b" and a URI whose package is "c.d", the check
                    // fails, handling returns early and no click callback is posted.
                    final String intentUri = message.getSkipContent();
                    try {

                        Intent parseUri = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
                        String packageName = parseUri.getPackage();
                        String componentPackage = null;

                        if (upsNotificationCommand.targetPackage != null) {


                            if (!TextUtils.isEmpty(packageName) && !upsNotificationCommand.targetPackage.equals(packageName)) {

                                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + upsNotificationCommand.targetPackage + StringDecryptor.decrypt("") + packageName);
                                return;
                            }

                            if (parseUri.getComponent() != null) {

                                componentPackage = parseUri.getComponent().getPackageName();
                            }


                            if (!TextUtils.isEmpty(componentPackage) && !upsNotificationCommand.targetPackage.equals(componentPackage)) {

                                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + upsNotificationCommand.targetPackage + StringDecryptor.decrypt("") + componentPackage);
                                return;
                            }
                        } else {


                            if (!TextUtils.isEmpty(packageName) && !this.context.getPackageName().equals(packageName)) {

                                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.context.getPackageName() + StringDecryptor.decrypt("") + packageName);
                                return;
                            }

                            if (parseUri.getComponent() != null) {

                                componentPackage = parseUri.getComponent().getPackageName();
                            }


                            if (!TextUtils.isEmpty(componentPackage) && !this.context.getPackageName().equals(componentPackage)) {

                                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.context.getPackageName() + StringDecryptor.decrypt("") + componentPackage);
                                return;
                            }
                        }

                        // Once the checks pass, the package is forced to the expected one, so the
                        // intent can only resolve within that package.
                        if (upsNotificationCommand.targetPackage != null) {
                            packageName = upsNotificationCommand.targetPackage;
                        } else {
                            packageName = this.context.getPackageName();
                        }

                        parseUri.setPackage(packageName);
                        parseUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        putExtras(parseUri, message.getParams());

                        this.context.startActivity(parseUri);
                    } catch (Exception e2) {

                        // Parse and start failures are logged with the URI. Unlike the mismatch
                        // returns above, this path still reaches the callback.
                        PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + intentUri, e2);
                    }

                    CallbackExecutor.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (NotifyClickCommand.this.callback != null) {
                                NotifyClickCommand.this.callback.onNotificationMessageClicked(NotifyClickCommand.this.context, message);
                            }
                        }
                    });
                    return;
                default:

                    // Unknown skip types are logged and get no callback.
                    PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + message.getSkipType());
                    return;
            }
        }

        // Reached only when the command names another package; the message and the flag are logged
        // and nothing is started.
        PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + message + StringDecryptor.decrypt("") + ownPackage);
    }

    /**
     * Copies each map entry as a string extra onto the given intent and returns that same intent.
     * A null map leaves the intent unchanged. Null entries and null keys are skipped, while null
     * values are still put.
     */
    static Intent putExtras(Intent intent, Map<String, String> map) {


        if (map != null && map.entrySet() != null) {

            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (true) {

                if (!it.hasNext()) {
                    break;
                }

                Map.Entry<String, String> entry = it.next();
                if (entry != null && entry.getKey() != null) {

                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
        }

        return intent;
    }
}
