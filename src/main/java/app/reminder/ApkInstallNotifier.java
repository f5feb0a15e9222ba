/*
 * Builds and posts a single high-importance notification about an APK file, using a custom
 * RemoteViews layout filled with that file's icon and label read through the package manager. show
 * records the APK as currentApk and posts under the fixed id 152, and cancelForPackage removes
 * that notification only when the given package name matches the recorded one. Tapping it fires a
 * PendingIntent that carries the APK info as an extra and targets a service from Oreo on and a
 * broadcast before. One shared instance is created lazily through the Companion.
 */
package app.reminder;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.common.util.AppPackageUtils;
import com.app.common.util.BitmapUtils;
import com.app.common.util.NotificationUtils;
import com.app.common.util.VersionUtils;
import com.privitro.AdLoader;
import com.express.speed.booster.cn.R;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import zw.tracking.EventTracker;
import app.config2.IntentActions;
import zw.functions.Producer;
import zw.runtime.ArgumentChecks;
import zw.runtime.ConstructorMarker;
import zw.runtime.Lambda;
import zw.lazy.Lazy;
import zw.lazy.LazyMode;
import zw.lazy.LazyValue;

public final class ApkInstallNotifier {
    public static final String GROUP_KEY = StringDecryptor.decrypt("");
    public static final String CHANNEL_ID = StringDecryptor.decrypt("");
    public static final String CHANNEL_NAME = StringDecryptor.decrypt("");
    private final NotificationManagerCompat notificationManager;
    private final Context context;
    private final LazyValue packageManagerLazy;
    /**
     * Set by each show call and never cleared here, so cancelForPackage always compares against
     * the most recently shown APK.
     */
    private AdLoader.ApkInfo currentApk;
    public static final Companion Companion = new Companion(null);
    /**
     * Built on first access through Companion.getInstance in synchronized lazy mode, so every
     * caller shares one notifier.
     */
    private static final LazyValue instanceLazy = Lazy.lazy(LazyMode.SYNCHRONIZED, ApkInstallNotifierFactory.INSTANCE);

    public ApkInstallNotifier() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(AppProxy.getApplication());
        ArgumentChecks.checkNotNull(notificationManagerCompat, StringDecryptor.decrypt(""));
        this.notificationManager = notificationManagerCompat;
        Application application = AppProxy.getApplication();
        ArgumentChecks.checkNotNull(application, StringDecryptor.decrypt(""));
        this.context = application;
        // The package manager is not fetched here but on first use, when buildRemoteViews reads
        // the APK's icon and label.
        this.packageManagerLazy = LazyValue.of(new PackageManagerLoader(this));
    }

    private final void createChannel() {
        // Channels exist only from Oreo on; the existence check means the channel is created once
        // and later calls skip creation.
        if (VersionUtils.isOreoOrLater() && this.notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManagerCompat.IMPORTANCE_HIGH);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private final Notification buildNotification(AdLoader.ApkInfo apkInfo) {
        createChannel();
        // With auto-cancel off, a tap does not dismiss the notification; in this class it is
        // removed only by cancelForPackage or replaced by a later show.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID).setContentText("").setContentTitle("").setSmallIcon(R.mipmap.ic_launcher).setContent(buildRemoteViews(apkInfo)).setContentIntent(buildPendingIntent(apkInfo)).setAutoCancel(false).setGroup(GROUP_KEY).setWhen(System.currentTimeMillis());
        ArgumentChecks.checkNotNull(builder, StringDecryptor.decrypt(""));
        // before O the priority ranks the notification; from O on its channel's importance does
        if (!VersionUtils.isOreoOrLater()) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        Notification build = builder.build();
        ArgumentChecks.checkNotNull(build, StringDecryptor.decrypt(""));
        return build;
    }

    public static final LazyValue getInstanceLazy() {
        return instanceLazy;
    }

    private final RemoteViews buildRemoteViews(AdLoader.ApkInfo apkInfo) {
        RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.notification_apk_install_remind_hw);
        // Icon and label come from the APK file at apkInfo.getPath(), not from an installed
        // package.
        remoteViews.setImageViewBitmap(R.id.toggle_remind_icon, BitmapUtils.toBitmap(AppPackageUtils.getApkIcon(getPackageManager(), apkInfo.getPath())));
        remoteViews.setTextViewText(R.id.toggle_remind_name, AppPackageUtils.getApkLabel(getPackageManager(), apkInfo.getPath()));
        // An event is reported each time the view is built while notifications are enabled for the
        // app, before the notification is posted.
        if (NotificationUtils.areNotificationsEnabled(AppProxy.getApplication())) {
            EventTracker.report(StringDecryptor.decrypt(""));
        }
        return remoteViews;
    }

    public final Context getContext() {
        return this.context;
    }

    private final PackageManager getPackageManager() {
        return (PackageManager) this.packageManagerLazy.getValue();
    }

    private final PendingIntent buildPendingIntent(AdLoader.ApkInfo apkInfo) {
        // The action is the app's package name, an underscore, then APK_REMIND, so package "a.b"
        // yields "a.b_" followed by that constant.
        Intent intent = new Intent(AppProxy.getApplication().getPackageName() + "_" + IntentActions.APK_REMIND);
        intent.putExtra(StringDecryptor.decrypt(""), apkInfo);
        PendingIntent pendingIntent;
        if (VersionUtils.isOreoOrLater()) {
            // The fixed request code 125 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
            // each new build overwrites its extra with the latest APK.
            pendingIntent = PendingIntent.getService(this.context, 125, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ArgumentChecks.checkNotNull(pendingIntent, StringDecryptor.decrypt(""));
        } else {
            pendingIntent = PendingIntent.getBroadcast(this.context, 125, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ArgumentChecks.checkNotNull(pendingIntent, StringDecryptor.decrypt(""));
        }
        return pendingIntent;
    }

    public final void show(AdLoader.ApkInfo apkInfo) {
        ArgumentChecks.checkNotNull(apkInfo, StringDecryptor.decrypt(""));
        this.currentApk = apkInfo;
        // Because the id is fixed, a second show replaces the earlier notification instead of
        // adding another one.
        this.notificationManager.notify(152, buildNotification(apkInfo));
    }

    public final void cancelForPackage(String packageName) {
        ArgumentChecks.checkNotNull(packageName, StringDecryptor.decrypt(""));
        AdLoader.ApkInfo apkInfo = this.currentApk;
        // packageName is non-null after the check, so when no APK has been shown, or its package
        // name is null, the comparison is false and nothing is cancelled.
        if (TextUtils.equals(packageName, apkInfo == null ? null : apkInfo.getPackageName())) {
            this.notificationManager.cancel(152);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Every call returns the same instance held by instanceLazy.
         */
        public final ApkInstallNotifier getInstance() {
            return (ApkInstallNotifier) ApkInstallNotifier.instanceLazy.getValue();
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * Supplies the value for packageManagerLazy by reading the package manager from the notifier's
     * application context.
     */
    final class PackageManagerLoader extends Lambda<PackageManager> implements Producer<PackageManager> {
        final ApkInstallNotifier notifier;

        PackageManagerLoader(ApkInstallNotifier apkInstallNotifier) {
            super(0);
            this.notifier = apkInstallNotifier;
        }

        @Override
        public final PackageManager invoke() {
            return this.notifier.getContext().getPackageManager();
        }
    }
}
