package zw.tracking;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Marks the events that have happened in this process, and reports clicks and page visits.
 * The analytics service the reports went to is not part of this tree: a report is written to the log.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";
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
        Log.i(TAG, TextUtils.join(",", Arrays.asList(values)));
    }

    public static void reportEnter(String scenario) {
        report("enter", scenario);
    }

    public static void reportExit(String scenario) {
        report("exit", scenario);
    }
}
