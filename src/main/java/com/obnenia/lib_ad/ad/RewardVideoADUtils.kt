/*
 * Loads a rewarded video through the openadsdk loader, shows it as soon as it loads, and answers
 * the caller with a RewardVideoModel. Status 1 means a valid reward arrived before close, 0 means
 * it closed without one, and -1 means every load attempt failed. When ad switches are off, the
 * answer is 1 at once. The last loaded ad is kept in mTTRewardVideoAd, and the show, eCPM and
 * report steps all read it. Show, click and close events go to ADReportViewModel with the slot's
 * eCPM. Instances come from the SingletonHolder companion, which is given the activity.
 */
package com.obnenia.lib_ad.ad

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.example.lib_base.singleton.SingletonHolder
import com.example.lib_base.utils.log.LogUtils
import com.obnenia.lib_ad.config.TTAdManagerHolder
import com.obnenia.lib_ad.constant.ADKeys
import com.obnenia.lib_ad.model.RewardVideoModel
import com.obnenia.lib_ad.utils.ADCodeUtils
import com.obnenia.lib_ad.viewmodel.ADReportViewModel

class RewardVideoADUtils private constructor(private val activity: FragmentActivity) {

    var mTTRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Created on first use from the holder's manager for this instance's activity, then reused for
     * every load and retry.
     */
    private val adNativeLoader: TTAdNative by lazy {
        TTAdManagerHolder.get().createAdNative(activity)
    }

    /**
     * 激励视频返回：1 获得奖励，0 未获得奖励关闭，-1 加载失败
     */
    fun showRewardVideoAd(adModel: String, callback: (RewardVideoModel) -> Unit) {
        // When all ads or reward ads are switched off, the caller is told the reward was earned,
        // with eCPM "0.0", and nothing is loaded.
        if (ADCodeUtils.isCloseAllAD || ADCodeUtils.isCloseRewardAD) {
            callback(RewardVideoModel(adModel, 1, "0.0"))
            return
        }
        // A retry budget of N allows up to N + 1 load requests. For example, N = 2 gives the first
        // try plus two retries before the caller gets status -1.
        load(adModel, ADKeys.REWARD_AD_RETRY_TIME, callback)
    }

    private fun load(adModel: String, retry: Int, callback: (RewardVideoModel) -> Unit) {
        // Each attempt rereads the code id and asks for orientation 1, muted playback at volume
        // 0.7 and bid notification.
        val adSlot = AdSlot.Builder()
            .setCodeId(ADCodeUtils.getRewardVideoADCode())
            .setOrientation(1)
            .setMediationAdSlot(MediationAdSlot.Builder().setMuted(true).setVolume(0.7f).setBidNotify(true).build())
            .build()
        adNativeLoader.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                LogUtils.ad("RewardVideo onError code = $code msg = $message retry = $retry")
                if (retry > 0) load(adModel, retry - 1, callback) else callback(RewardVideoModel(adModel, -1, "0.0"))
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                LogUtils.ad("RewardVideo onRewardVideoAdLoad")
                // The new ad replaces any earlier one, so getEcpm and printShowInfo later read
                // this ad's mediation data.
                mTTRewardVideoAd = ad
                readyShow(adModel, callback)
            }
        })
    }

    private fun readyShow(adModel: String, callback: (RewardVideoModel) -> Unit) {
        // Local to each show, so every show starts unrewarded. onRewardArrived sets it and
        // onAdClose reads it.
        var rewarded = false
        // The listener is attached before showRewardVideoAd, so the show event already reaches it.
        // If the loaded ad is null, nothing is shown and the callback is never called.
        mTTRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                printShowInfo(adModel, ADKeys.AD_SHOW)
            }

            override fun onAdVideoBarClick() {
                printShowInfo(adModel, ADKeys.AD_CLICK)
            }

            override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                // An invalid reward does not clear the flag, so any valid arrival during the show
                // counts.
                if (isRewardValid) rewarded = true
            }

            override fun onAdClose() {
                printShowInfo(adModel, ADKeys.AD_FINISH)
                // Close is the only point at which a shown ad answers the caller. The eCPM falls
                // back to "0.0" when no mediation info exists.
                callback(RewardVideoModel(adModel, if (rewarded) 1 else 0, getEcpm() ?: "0.0"))
            }
        })
        mTTRewardVideoAd?.showRewardVideoAd(activity)
    }

    /** 竞价类型为0时ecpm除以1000 */
    private fun getEcpm(): String? {
        val info = mTTRewardVideoAd?.mediationManager?.showEcpm ?: return null
        // With bidding type 0, an ecpm of "1500" becomes 1500 / 1000 = "1.5". Any other type
        // passes the string through unchanged.
        return if (info.reqBiddingType == 0) (info.ecpm.toDouble() / 1000).toString() else info.ecpm
    }

    private fun printShowInfo(adModel: String, event: String) {
        val info = mTTRewardVideoAd?.mediationManager?.showEcpm ?: return
        LogUtils.ad("EcpmInfo: SdkName: ${info.sdkName}, SlotId: ${info.slotId}, Ecpm: ${info.ecpm}, ReqBiddingType: ${info.reqBiddingType}")
        // The log line needs only the mediation info, but the report also needs a slot id and is
        // skipped without one.
        val slotId = info.slotId ?: return
        // Obtained through the activity's viewModels, so repeated events from one activity share
        // one report view model.
        val adViewModel by activity.viewModels<ADReportViewModel>()
        adViewModel.reportAD(slotId, ADKeys.getADType(info.sdkName), ADKeys.AD_TYPE_REWARD_VIDEO, event, "", adModel, getEcpm() ?: "")
    }

    /**
     * Builds instances through the private constructor, with the FragmentActivity as its only
     * argument.
     */
    companion object : SingletonHolder<RewardVideoADUtils, FragmentActivity>(::RewardVideoADUtils)
}
