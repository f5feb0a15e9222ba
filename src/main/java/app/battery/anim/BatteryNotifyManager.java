/*
 * Decides whether the battery and boost notices may be shown, and opens their pages, using times
 * and a counter kept in Settings. Each launch method starts a background activity with the
 * incoming intent's extras and then stores the current time. The check methods compare stored
 * times against a two-day window and against the display interval in AgreeConfigHolder's battery
 * dialog config. The boost check also refuses while a stored integer is above zero, and
 * resetLastShown writes that integer back to 0. One instance is created lazily and reached through
 * getInstance or the Companion.
 */
package app.battery.anim;

import android.content.Intent;
import android.text.format.DateUtils;

import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.concurrent.TimeUnit;

import zw.config.AgreeConfigHolder;
import zw.lazy.Lazy;
import zw.lazy.LazyMode;
import zw.lazy.LazyValue;
import core.Prefs.Settings;

/**
 * 电池通知管理
 */
public final class BatteryNotifyManager {

    /**
     * Built on the first getValue call; synchronized mode makes concurrent first callers share one
     * instance.
     */
    private static final LazyValue<BatteryNotifyManager> lazyInstance =
            Lazy.lazy(LazyMode.SYNCHRONIZED, BatteryNotifyManager::new);

    private BatteryNotifyManager() {
    }

    public static final Companion instance = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final BatteryNotifyManager getInstance() {
            return BatteryNotifyManager.getLazyInstance().getValue();
        }
    }

    public static final LazyValue<BatteryNotifyManager> getLazyInstance() {
        return lazyInstance;
    }

    public static final BatteryNotifyManager getInstance() {
        return instance.getInstance();
    }

    private boolean isBoostExpired() {
        long lastTime = Settings.getLong(StringDecryptor.decrypt(""));
        long time = System.currentTimeMillis() - lastTime;
        // True only when strictly more than two days (172,800,000 ms) have passed, e.g. a stored
        // time 49 hours ago gives true and 47 hours ago gives false.
        return time > DateUtils.DAY_IN_MILLIS * 2;
    }

    private boolean isDisplayIntervalElapsed() {
        long lastTime = Settings.getLong(StringDecryptor.decrypt(""));
        // displayInterval is in seconds, so 3600 becomes 3,600,000 ms; reaching it exactly already
        // counts as elapsed because of >=.
        long interval = TimeUnit.SECONDS.toMillis(
                AgreeConfigHolder.getInstance().getBatteryDialogConfig().displayInterval);
        return System.currentTimeMillis() - lastTime >= interval;
    }

    public final void launchBatteryPage(Intent intent) {
        BgStarter.startBackgroundActivity(AppProxy.getApplication(),
                StringDecryptor.decrypt(""), intent.getExtras());
        // The time is stored after the start call, and the expiry and interval checks later read
        // times from Settings.
        Settings.setLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
    }

    public final void launchBoostPage(Intent intent) {
        BgStarter.startBackgroundActivity(AppProxy.getApplication(),
                StringDecryptor.decrypt(""), intent.getExtras());
        Settings.setLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
    }

    public final void resetLastShown() {
        Settings.setInt(StringDecryptor.decrypt(""), 0);
    }

    public final boolean canShowBatteryNotice() {
        // Checks run in order and the first failing one returns false, so the interval is only
        // read once the two-day window has passed.
        if (!isBoostExpired()) {
            return false;
        }
        if (!isDisplayIntervalElapsed()) {
            return false;
        }

        return true;
    }

    public final boolean canShowBoostNotice() {
        if (!isBoostExpired()) {
            return false;
        }

        int lastSource = Settings.getInt(StringDecryptor.decrypt(""));
        // Any positive value blocks the boost notice until resetLastShown stores 0; zero or
        // negative values let the check continue.
        if (lastSource > 0) {
            return false;
        }

        if (!isDisplayIntervalElapsed()) {
            return false;
        }

        return true;
    }
}
