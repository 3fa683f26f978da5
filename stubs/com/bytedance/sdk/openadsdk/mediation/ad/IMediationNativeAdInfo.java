// Plain stand-in for the ad SDK (not served): a mediated native ad.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationNativeAdInfo {
    String getTitle();

    String getDescription();

    String getImageUrl();
}
