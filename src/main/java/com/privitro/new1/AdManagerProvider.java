/*
 * Lazily builds one process-wide SplashManager; the synchronized getter stops two concurrent first
 * calls from each creating one.
 */
package com.privitro.new1;

import com.privitro.zpsplashV2.SplashManager;

/** Holds the app's one manager of each ad format. */
public final class AdManagerProvider {
    private static SplashManager splashManager;

    private AdManagerProvider() {}

    public static synchronized SplashManager getSplashManager() {
        if (splashManager == null) {
            splashManager = new SplashManager();
        }
        return splashManager;
    }
}
