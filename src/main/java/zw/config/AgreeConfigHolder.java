package zw.config;

/** The notice dialogs' settings from the app's configuration: the least time between two showings. */
public final class AgreeConfigHolder {
    private static final AgreeConfigHolder INSTANCE = new AgreeConfigHolder();
    private final DialogConfig batteryDialogConfig = new DialogConfig();
    private final DialogConfig cpuCoolingDialogConfig = new DialogConfig();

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
