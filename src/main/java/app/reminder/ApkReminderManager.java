/*
 * Listens on the app event bus and, when an event with code 104 arrives, asks the ad SDK to scan
 * for APK files, passing a listener and a 24-hour value. The listener keeps only APKs whose
 * package is not installed, and when the SDK reports kept APKs it calls checkApks on a lazily
 * created ApkInstallReminder. That reminder holds this manager as its callback, so remind shows
 * the install notification through the shared ApkInstallNotifier.
 */
package app.reminder;

import com.app.common.util.InstallChecker;
import com.privitro.AdLoader;
import com.privitro.sdk.ApkScanListener;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.sdk.ApkScanRequest;
import com.vallelia.cleaner.StringDecryptor;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.event.AppEvent;
import lib.event.AppEventBus;
import zw.functions.Producer;
import zw.runtime.ArgumentChecks;
import zw.runtime.Lambda;
import zw.lazy.LazyValue;

public final class ApkReminderManager implements ApkInstallReminder.Callback {
    private final LazyValue holderLazy;

    public ApkReminderManager() {
        this.holderLazy = LazyValue.of(new ReminderFactory(this));
        // Registration happens in the constructor, so events are received as soon as a manager
        // exists, delivered on a background thread.
        AppEventBus.register(this);
    }

    private final void requestApkScan() {
        // The duration is 24 hours converted to milliseconds, 86,400,000.
        PriviTroSdk.retrievalApksInInnerFile(new ApkScanRequest(new ScanListener(this), TimeUnit.HOURS.toMillis(24L)));
    }

    /**
     * Static accessor so ScanListener can reach the lazily built reminder of its manager.
     */
    public static final ApkInstallReminder holderOf(ApkReminderManager manager) {
        return manager.getHolder();
    }

    @Override
    public void remind(AdLoader.ApkInfo apkInfo) {
        ArgumentChecks.checkNotNull(apkInfo, StringDecryptor.decrypt(""));
        ApkInstallNotifier.Companion.getInstance().show(apkInfo);
    }

    private final ApkInstallReminder getHolder() {
        return (ApkInstallReminder) this.holderLazy.getValue();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onEventReceive(AppEvent<Object> event) {
        ArgumentChecks.checkNotNull(event, StringDecryptor.decrypt(""));
        // Only code 104 starts a scan; every other event code is ignored.
        if (event.getCode() == 104) {
            requestApkScan();
        }
    }

    final class ReminderFactory extends Lambda<ApkInstallReminder> implements Producer<ApkInstallReminder> {
        final ApkReminderManager manager;

        ReminderFactory(ApkReminderManager apkReminderManager) {
            super(0);
            this.manager = apkReminderManager;
        }

        @Override
        public final ApkInstallReminder invoke() {
            // The reminder receives this manager as its Callback, so its reminders return through
            // remind.
            return new ApkInstallReminder(this.manager);
        }
    }

    public static final class ScanListener implements ApkScanListener {
        final ApkReminderManager manager;

        ScanListener(ApkReminderManager apkReminderManager) {
            this.manager = apkReminderManager;
        }

        @Override
        public Set<AdLoader.ApkInfo> filterApks(Set<? extends AdLoader.ApkInfo> set) {
            ArgumentChecks.checkNotNull(set, StringDecryptor.decrypt(""));
            HashSet<AdLoader.ApkInfo> hashSet = new HashSet<>();
            for (AdLoader.ApkInfo apkInfo : set) {
                // Only APKs whose package is not installed are kept, collected into a new set; an
                // empty input yields an empty set.
                if (InstallChecker.isNotInstalled(apkInfo.getPackageName())) {
                    hashSet.add(apkInfo);
                }
            }
            return hashSet;
        }

        @Override
        public void invokeListeners() {
        }

        @Override
        public void isSupportSubThread(String str) {
            ArgumentChecks.checkNotNull(str, StringDecryptor.decrypt(""));
        }

        @Override
        public boolean onApksKept(Set<? extends AdLoader.ApkInfo> set) {
            ArgumentChecks.checkNotNull(set, StringDecryptor.decrypt(""));
            // The kept set itself is not passed on; checkApks on the reminder takes over from
            // here.
            ApkReminderManager.holderOf(this.manager).checkApks();
            return false;
        }
    }
}
