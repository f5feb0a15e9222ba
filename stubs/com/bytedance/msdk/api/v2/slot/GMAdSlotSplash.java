/** Stand-in for the GroMore (bytedance msdk) mediation SDK, which no registry serves: only the members the ad code calls; its config never loads, so loads answer with the SDK's error on the main looper. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    public static class Builder {
        public Builder setImageAdSize(int width, int height) { return this; }
        public Builder setSplashPreLoad(boolean preload) { return this; }
        public Builder setTimeOut(int millis) { return this; }
        public Builder setDownloadType(int type) { return this; }
        public Builder setExtraObject(String key, Object value) { return this; }
        public Builder setBidNotify(boolean notify) { return this; }

        /**
         * Setters store nothing; unlike the real slot, this one carries no settings.
         */
        public GMAdSlotSplash build() {
            return new GMAdSlotSplash();
        }
    }
}
