/*
 * A thin wrapper over EventBus.getDefault(), so every event and subscriber shares the process-wide
 * default bus.
 */
package lib.event;

import org.greenrobot.eventbus.EventBus;

/** Posts the app's events on the default EventBus, and registers their subscribers there. */
public final class AppEventBus {

    private AppEventBus() {}

    public static void post(AppEvent<?> event) {
        EventBus.getDefault().post(event);
    }

    public static void register(Object subscriber) {
        // Checked first because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
