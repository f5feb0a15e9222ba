/*
 * Static holder of the Application, set by init. All five getters return that same object, so each
 * returns null until init has run.
 */
package com.kunyu.lib.app_proxy.app;

import android.app.Application;
import android.content.Context;

/** Holds the application context for the code that has no Context at hand; set once by the Application. */
public class AppProxy {

    private static Application application;

    /**
     * A second call replaces the stored application.
     */
    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getInstance() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context get() {
        return application;
    }
}
