/*
 * Bundle passed to every worker: the event name and the values to report, plus the config object.
 * All three are set once in the constructor and never replaced, though the DataHolder map itself
 * stays mutable.
 */
package app.deviceid;

import com.bytedance.applog.z2Z2Zu16fz2Z2Zu2a9u16f;

/**
 * What the workers report with: the collected values, the event name and the SDK config.
 */
public class Engine {
    public final DataHolder dataHolder;
    public final String eventName;
    private final z2Z2Zu16fz2Z2Zu2a9u16f config;

    public Engine(z2Z2Zu16fz2Z2Zu2a9u16f config, String eventName, DataHolder dataHolder) {
        this.config = config;
        this.eventName = eventName;
        this.dataHolder = dataHolder;
    }

    public z2Z2Zu16fz2Z2Zu2a9u16f getConfig() {
        return config;
    }
}
