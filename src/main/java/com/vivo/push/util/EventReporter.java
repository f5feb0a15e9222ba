/*
 * Wraps the values in a MapCommand under the given code and sends it through PushCore; the map
 * itself is attached, not copied.
 */
package com.vivo.push.util;

import java.util.HashMap;

/** Reports an event code with its values to the push service. */
public final class EventReporter {

    public static void report(long code, HashMap<String, String> values) {
        com.vivo.push.b.MapCommand report = new com.vivo.push.b.MapCommand(code);
        report.extras = values;
        com.vivo.push.PushCore.getInstance().sendCommand(report);
    }
}
