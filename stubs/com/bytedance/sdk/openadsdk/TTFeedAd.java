// Plain stand-in for the ad SDK (not served): a feed ad; render() of an express ad fires onRenderSuccess and onAdShow.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public class TTFeedAd extends TTNativeAd {
    private MediationExpressRenderListener renderListener;

    TTFeedAd(Context context, AdSlot slot) { super(context, slot); }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
        placeholder().setOnClickListener(v -> listener.onAdClick());
    }

    public void render() {
        MediationExpressRenderListener l = renderListener;
        if (l == null) return;
        post(() -> {
            View v = placeholder();
            l.onRenderSuccess(v, v.getWidth(), v.getHeight(), true);
            l.onAdShow();
        });
    }

    public View getAdView() { return placeholder(); }
}
