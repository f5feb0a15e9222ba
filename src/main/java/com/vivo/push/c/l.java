package com.vivo.push.c;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.vallelia.cleaner.StringDecryptor;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.n;
import com.vivo.push.util.y;

import java.util.HashMap;
import java.util.List;

public final class l extends o {

    public l(com.vivo.push.PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    protected final void handleCommand(com.vivo.push.PushCommand pushCommand) {
        if (pushCommand == null) {
            n.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        boolean isEnablePush = ClientConfigManagerImpl.getInstance(this.context).isEnablePush();
        final com.vivo.push.b.q command = (com.vivo.push.b.q) pushCommand;
        final String taskId = String.valueOf(command.e);
        if (com.vivo.push.util.r.a(this.context, this.context.getPackageName(), StringDecryptor.decrypt(""))) {
            com.vivo.push.PushCore.getInstance().sendCommand(new com.vivo.push.b.h(String.valueOf(command.e)));
            n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.context.getPackageName() + StringDecryptor.decrypt("") + isEnablePush);
            if (!isEnablePush) {
                a(taskId, 1020);
            } else if (!com.vivo.push.PushCore.getInstance().signatureCheckEnabled || a(y.d(this.context), command.c(), command.d)) {
                if (Build.VERSION.SDK_INT >= 24) {
                    NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(StringDecryptor.decrypt(""));
                    if (notificationManager != null && !notificationManager.areNotificationsEnabled()) {
                        n.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.context.getPackageName() + StringDecryptor.decrypt(""));
                        n.b(this.context, StringDecryptor.decrypt(""));
                        a(taskId, 2104);
                        return;
                    } else if (Build.VERSION.SDK_INT >= 26 && notificationManager != null) {
                        try {
                            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(StringDecryptor.decrypt(""));
                            if (notificationChannel != null && notificationChannel.getImportance() == 0) {
                                n.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + this.context.getPackageName() + StringDecryptor.decrypt(""));
                                n.b(this.context, StringDecryptor.decrypt(""));
                                a(taskId, 2121);
                                return;
                            }
                        } catch (Exception e) {
                            n.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                    }
                }
                final InsideNotificationItem item = command.b();
                if (item != null) {
                    int targetType = item.getTargetType();
                    String tragetContent = item.getTragetContent();
                    n.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + targetType + StringDecryptor.decrypt("") + tragetContent);
                    com.vivo.push.CallbackExecutor.post(new Runnable() {
                        public final void run() {
                            if (l.this.c.onNotificationMessageArrived(l.this.context, com.vivo.push.util.o.a(item))) {
                                n.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + l.this.context.getPackageName() + StringDecryptor.decrypt(""));
                                n.b(l.this.context, StringDecryptor.decrypt(""));
                                l.this.a(taskId, 2120);
                                return;
                            }
                            a loadCallback = new a() {
                                @Override
                                public final void a() {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                    hashMap.put(StringDecryptor.decrypt(""), taskId);
                                    String appInfo = y.b(l.this.context, l.this.context.getPackageName());
                                    if (!TextUtils.isEmpty(appInfo)) {
                                        hashMap.put(StringDecryptor.decrypt(""), appInfo);
                                    }
                                    hashMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                    hashMap.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                    com.vivo.push.util.d.a(6L, hashMap);
                                }

                                @Override
                                public final void b() {
                                    n.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + l.this.context.getPackageName() + StringDecryptor.decrypt(""));
                                    n.b(l.this.context, StringDecryptor.decrypt(""));
                                    l.this.a(taskId, 2119);
                                }
                            };
                            AsyncTask<String, Void, List<Bitmap>> task = new com.vivo.push.util.j(l.this.context, item, command.e, l.this.c.isAllowNet(l.this.context), loadCallback);
                            boolean isShowBigPicOnMobileNet = item.isShowBigPicOnMobileNet();
                            String purePicUrl = item.getPurePicUrl();
                            if (TextUtils.isEmpty(purePicUrl)) {
                                purePicUrl = item.getCoverUrl();
                            }
                            if (!TextUtils.isEmpty(purePicUrl)) {
                                int networkType;
                                n.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + isShowBigPicOnMobileNet);
                                if (isShowBigPicOnMobileNet) {
                                    n.a(l.this.context, StringDecryptor.decrypt(""));
                                } else {
                                    n.a(l.this.context, StringDecryptor.decrypt(""));
                                    NetworkInfo networkInfo = com.vivo.push.util.p.a(l.this.context);
                                    if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                                        networkType = 0;
                                    } else {
                                        int type = networkInfo.getType();
                                        if (type == 1) {
                                            networkType = 2;
                                        } else if (type == 0) {
                                            networkType = 1;
                                        } else {
                                            networkType = 3;
                                        }
                                    }
                                    // On mobile data the big picture is dropped
                                    if (networkType == 1) {
                                        purePicUrl = null;
                                        item.clearCoverUrl();
                                        item.clearPurePicUrl();
                                    }
                                }
                            }
                            task.execute(new String[]{item.getIconUrl(), purePicUrl});
                        }
                    });
                    return;
                }
                n.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                n.c(this.context, StringDecryptor.decrypt("") + command.e);
                a(taskId, 1027);
                return;
            } else {
                a(taskId, 1021);
                return;
            }
        } else {
            a(taskId, 2101);
        }
    }

    final void a(String str, int i) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecryptor.decrypt(""), str);
        String appInfo = y.b(this.context, this.context.getPackageName());
        if (!TextUtils.isEmpty(appInfo)) {
            hashMap.put(StringDecryptor.decrypt(""), appInfo);
        }
        com.vivo.push.util.d.a(i, hashMap);
    }

    /**
     * Callback for the notification image task.
     */
    public interface a {
        void a();

        void b();
    }
}
