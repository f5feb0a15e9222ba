/*
 * Process-wide mutable session fields shared across threads: the volatile fields make each write
 * visible to other threads, and the activity set is a concurrent key set.
 */
package app.config2;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** What the dialogs share about the running session. */
public final class SessionState {
    public static volatile boolean hasFocus;
    public static volatile String lastAction;
    public static volatile String currentPage;
    public static final Set<String> activeActivities = ConcurrentHashMap.newKeySet();

    private SessionState() {}
}
