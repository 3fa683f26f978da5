// Plain stand-in for the ad SDK (not served): turns a mediated native ad into a banner view.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public abstract class MediationNativeToBannerListener {
    public abstract View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo info);
}
