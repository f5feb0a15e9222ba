/*
 * Shows one custom-layout notification whose title, description, button text, tap link and icon
 * URL come from one of several per-type settings in a CleanConfig, chosen by an integer type code.
 * Factory.create keeps a single shared instance and replaces it when the config object or type
 * code changes. show calls createBuilder, which fills the RemoteViews, builds and stores the
 * Notification, and starts Glide loading the icon into it, then posts that Notification under
 * notifyId. The icon arrives asynchronously, after the notification is already posted.
 */
package com.n.notify.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.b.common.bean.CleanConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.vallelia.cleaner.StringDecryptor;
import com.n.notify.R;

import zw.runtime.ArgumentChecks;
import zw.runtime.ConstructorMarker;

public final class DiversionNotification extends BaseNotification {
    private final CleanConfig config;
    private final int notifyType;
    private Notification.Builder builder;
    private Notification notification;
    private final int notifyId;
    private final String channelId;

    private final String channelName;
    private RemoteViews remoteViews;
    private String iconUrl;
    private static DiversionNotification instance;

    public static DiversionNotification getInstance() {
        return instance;
    }

    private DiversionNotification(CleanConfig config, int notifyType) {
        this.config = config;
        this.notifyType = notifyType;
        // Every instance posts under this same id, so each show replaces whatever notification
        // this class posted before.
        this.notifyId = NotifyBtnClickReceiver.NOTIFY_ID;
        this.channelId = StringDecryptor.decrypt("");
        this.channelName = StringDecryptor.decrypt("");
    }

    @SuppressLint("RemoteViewLayout")
    private final RemoteViews buildRemoteViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notifycation_river_diversion);
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setClass(context, NotifyBtnClickReceiver.class);
        // Only the seven codes below pick a setting; any other code leaves notifyConfig null, so
        // the texts and link are null.
        CleanConfig.NotifyConfig notifyConfig ;
        switch (notifyType) {
            case 220066:
                 notifyConfig = config == null ? null : config.getNotifySpYK();
                break;
            case 220062:
                 notifyConfig = config == null ? null : config.getNotifySpDY();
                break;
            case 220063:
                 notifyConfig = config == null ? null : config.getNotifySpKS();
                break;
            case 220064:
                 notifyConfig = config == null ? null : config.getNotifySpAQY();
                break;
            case 220065:
                 notifyConfig = config == null ? null : config.getNotifySpTXSP();
                break;
            case 220060:
                 notifyConfig = config == null ? null : config.getNotifyEcDY();
                break;
            case 220061:
                notifyConfig = config == null ? null : config.getNotifyEcKS();
                break;
            default:
                notifyConfig = null;
        }
        // The link becomes the intent's data; with no setting or no link the intent carries no
        // data.
        intent.setData(notifyConfig == null || notifyConfig.notifyLink == null ? null : Uri.parse(notifyConfig.notifyLink));

        remoteViews.setTextViewText(R.id.tv_top, notifyConfig == null ? null : notifyConfig.notifyTitle);
        remoteViews.setTextViewText(R.id.tv_bottom, notifyConfig == null ? null : notifyConfig.notifyDesc);
        remoteViews.setTextViewText(R.id.btn_right, notifyConfig == null ? null : notifyConfig.notifyBtnDesc);

        // Kept in fields because createBuilder hands these same views and this URL to the Glide
        // target after the build.
        this.remoteViews = remoteViews;
        this.iconUrl = notifyConfig == null ? null : notifyConfig.notifyIconUrl;

        // The type code travels with the broadcast so the receiver can tell which notification's
        // button was pressed.
        intent.putExtra(StringDecryptor.decrypt(""), notifyType);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // PendingIntents with request code 10 whose intents match by action, data and
            // component are shared, and FLAG_UPDATE_CURRENT overwrites the shared one's extras
            // with this type code.
            pendingIntent = PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.btn_right, pendingIntent);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.btn_right, pendingIntent);
        }
        return remoteViews;
    }

    public Notification.Builder createBuilder(Context context) {
        // Each call makes a fresh builder, dropping the one from any earlier call.
        builder = new Notification.Builder(context);

        if (builder != null) {
            Notification.Builder smallIcon = builder.setSmallIcon(R.mipmap.ic_launcher);
            if (smallIcon != null) {
                smallIcon.setAutoCancel(true);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = channelId;
            createChannel(id, channelName, NotificationManager.IMPORTANCE_MAX);
            Notification.Builder builder = this.builder;
            if (builder != null) {
                builder.setChannelId(id);
            }
            Notification.Builder builder2 = this.builder;
            if (builder2 != null) {
                ArgumentChecks.checkNotNull(context);
                // buildRemoteViews must run before the build below, since it sets remoteViews and
                // iconUrl, which the target and Glide use.
                builder2.setCustomContentView(buildRemoteViews(context));
            }
        } else {
            Notification.Builder builder3 = this.builder;
            if (builder3 != null) {
                ArgumentChecks.checkNotNull(context);
                builder3.setContent(buildRemoteViews(context));
            }
        }

        // built once the icon, channel and content are set; the icon loads into this one
        notification = builder.build();
        // The target holds the built Notification and notifyId; when the bitmap is ready it sets
        // it into iv_icon and posts the notification again under that id.
        NotificationTarget target = new NotificationTarget(context, R.id.iv_icon, remoteViews, notification, notifyId);
        CircleTransform transform = new CircleTransform(context);
        Glide.with(context).asBitmap().load(iconUrl).transform(transform).into(target);

        Notification.Builder builder4 = this.builder;
        if (builder4 == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        return builder4;
    }

    public static final void setInstance(DiversionNotification instance) {
        DiversionNotification.instance = instance;
    }

    public final void show(Context context) {
        // The context must be non-null before createBuilder uses it for the builder, views and
        // Glide.
        ArgumentChecks.checkNotNull(context, StringDecryptor.decrypt(""));
        createBuilder(context);
        // Posts the Notification stored by createBuilder; the icon may still be loading at this
        // point.
        notificationManager.notify(notifyId, notification);
    }

    public DiversionNotification(CleanConfig config, int notifyType, ConstructorMarker marker) {
        this(config, notifyType);
    }

    public static final Factory factory = new Factory(null);

    public static final class Factory {

        private Factory() {
        }

        public final DiversionNotification create(CleanConfig config, int notifyType) {
            ArgumentChecks.checkNotNull(config, StringDecryptor.decrypt(""));
            // Configs are compared by reference: a new CleanConfig with equal content still
            // creates a new instance, while the same object with the same code returns the old
            // instance.
            DiversionNotification current = DiversionNotification.getInstance();
            if (current == null || current.config != config || current.notifyType != notifyType) {
                DiversionNotification.setInstance(new DiversionNotification(config, notifyType, null));
            }
            DiversionNotification notification = DiversionNotification.getInstance();
            ArgumentChecks.checkNotNull(notification);
            return notification;
        }

        public Factory(ConstructorMarker marker) {
            this();
        }
    }
}
