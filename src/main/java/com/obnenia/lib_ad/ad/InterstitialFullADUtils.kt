/*
 * Loads and shows a full-screen or half-screen interstitial ad for one FragmentActivity through
 * the TTAdNative SDK, and reports its show, click and close events. showInterstitialFullAd first
 * checks the global switches in ADCodeUtils, then builds the AdSlot and starts the load. Whichever
 * load callback delivers the ad stores it and passes it to readyShow, which shows it and attaches
 * the interaction listener. Events go through printShowInfo, which reads the eCPM of the shown ad
 * and sends it to ADReportViewModel. The caller's callback gets status 1 when ads are switched
 * off, -1 on a load error, and on close 1 if onAdShow fired, else 0.
 */
package com.obnenia.lib_ad.ad

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.example.lib_base.singleton.SingletonHolder
import com.example.lib_base.utils.log.LogUtils
import com.obnenia.lib_ad.config.TTAdManagerHolder
import com.obnenia.lib_ad.constant.ADKeys
import com.obnenia.lib_ad.model.FullVideoModel
import com.obnenia.lib_ad.utils.ADCodeUtils
import com.obnenia.lib_ad.viewmodel.ADReportViewModel

class InterstitialFullADUtils private constructor(private val activity: FragmentActivity) {

    private var adSlot: AdSlot? = null
    /**
     * The load callbacks, readyShow and printShowInfo all use this field, and each new load
     * overwrites it, so events are always reported against the latest loaded ad.
     */
    var mTTFullScreenVideoAd: TTFullScreenVideoAd? = null
    private val adNativeLoader: TTAdNative by lazy{
        TTAdManagerHolder.get().createAdNative(activity)
    }

    /**
     * @param viewType 0插全屏 1插半屏
     */
    fun showInterstitialFullAd(adModel: String, viewType: Int, callback: ((FullVideoModel) -> Unit)? = null) {
        if(ADCodeUtils.isCloseAllAD || ADCodeUtils.isCloseFullAD){
            callback?.invoke(FullVideoModel(adModel, 1))
            return
        }
        // This must run before the load, because adSlot stays null until this sets it.
        setInterstitialType(viewType)
        adNativeLoader.loadFullScreenVideoAd(adSlot, object :TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                callback?.invoke(FullVideoModel(adModel, -1))
                LogUtils.ad("InterstitialFull onError code = $code msg = $message")
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                LogUtils.ad("InterstitialFull onFullScreenVideoLoaded")
                mTTFullScreenVideoAd = ad
                readyShow(adModel, viewType, callback)
            }

            // The overload without an ad is left empty; the overload that receives the ad handles
            // the cached case.
            override fun onFullScreenVideoCached() {
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                LogUtils.ad("InterstitialFull onFullScreenVideoCached")
                // The load callback has already shown this ad; showing it again would show it
                // twice and call back twice.
                if (mTTFullScreenVideoAd === ad) return
                mTTFullScreenVideoAd = ad
                readyShow(adModel, viewType, callback)
            }
        })
    }

    private fun readyShow(adModel:String, viewType: Int, callback: ((FullVideoModel) -> Unit)? = null) {
        mTTFullScreenVideoAd?.showFullScreenVideoAd(activity)
        // The listener below captures this local. It stays 0 unless onAdShow fires, so a close
        // without a show reports status 0.
        var arrivedStatus = 0
        mTTFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object :TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
            override fun onAdVideoBarClick() {
                printShowInfo(adModel, ADKeys.AD_CLICK, viewType)
                LogUtils.ad("InterstitialFull onAdVideoBarClick")
            }

            override fun onAdShow() {
                arrivedStatus = 1
                printShowInfo(adModel, ADKeys.AD_SHOW, viewType)
                LogUtils.ad("InterstitialFull onAdShow")
            }

            override fun onAdClose() {
                printShowInfo(adModel, ADKeys.AD_FINISH, viewType)
                // This is the only place a successfully loaded ad calls back, so the callback
                // waits until the user closes the ad.
                callback?.invoke(FullVideoModel(adModel, arrivedStatus))
                LogUtils.ad("InterstitialFull onAdClose")
            }

            override fun onVideoComplete() {
                LogUtils.ad("InterstitialFull onVideoComplete")
            }

            override fun onSkippedVideo() {
                LogUtils.ad("InterstitialFull onSkippedVideo")
            }
        })
    }

    /**
     * 设置插全屏/插半屏参数，自定义广告位id
     */
    private fun setInterstitialType(type: Int) {
        // The code id comes from ADCodeUtils by type (0 for full screen, 1 for half screen). The
        // ad starts muted, with its volume preset to 0.7.
        adSlot = AdSlot.Builder()
            .setCodeId(ADCodeUtils.getInterstitialFullADCode(type))
            .setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true).setVolume(0.7f)//初始化音量
                    .setBidNotify(true)
                    .build()
            )
            .build()
    }

    fun printShowInfo(adModel:String, event: String, viewType: Int) {
        // With no loaded ad or no mediation manager, nothing is logged or reported.
        val mediationManager = mTTFullScreenVideoAd?.mediationManager
        if(mediationManager == null){
            return
        }
        val ecpmInfo = mediationManager.showEcpm
        if(ecpmInfo != null) {
            logEcpmInfo(ecpmInfo)
            if(ecpmInfo.slotId == null){
                return
            }
            // The viewModels delegate is scoped to the activity, so every report from this
            // instance goes to the same ADReportViewModel.
            val adViewModel by activity.viewModels<ADReportViewModel>()
            // Only viewType 1 maps to the interaction type; any other value is reported as a
            // full-screen interstitial.
            val placeType = if(viewType == 1) ADKeys.AD_TYPE_INTERACTION else ADKeys.AD_TYPE_INTER_FULL_AD
            // With bidding type 0, the eCPM string is divided by 1000, so "2500" becomes "2.5".
            // Other bidding types pass the string on unchanged.
            val ecpm = if (ecpmInfo.reqBiddingType == 0) {
                (ecpmInfo.ecpm.toDouble() / 1000).toString()
            } else {
                ecpmInfo.ecpm
            }
            val slotId = ecpmInfo.slotId
            val adType = ADKeys.getADType(ecpmInfo.sdkName)
            adViewModel.reportAD(slotId, adType, placeType, event, "", adModel, ecpm)
        }
    }

    private fun logEcpmInfo(item: MediationAdEcpmInfo) {
        LogUtils.ad(
            """EcpmInfo: 
SdkName: ${item.sdkName},
CustomSdkName: ${item.customSdkName},
SlotId: ${item.slotId},
Ecpm: ${item.ecpm},
ReqBiddingType: ${item.reqBiddingType},
ErrorMsg: ${item.errorMsg},
RequestId: ${item.requestId},
RitType: ${item.ritType},
AbTestId: ${item.abTestId},
ScenarioId: ${item.scenarioId},
SegmentId: ${item.segmentId},
Channel: ${item.channel},
SubChannel: ${item.subChannel},
customData: ${item.customData}"""
        )
    }

    /**
     * Instances come from this companion, which passes the FragmentActivity to the private
     * constructor.
     */
    companion object : SingletonHolder<InterstitialFullADUtils, FragmentActivity>(::InterstitialFullADUtils)
}
