// Plain stand-in for the ad SDK (not served): the eCPM of a shown ad (sdk "pangle", the ad's code id as slot).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String slotId;
    private final String ecpm;
    private final int reqBiddingType;

    public MediationAdEcpmInfo(String slotId, String ecpm, int reqBiddingType) {
        this.slotId = slotId;
        this.ecpm = ecpm;
        this.reqBiddingType = reqBiddingType;
    }

    public String getSdkName() { return "pangle"; }

    public String getCustomSdkName() { return ""; }

    public String getSlotId() { return slotId; }

    public String getEcpm() { return ecpm; }

    public int getReqBiddingType() { return reqBiddingType; }

    public String getErrorMsg() { return ""; }

    public String getRequestId() { return ""; }

    public String getRitType() { return ""; }

    public String getAbTestId() { return ""; }

    public String getScenarioId() { return ""; }

    public String getSegmentId() { return ""; }

    public String getChannel() { return ""; }

    public String getSubChannel() { return ""; }

    public String getCustomData() { return ""; }
}
