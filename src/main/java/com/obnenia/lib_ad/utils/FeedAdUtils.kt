/*
 * Builds a feed-style (style 1) self-rendered view for a feed ad through a new FeedADWidget. A
 * null ad gives null, and the widget registers the given listener on the built view.
 */
package com.obnenia.lib_ad.utils

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.obnenia.lib_ad.widget.FeedADWidget

object FeedAdUtils {

    /**根据广告数据生成自渲染视图*/
    fun getFeedAdFromFeedInfo(ad: TTFeedAd?, activity: FragmentActivity, container: ViewGroup?, listener: TTNativeAd.AdInteractionListener): View? =
        FeedADWidget().getView(activity, 1, container, ad, listener)
}
