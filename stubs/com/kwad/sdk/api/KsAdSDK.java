/** Stand-in for the Kuaishou ad SDK (kwad), which no registry serves: only the members the ad code calls; loads answer with the SDK's error on the main looper. */
package com.kwad.sdk.api;

public final class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    private KsAdSDK() {}

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
