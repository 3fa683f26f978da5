// Plain stand-in for the ad SDK (not served): a reward video ad; show plays it through at once: onAdShow, onRewardArrived, onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class TTRewardVideoAd extends StubAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context, AdSlot slot) { super(context, slot); }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onAdClose();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

    public void showRewardVideoAd(Activity activity) {
        post(() -> {
            RewardAdInteractionListener l = listener;
            if (l == null) return;
            l.onAdShow();
            l.onRewardArrived(true, 0, new Bundle());
            l.onAdClose();
        });
    }
}
