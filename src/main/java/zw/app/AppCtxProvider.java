/*
 * A public static field that reads null until it is assigned.
 */
package zw.app;

import android.content.Context;

/** The application context; set once by the Application. */
public final class AppCtxProvider {
    public static Context appContext;

    private AppCtxProvider() {}
}
