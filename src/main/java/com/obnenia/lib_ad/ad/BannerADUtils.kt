/*
 * Loads a mediated express banner ad into a caller's FrameLayout and reports its show, click and
 * dislike events along with eCPM data. load builds the slot request; when the asynchronous load
 * returns at least one ad, it stores the first in mBannerAd and calls showBannerAd, which attaches
 * the ad's view and registers listeners. Those listeners call printShowInfo, which reads the shown
 * ad's eCPM from mBannerAd, logs it and sends a report through an activity-scoped view model.
 * mBannerAd is the shared state, so printShowInfo does nothing until a load has succeeded.
 */
package com.obnenia.lib_ad.ad

import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.example.lib_base.utils.log.LogUtils
import com.obnenia.lib_ad.config.TTAdManagerHolder
import com.obnenia.lib_ad.constant.ADKeys
import com.obnenia.lib_ad.utils.ADCodeUtils
import com.obnenia.lib_ad.utils.MediationNativeToBannerUtils
import com.obnenia.lib_ad.utils.UIUtils
import com.obnenia.lib_ad.viewmodel.ADReportViewModel

class BannerADUtils(private var activity: FragmentActivity) {
    private var adSlot: AdSlot? = null
    private var mBannerAd: TTNativeExpressAd? = null
    /**
     * Created on first use, so no native loader exists until load passes its close checks.
     */
    private val adNativeLoader: TTAdNative by lazy {
        TTAdManagerHolder.get().createAdNative(activity)
    }

    fun load(adModel: String, frameLayout: FrameLayout?) {
        // Either global switch stops the request before any slot is built, so nothing is shown or
        // reported.
        if (ADCodeUtils.isCloseAllAD || ADCodeUtils.isCloseBannerAD)
            return
        // The requested image size is the full screen width minus 40dp, by a fixed 150dp height.
        val expressViewWidth = UIUtils.getScreenWidthInPx(activity) - UIUtils.dp2px(activity, 40f)
        val expressViewHeight = UIUtils.dp2px(activity, 150f)
        adSlot = AdSlot.Builder()
            .setCodeId(ADCodeUtils.getBannerADCode())//广告位id
            .setImageAcceptedSize(expressViewWidth, expressViewHeight)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMediationNativeToBannerListener(object : MediationNativeToBannerListener() {
                        // The mediation layer calls this when a network returns a native ad, so
                        // that ad can be rendered as a banner view built against the same
                        // activity.
                        override fun getMediationBannerViewFromNativeAd(iMediationNativeAdInfo: IMediationNativeAdInfo): View? {
                            return MediationNativeToBannerUtils.getCSJMBannerViewFromNativeAd(
                                iMediationNativeAdInfo,
                                activity
                            )
                        }
                    })
                    .setBidNotify(true)
                    .build()
            )
            .build()
        // Loading is asynchronous, so the container is filled later, inside onNativeExpressAdLoad,
        // and only if the load succeeds.
        adNativeLoader.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, msg: String?) {
                LogUtils.ad("FeedAD onError code = $code msg = $msg")
            }

            override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
                if (list != null && list.size > 0) {
                    LogUtils.ad("feed load success")
                    // Only the first ad of the list is kept; it replaces any ad from an earlier
                    // load, and later reports read from it.
                    mBannerAd = list[0]
                    showBannerAd(activity, frameLayout, adModel)
                } else {
                    LogUtils.ad("feed load success, but list is null")
                }
            }
        })
    }

    private fun showBannerAd(
        activity: FragmentActivity,
        frameLayout: FrameLayout?,
        adModel: String
    ) {
        // mBannerAd is set just before the only call from load, so this guard only matters if the
        // method is reached another way.
        if (mBannerAd == null) {
            LogUtils.ad("请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        //获取广告view
        val expressAdView = mBannerAd?.expressAdView
        // A view can have only one parent, so the ad view is detached from any earlier container
        // before addView.
        UIUtils.removeFromParent(expressAdView)
        frameLayout?.removeAllViews()
        frameLayout?.addView(expressAdView)
        // Each show or click calls printShowInfo with its event key, so the report reflects the
        // ad's current eCPM at that moment.
        mBannerAd?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                // Reported event codes: "1" for show, "2" for click, "3" for a picked dislike reason.
                printShowInfo(adModel, ADKeys.AD_CLICK)
                LogUtils.ad("feed express show")
            }

            override fun onAdShow(view: View?, type: Int) {
                printShowInfo(adModel, ADKeys.AD_SHOW)
                LogUtils.ad("feed express click")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                LogUtils.ad("feed express render fail, errCode: $code, errMsg: $msg")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                LogUtils.ad("feed express render success")

            }
        })
        // The dislike dialog is bound to the activity passed in here.
        mBannerAd?.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {
            }

            // Picking a reason clears the container and reports a finish event; dismissing the
            // dialog without a choice does nothing.
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                // Picking a dislike reason empties the container and reports a close.
                frameLayout?.removeAllViews()
                printShowInfo(adModel, ADKeys.AD_FINISH)
            }

            override fun onCancel() {
            }
        })
    }

    fun printShowInfo(adModel: String, event: String) {
        // This returns silently when there is no loaded ad, no mediation manager, no shown eCPM or
        // no slot id, so a report is sent only when all four are present.
        val mediationManager = mBannerAd?.mediationManager ?: return
        val showEcpm = mediationManager.showEcpm
        if (showEcpm != null) {
            logEcpmInfo(showEcpm)
            showEcpm.slotId ?: return
            // The view model is scoped to the activity, so repeated reports from one screen share
            // one instance.
            val adViewModel: ADReportViewModel by activity.viewModels()
            // When reqBiddingType is 0, the eCPM string is divided by 1000, so "1500" is reported
            // as "1.5". Any other bidding type passes the value through unchanged.
            val ecpm = if (showEcpm.reqBiddingType == 0) {
                ((showEcpm.ecpm.toDouble()) / 1000).toString()
            } else {
                showEcpm.ecpm
            }
            adViewModel.reportAD(
                showEcpm.slotId,
                ADKeys.getADType(showEcpm.sdkName),
                ADKeys.AD_TYPE_BANNER,
                event,
                "",
                adModel,
                ecpm
            )
        }
    }

    /**
     * Writes every field of the eCPM record into one multi-line log entry, so each report can be
     * matched with the mediation data behind it.
     */
    private fun logEcpmInfo(item: MediationAdEcpmInfo) {
        val builder = StringBuilder()
        builder.append("EcpmInfo: \n")
            .append("SdkName: ").append(item.sdkName).append(",\n")
            .append("CustomSdkName: ").append(item.customSdkName).append(",\n")
            .append("SlotId: ").append(item.slotId).append(",\n")
            .append("Ecpm: ").append(item.ecpm).append(",\n")
            .append("ReqBiddingType: ").append(item.reqBiddingType).append(",\n")
            .append("ErrorMsg: ").append(item.errorMsg).append(",\n")
            .append("RequestId: ").append(item.requestId).append(",\n")
            .append("RitType: ").append(item.ritType).append(",\n")
            .append("AbTestId: ").append(item.abTestId).append(",\n")
            .append("ScenarioId: ").append(item.scenarioId).append(",\n")
            .append("SegmentId: ").append(item.segmentId).append(",\n")
            .append("Channel: ").append(item.channel).append(",\n")
            .append("SubChannel: ").append(item.subChannel).append(",\n")
            .append("customData: ").append(item.customData)
        LogUtils.ad(builder.toString())
    }
}
