package app.battery.anim;

import android.os.Bundle;

import com.b.bgstarter.BgStarter;
import com.vallelia.cleaner.StringDecryptor;
import com.kunyu.lib.app_proxy.app.AppProxy;

import java.util.concurrent.TimeUnit;

import zw.config.AgreeConfigHolder;
import core.Prefs.Settings;
import zw.lazy.Lazy;
import zw.lazy.LazyMode;
import zw.lazy.LazyValue;
import zw.runtime.ConstructorMarker;

public final class CleanGate {

    public static final Companion Companion = new Companion(null);

    private CleanGate() {}

    /**
     * Returns the lazy holder of the singleton instance
     */
    public static final LazyValue getInstanceLazy() {
        return instanceLazy;
    }

    /**
     * Check if CPU dialog should be displayed based on time interval configuration
     * @return true if should display, false otherwise
     */
    private boolean isCpuDialogDue() {
        // Get the stored timestamp
        long last = Settings.getLong(StringDecryptor.decrypt(""));
        // Get the required interval from config (in seconds), convert to milliseconds
        long configInterval = TimeUnit.SECONDS.toMillis(AgreeConfigHolder.getInstance().getCpuCoolingDialogConfig().displayInterval);
        // Check if enough time has passed since the stored timestamp
        return System.currentTimeMillis() - last >= configInterval;
    }

    /**
     * Check if more than two days have passed since the stored timestamp
     * @return true if two days passed, false otherwise
     */
    private boolean isTwoDaysPassed() {
        // Get the stored timestamp
        long firstTs = Settings.getLong(StringDecryptor.decrypt(""));
        // Check if more than 2 days (172,800,000 ms) have passed
        return System.currentTimeMillis() - firstTs > 172_800_000L;
    }

    /**
     * Singleton instance holder using lazy initialization
     */
    private static final LazyValue<CleanGate> instanceLazy = Lazy.lazy(LazyMode.SYNCHRONIZED, CleanGateFactory.INSTANCE);

    /**
     * Check if CPU cooling popup should be displayed based on all configured conditions
     * @return true if popup should be shown, false otherwise
     */
    public final boolean canShowCpuDialog() {
        // Don't show if less than 2 days have passed
        if (!this.isTwoDaysPassed()) {
            return false;
        } else if (!this.isCpuDialogDue()) {
            // Don't show if time interval since last display is not met
            return false;
        } else {
            // All conditions met, show the popup
            return true;
        }
    }

    /**
     * Launches the background activity with the given code
     * @param code Value passed in the bundle
     */
    public final void launchCleanPage(int code) {
        // Create bundle with the parameters
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecryptor.decrypt(""), 101);
        bundle.putInt(StringDecryptor.decrypt(""), code);
        // Launch the background activity
        BgStarter.startBackgroundActivity(AppProxy.getContext(), StringDecryptor.decrypt(""), bundle);
        // Update the stored timestamp
        Settings.setLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
    }

    /**
     * Resets the stored counter to zero
     */
    public final void resetCleanTime() {
        Settings.setInt(StringDecryptor.decrypt(""), 0);
    }


    public final void launchCpuPage() {
        // 创建捆绑包以传递参数
        Bundle bundle = new Bundle();

        bundle.putInt(StringDecryptor.decrypt(""), 100);

        // 启动后台活动
        BgStarter.startBackgroundActivity(AppProxy.getContext(), StringDecryptor.decrypt(""), bundle);

        // 更新时间戳
        Settings.setLong(StringDecryptor.decrypt(""), System.currentTimeMillis());
    }

    /**
     * Check if junk cleanup popup should be displayed based on all configured conditions
     * @return true if popup should be shown, false otherwise
     */
    public final boolean canShowJunkPopup() {
        // Don't show if less than 2 days have passed
        if (!this.isTwoDaysPassed()) {
            return false;
        } else if (Settings.getInt(StringDecryptor.decrypt("")) > 0) {
            // Don't show if the stored counter is positive
            return false;
        } else if (!this.isCpuDialogDue()) {
            // Don't show if CPU dialog time interval is not met
            return false;
        } else {
            // All conditions met, show the popup
            return true;
        }
    }

    public CleanGate(ConstructorMarker marker) {
        this();
    }

    public static final CleanGate getInstance() {
        return Companion.getInstance();
    }

    /**
     * Companion object for Singleton pattern implementation
     */
    public static final class Companion {
        private Companion() {}

        /**
         * Get the singleton instance of CleanGate (thread-safe)
         * @return CleanGate instance
         */
        public final CleanGate getInstance() {
            return (CleanGate) CleanGate.getInstanceLazy().getValue();
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
