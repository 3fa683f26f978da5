// Plain stand-in for the ad SDK (not served): a preload request.
package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.List;

public class MediationPreloadRequestInfo implements IMediationPreloadRequestInfo {
    public MediationPreloadRequestInfo(int adType, AdSlot adSlot, List<String> primeRitList) {}
}
