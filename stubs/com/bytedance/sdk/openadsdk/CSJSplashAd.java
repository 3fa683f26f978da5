// Plain stand-in for the ad SDK (not served): a splash ad; setting its listener fires onSplashAdShow, and onSplashAdClose 1 s later (countdown end).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class CSJSplashAd extends StubAd {
    CSJSplashAd(Context context, AdSlot slot) { super(context, slot); }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public View getSplashView() { return placeholder(); }

    public void setSplashAdListener(SplashAdListener listener) {
        placeholder().setOnClickListener(v -> listener.onSplashAdClick(this));
        post(() -> listener.onSplashAdShow(this));
        postDelayed(() -> listener.onSplashAdClose(this, 2), 1000);
    }
}
