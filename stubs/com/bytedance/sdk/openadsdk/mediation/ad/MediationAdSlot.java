// Plain stand-in for the ad SDK (not served): the mediation part of a request.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        public Builder setMediationNativeToBannerListener(MediationNativeToBannerListener listener) { return this; }

        public Builder setBidNotify(boolean bidNotify) { return this; }

        public Builder setExtraObject(String key, Object value) { return this; }

        public Builder setMuted(boolean muted) { return this; }

        public Builder setVolume(float volume) { return this; }

        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
