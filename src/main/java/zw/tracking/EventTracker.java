/*
 * Keeps the ids of events seen so far in a concurrent set for the life of the process, so track
 * and isTracked work from any thread without locks, and tracking twice changes nothing. report
 * sends its first string as the analytics event name and the rest as a "values" list.
 */
package zw.tracking;

import com.kunyu.lib.app_proxy.analytics.Analytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Marks the events that have happened in this process, and reports clicks and page visits to the analytics facade. */
public final class EventTracker {
    private static final Set<Integer> tracked = ConcurrentHashMap.newKeySet();

    private EventTracker() {}

    public static void track(int eventId) {
        tracked.add(eventId);
    }

    public static boolean isTracked(int eventId) {
        return tracked.contains(eventId);
    }

    /** Reports an event: its name, then its values. */
    public static void report(String... values) {
        // For example, report("enter", "home") records the event enter with values [home]; with no
        // arguments, subList(0, 0) gives an empty list.
        Analytics.getInstance().record(values.length == 0 ? "" : values[0],
                Collections.singletonMap("values", Arrays.asList(values).subList(Math.min(1, values.length), values.length)));
    }

    public static void reportEnter(String scenario) {
        report("enter", scenario);
    }

    public static void reportExit(String scenario) {
        report("exit", scenario);
    }
}
