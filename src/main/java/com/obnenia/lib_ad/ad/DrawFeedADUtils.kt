/*
 * Loads one draw-feed ad through the Bytedance ad SDK's mediation layer, puts it into a
 * FrameLayout given by the caller and reports show, click and dislike events with the ad's eCPM to
 * a view model scoped to the activity. load builds the AdSlot with a size and extras for each
 * network, and its callback stores the first ad in mTTFeedAd and then calls showFeedAd. showFeedAd
 * uses template (express) rendering, where a later render callback attaches the view, or self
 * rendering through FeedAdUtils, and then registers the dislike callback. printShowInfo reads
 * mTTFeedAd when each event fires, so a later successful load changes which ad's eCPM is reported.
 */
package com.obnenia.lib_ad.ad

import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.example.lib_base.utils.log.LogUtils
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import com.obnenia.lib_ad.config.TTAdManagerHolder
import com.obnenia.lib_ad.constant.ADKeys
import com.obnenia.lib_ad.utils.ADCodeUtils
import com.obnenia.lib_ad.utils.FeedAdUtils
import com.obnenia.lib_ad.utils.UIUtils
import com.obnenia.lib_ad.viewmodel.ADReportViewModel

class DrawFeedADUtils(
    private var activity: FragmentActivity,
) {

    // 广告位配置
    private var adSlot: AdSlot? = null
    /**
     * Created on first use from the activity held at that moment, and reused by every later load.
     */
    private val adNativeLoader: TTAdNative by lazy {
        TTAdManagerHolder.get().createAdNative(activity)
    }

    /**
     * Null until the first successful load, and replaced by each later one; showFeedAd and
     * printShowInfo both read it.
     */
    private var mTTFeedAd: TTFeedAd? = null

    fun load(
        adModel: String,
        frameLayout: FrameLayout?
    ) {
        // The flags are checked on every call; when either is set, no request is made and the
        // container is left untouched.
        if (ADCodeUtils.isCloseAllAD || ADCodeUtils.isCloseFeedAD) {
            return
        }
        // The requested size is the full screen width by 340dp in pixels; at density 3 the height
        // is 1020 px.
        val screenWidthInPx = UIUtils.getScreenWidthInPx(activity)
        val heightInPx = UIUtils.dp2px(activity, 340f)

        // Overwritten on each call, and only one ad is asked for, which matches the single item
        // kept in onDrawFeedAdLoad.
        adSlot = AdSlot.Builder()
            .setCodeId(ADCodeUtils.getDrawFeedADCode()) // 广告位id
            .setImageAcceptedSize(screenWidthInPx, heightInPx)
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject(
                        "key_gdt_video_option",
                        VideoOption.Builder()
                            .setAutoPlayMuted(true) // 视频是否播放时静音，true：播放时静音，false：播放时不静音。
                            .setAutoPlayPolicy(1) // 在移动网络下是否自动播放。
                            .build()
                    )
                    .setExtraObject(
                        "key_baidu_request_parameters",
                        RequestParameters.Builder().downloadAppConfirmPolicy(
                            2
                        ).build()
                    )
                    .setExtraObject("key_baidu_cache_video_only_wifi", true)
                    .setExtraObject("key_gdt_min_video_duration", 1000)
                    .setExtraObject("key_gdt_max_video_duration", 2000)
                    .setExtraObject(
                        "key_gdt_down_app_config_policy",
                        DownAPPConfirmPolicy.NOConfirm
                    )  // 下载不弹二次确认弹窗。
                    .setBidNotify(true) // 是否启用优先价格上报功能
                    .build()
            )
            .build()
        //广告请求回调
        adNativeLoader.loadDrawFeedAd(adSlot, object : TTAdNative.DrawFeedAdListener {
            // Errors are only logged: nothing retries, and the container keeps what it already
            // shows.
            override fun onError(code: Int, msg: String?) {
                LogUtils.ad("FeedAD onError code = $code msg = $msg")
            }

            override fun onDrawFeedAdLoad(list: List<TTDrawFeedAd>?) {
                // A null list gives size 0 through the elvis, so null and empty lists both take
                // the else branch.
                if (list?.size ?: 0 > 0) {
                    LogUtils.ad("feed load success")
                    mTTFeedAd = list?.get(0)
                    // The container captured at load time is used; if it is null, rendering and
                    // event listeners still run but nothing is attached.
                    showFeedAd(activity, frameLayout, adModel)
                } else {
                    LogUtils.ad("feed load success, but list is null")
                }
            }
        })
    }

    //展示广告
    private fun showFeedAd(activity: FragmentActivity, container: FrameLayout?, adModel: String) {
        //先要加载广告，否则直接调用该方法是无效的
        if (mTTFeedAd == null) {
            // Unreachable from load, which stores the ad first; only a direct call before any
            // successful load gets here.
            LogUtils.ad("请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }

        //设置广告渲染监听
        if (mTTFeedAd?.mediationManager?.isExpress == true) {
            // 模板渲染
            mTTFeedAd?.setExpressRenderListener(object : MediationExpressRenderListener {
                override fun onRenderSuccess(
                    view: View?,
                    width: Float,
                    height: Float,
                    isExpress: Boolean
                ) {
                    // The view comes from mTTFeedAd.adView, not from the callback's view argument,
                    // so it reflects whichever ad is stored when rendering finishes.
                    LogUtils.ad("feed express render success")
                    val adView: View? = mTTFeedAd?.adView
                    // A View can have only one parent, and addView throws if it already has one,
                    // so it is detached first; clearing the container keeps a single ad on show.
                    UIUtils.removeFromParent(adView)
                    container?.removeAllViews()
                    container?.addView(adView)
                }

                // On failure, the container keeps its previous content.
                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    LogUtils.ad("feed express render fail, errCode: $code, errMsg: $msg")
                }

                override fun onAdShow() {
                    //广告数据曝光上报的Event
                    printShowInfo(adModel, ADKeys.AD_SHOW)
                    LogUtils.ad("feed express show")
                }

                override fun onAdClick() {
                    printShowInfo(adModel, ADKeys.AD_CLICK)
                    LogUtils.ad("feed express click")
                }
            })
            // Called after the listener is set, so the render result reaches the callbacks above.
            mTTFeedAd?.render()
        } else if (mTTFeedAd?.mediationManager != null) {
            // 自渲染
            val bindAdInteractionListener = object : TTNativeAd.AdInteractionListener {
                // Creative clicks are not reported; only onAdClicked reports a click.
                override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                }

                override fun onAdShow(ad: TTNativeAd?) {
                    printShowInfo(adModel, ADKeys.AD_SHOW)
                }

                override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                    printShowInfo(adModel, ADKeys.AD_CLICK)
                }
            }
            //根据广告数据生成自渲染视图
            val adView: View? =
                FeedAdUtils.getFeedAdFromFeedInfo(
                    mTTFeedAd,
                    activity,
                    null,
                    bindAdInteractionListener
                )
            // When no view is produced, the container is left unchanged; if mediationManager is
            // null, neither branch runs and no view is shown.
            if (adView != null) {
                UIUtils.removeFromParent(adView)
                container?.removeAllViews()
                container?.addView(adView)
            }
        }
        //穿山甲SDK内部提供dislike弹窗,使用该方法实现了对Dislike事件的监听
        mTTFeedAd?.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            // The dislike callback is registered for both render paths, and even when no view was
            // attached.
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                // Picking a dislike reason removes the ad from the container and reports event "3".
                container?.removeAllViews()
                printShowInfo(adModel, ADKeys.AD_FINISH)
            }

            override fun onCancel() {
            }

            override fun onShow() {
            }
        })
    }

    /**
     * Event codes used here: "1" ad shown, "2" ad clicked, "3" dislike reason picked. Nothing is
     * reported when there is no mediation manager, no show eCPM, or no slot id.
     */
    internal fun printShowInfo(adModel: String, event: String) {
        val mediationManager = mTTFeedAd?.mediationManager
        mediationManager ?: return
        val showEcpm = mediationManager.showEcpm ?: return
        // Logging happens before the slot check, so the info is logged even when nothing is
        // reported.
        logEcpmInfo(showEcpm)
        val slotId = showEcpm.slotId
        if (slotId != null) {
            // With bidding type 0, the eCPM string is divided by 1000, so "2500" becomes "2.5";
            // other types send the string unchanged.
            val ecpm: String = if (showEcpm.reqBiddingType == 0) {
                (showEcpm.ecpm.toDouble() / 1000).toString()
            } else {
                showEcpm.ecpm
            }
            // Resolved on every event; the activity's ViewModelStore returns the same instance for
            // as long as that activity lives.
            val adViewModel = activity.viewModels<ADReportViewModel>().value
            // The network type comes from sdkName through ADKeys.getADType, and the ad type is
            // always the draw-feed constant.
            adViewModel.reportAD(
                slotId,
                ADKeys.getADType(showEcpm.sdkName),
                ADKeys.AD_TYPE_DRAW_FEED,
                event,
                "",
                adModel,
                ecpm
            )
        }
    }

    /**
     * Writes every field of the eCPM record to the ad log, one per line.
     */
    private fun logEcpmInfo(item: MediationAdEcpmInfo) {
        LogUtils.ad(
            "EcpmInfo: \n"
                    + "SdkName: " + item.sdkName
                    + ",\nCustomSdkName: " + item.customSdkName
                    + ",\nSlotId: " + item.slotId
                    + ",\nEcpm: " + item.ecpm
                    + ",\nReqBiddingType: " + item.reqBiddingType
                    + ",\nErrorMsg: " + item.errorMsg
                    + ",\nRequestId: " + item.requestId
                    + ",\nRitType: " + item.ritType
                    + ",\nAbTestId: " + item.abTestId
                    + ",\nScenarioId: " + item.scenarioId
                    + ",\nSegmentId: " + item.segmentId
                    + ",\nChannel: " + item.channel
                    + ",\nSubChannel: " + item.subChannel
                    + ",\ncustomData: " + item.customData
        )
    }
}
