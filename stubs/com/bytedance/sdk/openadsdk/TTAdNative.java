// Plain stand-in for the ad SDK (not served): each load answers on the main thread with one placeholder ad (a full-screen video is then also reported cached, as the SDK does), or an error when TTAdSdk.stubFail.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private static final String FAIL = "stub load failure";
    private final Context context;

    TTAdNative(Context context) { this.context = context; }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String msg);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    /**
     * Each load gives a single ad whatever count the slot asks for, while the SDK can return
     * several.
     */
    public void loadFeedAd(AdSlot slot, FeedAdListener l) {
        StubAd.post(() -> {
            if (TTAdSdk.stubFail) l.onError(-1, FAIL);
            else l.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, slot)));
        });
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener l) {
        StubAd.post(() -> {
            if (TTAdSdk.stubFail) l.onError(-1, FAIL);
            else l.onDrawFeedAdLoad(Collections.singletonList(new TTDrawFeedAd(context, slot)));
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        StubAd.post(() -> {
            if (TTAdSdk.stubFail) l.onError(-1, FAIL);
            else l.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        StubAd.post(() -> {
            if (TTAdSdk.stubFail) l.onError(-1, FAIL);
            else {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(context, slot);
                l.onFullScreenVideoAdLoad(ad);
                l.onFullScreenVideoCached(ad);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        StubAd.post(() -> {
            if (TTAdSdk.stubFail) l.onError(-1, FAIL);
            else l.onRewardVideoAdLoad(new TTRewardVideoAd(context, slot));
        });
    }

    /**
     * The timeout is ignored here, while the SDK reports a load failure when the splash takes
     * longer than the timeout to load.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
        StubAd.post(() -> {
            if (TTAdSdk.stubFail) {
                l.onSplashLoadFail(new CSJAdError(-1, FAIL));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, slot);
            l.onSplashLoadSuccess(ad);
            l.onSplashRenderSuccess(ad);
        });
    }
}
