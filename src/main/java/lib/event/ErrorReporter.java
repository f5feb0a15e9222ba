package lib.event;

import org.greenrobot.eventbus.EventBus;

/** Posts the app's events on the default EventBus. */
public final class ErrorReporter {

    private ErrorReporter() {}

    public static void post(ErrorEvent<?> event) {
        EventBus.getDefault().post(event);
    }
}
