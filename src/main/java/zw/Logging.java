/*
 * Two nested helpers over android.util.Log, each logging under the caller's tag: Reporter writes
 * warnings and Logger writes debug lines.
 */
package zw;

import android.util.Log;

/** The ad code's loggers. */
public final class Logging {
    private Logging() {}

    public static final class Reporter {
        public static void warn(String tag, String message) {
            Log.w(tag, message);
        }
    }

    public static final class Logger {
        public static void log(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
