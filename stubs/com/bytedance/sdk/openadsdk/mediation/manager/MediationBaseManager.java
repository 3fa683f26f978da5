// Plain stand-in for the ad SDK (not served): an ad's mediation manager; eCPM and bidding type come from the TTAdSdk stub settings.
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class MediationBaseManager {
    private final String codeId;
    private final boolean express;

    public MediationBaseManager(String codeId, boolean express) {
        this.codeId = codeId;
        this.express = express;
    }

    public MediationAdEcpmInfo getShowEcpm() { return new MediationAdEcpmInfo(codeId, TTAdSdk.stubEcpm, TTAdSdk.stubBiddingType); }

    public boolean isExpress() { return express; }
}
