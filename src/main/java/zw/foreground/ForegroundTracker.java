/*
 * Keeps one process-wide list of open notice activities. Add, remove and count are synchronized on
 * the singleton, so lifecycle callbacks from any thread see one consistent size.
 */
package zw.foreground;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The notice dialogs now open; a new dialog waits while one is showing. */
public final class ForegroundTracker {
    private static final ForegroundTracker INSTANCE = new ForegroundTracker();
    private final List<Activity> activities = new ArrayList<>();

    private ForegroundTracker() {}

    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // This is a List, not a Set: adding the same activity twice counts it twice, and one
        // remove takes out only one entry.
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized int getCount() {
        return activities.size();
    }

    /** A dialog left the screen; it stays counted until it is destroyed. */
    public void onActivityStopped() {
    }
}
