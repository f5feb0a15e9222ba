/** Stand-in for the Sigmob ad SDK (windad), which no registry serves: only the members the ad code calls; the SDK is never initialised and loads answer with its error on the main looper. */
package com.sigmob.windad;

public class WindAds {
    private static final WindAds ads = new WindAds();

    public static WindAds sharedAds() {
        return ads;
    }

    /** The SDK is started with an app key from the network; the stand-in never is. */
    public boolean isInit() {
        return false;
    }
}
