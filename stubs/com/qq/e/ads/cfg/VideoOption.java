/** Stand-in for the Tencent ad SDK (GDT), which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad error on the main looper. The SDK's given classes (ADSize, SDKSrcConfig, DevTools, AdError) stay in src/main/java. */
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) { return this; }
        public Builder setAutoPlayMuted(boolean muted) { return this; }
        public Builder setDetailPageMuted(boolean muted) { return this; }
        public Builder setNeedCoverImage(boolean need) { return this; }
        public Builder setNeedProgressBar(boolean need) { return this; }
        public Builder setEnableDetailPage(boolean enable) { return this; }
        public Builder setEnableUserControl(boolean enable) { return this; }

        /**
         * Every setter above ignores its argument, so the built option carries no settings, unlike
         * the real builder.
         */
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
