/** Stand-in for the Baidu ad SDK (mobads), which no registry serves: only the members the ad code calls; loads answer with the SDK's no-ad callback on the main looper. */
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        public Builder setHeight(int height) { return this; }
        public Builder setWidth(int width) { return this; }
        public Builder addExtra(String key, String value) { return this; }
        public Builder downloadAppConfirmPolicy(int policy) { return this; }

        /**
         * Every setter's value is dropped, so the built parameters carry nothing, unlike the
         * SDK's.
         */
        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
