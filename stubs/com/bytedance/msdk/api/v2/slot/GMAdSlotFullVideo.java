/** Stand-in for the GroMore (bytedance msdk) mediation SDK, which no registry serves: only the members the ad code calls; its config never loads, so loads answer with the SDK's error on the main looper. */
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotFullVideo {
    public static class Builder {
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }
        public Builder setDownloadType(int type) { return this; }
        public Builder setExtraObject(String key, Object value) { return this; }
        public Builder setBidNotify(boolean notify) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        /**
         * Setters store nothing, so build() yields an empty slot; real slots carry these settings.
         */
        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo();
        }
    }
}
