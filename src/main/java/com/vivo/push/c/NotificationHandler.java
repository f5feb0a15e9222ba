/*
 * Decides whether an incoming NotificationCommand may be shown and, if so, hands it to an
 * image-loading task that displays it. Each rejection is reported once through report, with a
 * numeric code and the message id as the task id, and then the method stops. The gates run in this
 * order: receiver present, push enabled, signature, system notification setting, channel
 * importance, item present, and finally the app callback on CallbackExecutor. The image task gets
 * a ShowCallback whose onShown reports event 6 and whose onFailed reports 2119.
 */
package com.vivo.push.c;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.PushLogger;
import com.vivo.push.util.AppUtils;

import java.util.HashMap;
import java.util.List;

public final class NotificationHandler extends SecureCommand {

    public NotificationHandler(com.vivo.push.PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    protected final void handleCommand(com.vivo.push.PushCommand pushCommand) {
        // A null command is only logged; nothing is acknowledged or reported.
        if (pushCommand == null) {
            PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        boolean isEnablePush = ClientConfigManagerImpl.getInstance(this.context).isEnablePush();
        final com.vivo.push.b.NotificationCommand command = (com.vivo.push.b.NotificationCommand) pushCommand;
        // The message id as text serves as the task id in every report.
        final String taskId = String.valueOf(command.msgId);
        // Without a receiver for this action in the app's own package, the only step is reporting
        // 2101, and no AckCommand is sent.
        if (com.vivo.push.util.PushServiceFinder.hasReceiver(this.context, this.context.getPackageName(), StringDecryptor.decrypt(""))) {
            // The AckCommand goes out before every later check, so a message rejected below has
            // still been sent one.
            com.vivo.push.PushCore.getInstance().sendCommand(new com.vivo.push.b.AckCommand(String.valueOf(command.msgId)));
            PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.context.getPackageName() + StringDecryptor.decrypt("") + isEnablePush);
            if (!isEnablePush) {
                report(taskId, 1020);
            } else if (!com.vivo.push.PushCore.getInstance().signatureCheckEnabled || verifySignature(AppUtils.getPushServiceKey(this.context), command.getItemJson(), command.signature)) {
                // The system checks only run from Android N, where areNotificationsEnabled exists;
                // older versions go straight to the item.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(StringDecryptor.decrypt(""));
                    if (notificationManager != null && !notificationManager.areNotificationsEnabled()) {
                        PushLogger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.context.getPackageName() + StringDecryptor.decrypt(""));
                        PushLogger.appWarn(this.context, StringDecryptor.decrypt(""));
                        report(taskId, 2104);
                        return;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
                        try {
                            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(StringDecryptor.decrypt(""));
                            if (notificationChannel != null && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                                PushLogger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.context.getPackageName() + StringDecryptor.decrypt(""));
                                PushLogger.appWarn(this.context, StringDecryptor.decrypt(""));
                                report(taskId, 2121);
                                return;
                            }
                        } catch (Exception e) {
                            // A failure in the channel lookup is logged, and the message still
                            // goes ahead.
                            PushLogger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                    }
                }
                // getItem is null when the command's JSON was empty or could not be parsed, and
                // that case reports 1027.
                final InsideNotificationItem item = command.getItem();
                if (item != null) {
                    int targetType = item.getTargetType();
                    String tragetContent = item.getTragetContent();
                    PushLogger.debug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + targetType + StringDecryptor.decrypt("") + tragetContent);
                    // The rest runs later on CallbackExecutor, so handleCommand returns before the
                    // notification is shown.
                    com.vivo.push.CallbackExecutor.post(new Runnable() {
                        public final void run() {
                            // When the app callback returns true, the notification is not shown
                            // and 2120 is reported.
                            if (NotificationHandler.this.callback.onNotificationMessageArrived(NotificationHandler.this.context, com.vivo.push.util.NotificationConverter.toMessage(item))) {
                                PushLogger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + NotificationHandler.this.context.getPackageName() + StringDecryptor.decrypt(""));
                                PushLogger.appWarn(NotificationHandler.this.context, StringDecryptor.decrypt(""));
                                NotificationHandler.this.report(taskId, 2120);
                                return;
                            }
                            ShowCallback loadCallback = new ShowCallback() {
                                @Override
                                public final void onShown() {
                                    // The event map carries the task id, the app version only when
                                    // it is known, and fixed entries.
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                    hashMap.put(StringDecryptor.decrypt(""), taskId);
                                    String versionName = AppUtils.getVersionName(NotificationHandler.this.context, NotificationHandler.this.context.getPackageName());
                                    if (!TextUtils.isEmpty(versionName)) {
                                        hashMap.put(StringDecryptor.decrypt(""), versionName);
                                    }
                                    hashMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                    hashMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                    com.vivo.push.util.EventReporter.report(6L, hashMap);
                                }

                                @Override
                                public final void onFailed() {
                                    PushLogger.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + NotificationHandler.this.context.getPackageName() + StringDecryptor.decrypt(""));
                                    PushLogger.appWarn(NotificationHandler.this.context, StringDecryptor.decrypt(""));
                                    NotificationHandler.this.report(taskId, 2119);
                                }
                            };
                            // The task also receives the message id and whether the app callback
                            // allows network use.
                            AsyncTask<String, Void, List<Bitmap>> task = new com.vivo.push.util.NotificationImageTask(NotificationHandler.this.context, item, command.msgId, NotificationHandler.this.callback.isAllowNet(NotificationHandler.this.context), loadCallback);
                            boolean isShowBigPicOnMobileNet = item.isShowBigPicOnMobileNet();
                            String purePicUrl = item.getPurePicUrl();
                            // The cover URL serves as the big picture when no pure picture URL is
                            // set.
                            if (TextUtils.isEmpty(purePicUrl)) {
                                purePicUrl = item.getCoverUrl();
                            }
                            if (!TextUtils.isEmpty(purePicUrl)) {
                                int networkType;
                                PushLogger.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + isShowBigPicOnMobileNet);
                                // When the item allows a big picture on mobile data, the network
                                // is not checked and the URL is kept.
                                if (isShowBigPicOnMobileNet) {
                                    PushLogger.appInfo(NotificationHandler.this.context, StringDecryptor.decrypt(""));
                                } else {
                                    PushLogger.appInfo(NotificationHandler.this.context, StringDecryptor.decrypt(""));
                                    NetworkInfo networkInfo = com.vivo.push.util.NetworkUtils.getActiveNetworkInfo(NotificationHandler.this.context);
                                    // networkType is 0 when no network is connected, 1 for mobile,
                                    // 2 for Wi-Fi and 3 for any other type; only 1 changes
                                    // anything below.
                                    if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                                        networkType = 0;
                                    } else {
                                        int type = networkInfo.getType();
                                        if (type == ConnectivityManager.TYPE_WIFI) {
                                            networkType = 2;
                                        } else if (type == ConnectivityManager.TYPE_MOBILE) {
                                            networkType = 1;
                                        } else {
                                            networkType = 3;
                                        }
                                    }
                                    // On mobile data the big picture is dropped
                                    if (networkType == 1) {
                                        // Example: with the pure URL empty, the cover URL set, the
                                        // flag false and a connected mobile network, networkType
                                        // is 1. The URL and both item fields are then cleared, and
                                        // the task receives the icon URL and null.
                                        purePicUrl = null;
                                        item.clearCoverUrl();
                                        item.clearPurePicUrl();
                                    }
                                }
                            }
                            // The task gets two URLs, the icon first and the big picture second;
                            // the second may be null.
                            task.execute(new String[]{item.getIconUrl(), purePicUrl});
                        }
                    });
                    return;
                }
                // Reached only when the item is null.
                PushLogger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                PushLogger.appError(this.context, StringDecryptor.decrypt("") + command.msgId);
                report(taskId, 1027);
                return;
            } else {
                report(taskId, 1021);
                return;
            }
        } else {
            report(taskId, 2101);
        }
    }

    /**
     * Sends an event with the given code and a map holding the task id and, when it is not empty,
     * the app's version name.
     */
    final void report(String taskId, int code) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecryptor.decrypt(""), taskId);
        String versionName = AppUtils.getVersionName(this.context, this.context.getPackageName());
        if (!TextUtils.isEmpty(versionName)) {
            hashMap.put(StringDecryptor.decrypt(""), versionName);
        }
        com.vivo.push.util.EventReporter.report(code, hashMap);
    }

    /**
     * Callback for the notification image task.
     */
    public interface ShowCallback {
        /**
         * Called when the notification was displayed; NotificationHandler reports event 6 here.
         */
        void onShown();

        /**
         * Called when showing fails; NotificationHandler reports 2119 here.
         */
        void onFailed();
    }
}
