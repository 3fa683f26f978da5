// Plain stand-in for the ad SDK (not served): the mediation init config.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfig {
    public static class Builder {
        public MediationConfig build() { return new MediationConfig(); }
    }
}
