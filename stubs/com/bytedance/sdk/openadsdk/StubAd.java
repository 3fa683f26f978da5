// Plain stand-in for the ad SDK (not served): base of the placeholder ads (a TextView "广告") and the main-thread posting.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public abstract class StubAd {
    private final Context context;
    private final MediationBaseManager manager;
    private TextView view;

    StubAd(Context context, AdSlot slot) {
        this.context = context;
        manager = new MediationBaseManager(slot == null ? null : slot.getCodeId(), TTAdSdk.stubExpress);
    }

    static void post(Runnable r) { postDelayed(r, 0); }

    static void postDelayed(Runnable r, long ms) { new Handler(Looper.getMainLooper()).postDelayed(r, ms); }

    View placeholder() {
        if (view == null) {
            view = new TextView(context);
            view.setText("广告");
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(120);
            view.setBackgroundColor(Color.LTGRAY);
        }
        return view;
    }

    public MediationBaseManager getMediationManager() { return manager; }

    /**
     * This does nothing in this stub, while the SDK keeps the callback and reports the user's
     * dislike choice to it.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {}
}
