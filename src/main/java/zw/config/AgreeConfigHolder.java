/*
 * One process-wide instance holds the two dialog intervals and the two cache settings in mutable
 * fields.
 */
package zw.config;

/**
 * The app's agreed settings: the least time between two showings of a notice dialog, and how many items the
 * Baidu content cache holds and for how many minutes. No remote config reaches this build, so they keep their defaults.
 */
public final class AgreeConfigHolder {
    private static final AgreeConfigHolder INSTANCE = new AgreeConfigHolder();
    /**
     * Each DialogConfig starts with displayInterval 0, meaning no wait between showings until a
     * value is set.
     */
    private final DialogConfig batteryDialogConfig = new DialogConfig();
    private final DialogConfig cpuCoolingDialogConfig = new DialogConfig();
    /**
     * Public and mutable, so any holder of the instance changes these values for the whole
     * process.
     */
    public int bdAdMaxCount = 3;
    public long bdAdValidTime = 30;

    private AgreeConfigHolder() {}

    public static AgreeConfigHolder getInstance() {
        return INSTANCE;
    }

    public DialogConfig getBatteryDialogConfig() {
        return batteryDialogConfig;
    }

    public DialogConfig getCpuCoolingDialogConfig() {
        return cpuCoolingDialogConfig;
    }

    public static final class DialogConfig {
        /** Seconds between two showings of the dialog. */
        public long displayInterval;
    }
}
