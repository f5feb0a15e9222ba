/** Stand-in for the Kuaishou ad SDK (kwad), which no registry serves: only the members the ad code calls; loads answer with the SDK's error on the main looper. */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public static class Builder {
        /**
         * Both settings are dropped; the real config keeps them.
         */
        public Builder videoSoundEnable(boolean enable) { return this; }
        public Builder dataFlowAutoStart(boolean start) { return this; }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
