/*
 * Cancels a single tagged notification. On Android O and later it first makes sure the
 * notification channel exists, creating it with high importance, hidden on the lock screen, with
 * no sound, vibration or lights, and with bubbles off on Q and later. A handler bound to the main
 * looper runs the same cancel, using the global app context, when it receives message 101.
 */
package com.app.common.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.core.app.NotificationManagerCompat;

import core.AppGlobals;

/**
 * 消息通知工具类
 */
public class NotificationHelper {

    /**
     * The channel id and tag are fixed strings; the tag together with id 24765 must match whatever
     * posted the notification, or the cancel has no effect.
     */
    private final static String channelId = com.vallelia.cleaner.StringDecryptor.decrypt("");
    private final static String notificationTag = com.vallelia.cleaner.StringDecryptor.decrypt("");


    /**
     * 取消消息采知
     */
    @MainThread
    @UiThread
    public static void cancelNotification(@NonNull Context context) {
        // 确保有消息采知通道
        NotificationManagerCompat nmc = ensureChannelAndGetManager(context);
        // The channel check runs before every cancel, so after this call the channel exists on O
        // and later.
        cancelById(nmc);
    }


    @NonNull
    private static NotificationManagerCompat ensureChannelAndGetManager(@NonNull Context context) {
        //获取通知管理对象
        NotificationManagerCompat nmc = NotificationManagerCompat.from(context);
        // The channel is created only when it is missing; an existing channel is not rebuilt, so
        // the settings below apply only on first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nmc.getNotificationChannel(channelId) == null) {
            // 通道不存在或未初始化
            NotificationChannel channel = new NotificationChannel(channelId, com.vallelia.cleaner.StringDecryptor.decrypt(""), NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                channel.setAllowBubbles(false);  // 不显示气泡
            }
            nmc.createNotificationChannel(channel);
        }
        return nmc;
    }

    // 根据ID取消消息采知
    private static void cancelById(@NonNull NotificationManagerCompat nmc) {
        int nid = 24765;
        try {
            // Any exception thrown by cancel is swallowed, so callers never learn whether it
            // failed.
            nmc.cancel(notificationTag, nid);
        } catch (Exception e) {

        }
    }

    private static final Handler handler;

    static {
        // Built in the static initializer and bound to the main looper, so its messages run on the
        // main thread, which matches the @MainThread annotation on cancelNotification.
        handler = new MessageHandler();
    }

    @SuppressLint("HandlerLeak")
    private static class MessageHandler extends Handler {
        MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message code 101 triggers a cancel; every other code gets just the default
            // handling.
            if (msg.what == 101) {
                // 取消消息采知
                NotificationHelper.cancelNotification(AppGlobals.ContextHolder.getContext());
            }
        }
    }

}
