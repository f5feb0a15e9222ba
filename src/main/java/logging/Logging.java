/*
 * One shared instance, logger, forwards error messages with their throwable to android.util.Log.
 */
package logging;

import android.util.Log;

/** The app's logger. */
public final class Logging {
    public static final Logging logger = new Logging();

    private Logging() {}

    public void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
