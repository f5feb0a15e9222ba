/*
 * The nested holder's getContext asks AppProxy on every call, so nothing is stored here and the
 * result is whatever AppProxy holds at that moment.
 */
package core;

import android.content.Context;

import com.kunyu.lib.app_proxy.app.AppProxy;

/** The application context, as {@link AppProxy} holds it. */
public final class AppGlobals {

    private AppGlobals() {}

    public static final class ContextHolder {

        private ContextHolder() {}

        public static Context getContext() {
            return AppProxy.getContext();
        }
    }
}
