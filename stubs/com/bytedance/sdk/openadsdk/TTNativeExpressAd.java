// Plain stand-in for the ad SDK (not served): an express banner ad; setting its listener fires onRenderSuccess and onAdShow.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd extends StubAd {
    TTNativeExpressAd(Context context, AdSlot slot) { super(context, slot); }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public View getExpressAdView() { return placeholder(); }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        View v = placeholder();
        v.setOnClickListener(x -> listener.onAdClicked(x, 1));
        post(() -> {
            listener.onRenderSuccess(v, v.getWidth(), v.getHeight());
            listener.onAdShow(v, 1);
        });
    }
}
