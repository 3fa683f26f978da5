/*
 * Asks the mediation manager to preload three groups of ad codes: reward video, the half- and
 * full-screen interstitials, and the feed and feed-banner codes. The codes come from ADCodeUtils
 * at call time, so any override stored before the call is used. Each request uses an AdSlot built
 * with no settings.
 */
package com.obnenia.lib_ad.utils

import androidx.fragment.app.FragmentActivity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo

/**
 * 广告预加载工具类
 */
object ADCacheUtils {

    /**
     * 聚合广告预加载
     */
    fun mediationPreloadAds(fragmentActivity: FragmentActivity?) {
        val rewardInfo: IMediationPreloadRequestInfo = MediationPreloadRequestInfo(
            7,
            AdSlot.Builder().build(),
            arrayListOf(ADCodeUtils.getRewardVideoADCode())
        )
        val fullInfo: IMediationPreloadRequestInfo = MediationPreloadRequestInfo(
            2,
            AdSlot.Builder().build(),
            arrayListOf(ADCodeUtils.getInterstitialFullADCode(1), ADCodeUtils.getInterstitialFullADCode(2))
        )
        val interactionInfo: IMediationPreloadRequestInfo = MediationPreloadRequestInfo(
            5,
            AdSlot.Builder().build(),
            arrayListOf(ADCodeUtils.getFeedADCode(1), ADCodeUtils.getFeedADCode(2))
        )
        val infoList = arrayListOf(rewardInfo, fullInfo, interactionInfo)
        // 预加载激励视频、插屏、信息流广告代码位
        TTAdSdk.getMediationManager()?.preload(fragmentActivity, infoList, 5, 2)
    }
}
