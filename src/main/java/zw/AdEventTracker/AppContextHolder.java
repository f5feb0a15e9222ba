/*
 * A public static field that reads null until something assigns it.
 */
package zw.AdEventTracker;

import android.content.Context;

/** The application context, set once by the Application. */
public final class AppContextHolder {
    public static Context context;
}
