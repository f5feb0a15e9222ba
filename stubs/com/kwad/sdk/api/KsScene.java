/** Stand-in for the Kuaishou ad SDK (kwad), which no registry serves: only the members the ad code calls; loads answer with the SDK's error on the main looper. */
package com.kwad.sdk.api;

public class KsScene {
    private KsScene() {}

    public void setAdNum(int adNum) {
    }

    public static class Builder {
        /**
         * posId and adNum are dropped, unlike in the real scene.
         */
        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
