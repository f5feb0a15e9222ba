// Stand-in for the init config of the applog SDK (com.bytedance.applog, not served): holds the
// report url that app.deviceid.ActivatorSource reads, as the caller sets it.
package com.bytedance.applog;

public class z2Z2Zu16fz2Z2Zu2a9u16f {
    private final String url;

    public z2Z2Zu16fz2Z2Zu2a9u16f(String url) {
        this.url = url;
    }

    public String ZzZZZĚZzZZZݙĚ() {
        return url;
    }
}
