/*
 * A package-private wrapper over android.util.Log for warnings, and for errors with their
 * throwable, visible only inside device.info.
 */
package device.info;

import android.util.Log;

/** Logs what the device info providers could not read. */
final class Logging {

    private Logging() {}

    static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
