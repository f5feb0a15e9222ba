/*
 * Sends errors with their stack trace to logcat under the tag DeviceId.
 */
package app.deviceid;

import android.util.Log;

public final class ErrorLogger {
    public static void log(String msg, Throwable t) {
        Log.e("DeviceId", msg, t);
    }
}
