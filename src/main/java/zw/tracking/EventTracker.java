package zw.tracking;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Marks the events that have happened in this process. */
public final class EventTracker {
    private static final Set<Integer> tracked = ConcurrentHashMap.newKeySet();

    private EventTracker() {}

    public static void track(int eventId) {
        tracked.add(eventId);
    }

    public static boolean isTracked(int eventId) {
        return tracked.contains(eventId);
    }
}
