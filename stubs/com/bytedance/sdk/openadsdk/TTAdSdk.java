// Plain stand-in for the ad SDK (not served): init always succeeds; the stub* fields are the test settings.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

public final class TTAdSdk {
    /** Loaded feed ads are express (template) ads, else self-rendered. */
    public static boolean stubExpress = true;
    /** reqBiddingType and eCPM of the show eCPM info. */
    public static int stubBiddingType = 0;
    public static String stubEcpm = "1500";
    /** Every load answers with an error. */
    public static boolean stubFail = false;
    private static boolean initSuccess;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {}

    public static void start(Callback callback) {
        StubAd.post(() -> {
            initSuccess = true;
            callback.success();
        });
    }

    public static TTAdManager getAdManager() { return new TTAdManager(); }

    public static boolean isInitSuccess() { return initSuccess; }

    public static IMediationManager getMediationManager() { return (activity, infos, parallelNum, requestIntervalS) -> {}; }
}
