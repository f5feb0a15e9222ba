/** Stand-in for the Pangle (bytedance openadsdk) ad SDK, which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad error on the main looper. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private AdSlot() {}

    public static class Builder {
        public Builder setCodeId(String codeId) { return this; }

        public Builder setSupportDeepLink(boolean support) { return this; }

        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { return this; }

        public Builder setDownloadType(int type) { return this; }

        public Builder setAdCount(int count) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        /**
         * Setters drop their values; unlike the real slot, this carries no code ID.
         */
        public AdSlot build() {
            return new AdSlot();
        }
    }
}
