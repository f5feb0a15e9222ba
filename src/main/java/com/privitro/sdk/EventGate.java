/*
 * `isAllowed` ignores its arguments and always returns true. `attachGate` writes the format under
 * `ad_format` into the caller's map, replacing any earlier value.
 */
package com.privitro.sdk;

import java.util.Map;

/** Decides which ad events are reported (all, as no config limits them), and tags a report with its ad format. */
public final class EventGate {

    private EventGate() {}

    public static boolean isAllowed(String eventName, String adFormat) {
        return true;
    }

    public static void attachGate(Map<String, Object> params, String adFormat) {
        params.put("ad_format", adFormat);
    }
}
