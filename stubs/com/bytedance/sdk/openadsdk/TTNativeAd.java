// Plain stand-in for the ad SDK (not served): a self-rendered ad; registering its views fires onAdShow, a click on them onAdClicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd extends StubAd {
    TTNativeAd(Context context, AdSlot slot) { super(context, slot); }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() { return "广告"; }

    public String getDescription() { return "广告占位内容"; }

    public List<TTImage> getImageList() { return Collections.emptyList(); }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked(x, this));
        post(() -> listener.onAdShow(this));
    }
}
