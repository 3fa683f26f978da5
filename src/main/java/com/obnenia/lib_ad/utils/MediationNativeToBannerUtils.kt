/*
 * Turns mediation native ad info into a banner-style (style 2) view from its title, description
 * and image URL. The view has no parent container, and nothing is registered for clicks here.
 */
package com.obnenia.lib_ad.utils

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo
import com.obnenia.lib_ad.widget.FeedADWidget

object MediationNativeToBannerUtils {

    /**聚合自渲染广告转为Banner视图*/
    fun getCSJMBannerViewFromNativeAd(info: IMediationNativeAdInfo, activity: FragmentActivity): View? =
        FeedADWidget().createView(activity, 2, null, info.title, info.description, info.imageUrl)
}
