/*
 * Loads one feed ad through the mediation SDK's native loader, renders it into a caller-supplied
 * FrameLayout inside a style-specific wrapper layout, and reports show, click and close events
 * with their ecpm to ADReportViewModel. load builds an AdSlot sized by viewType and, once the
 * asynchronous load succeeds, stores the first ad in mTTFeedAd and calls showFeedAd. showFeedAd
 * branches on whether the mediation manager reports an express (SDK-rendered) or native ad. Every
 * callback reads the shared mTTFeedAd, so a later successful load changes what earlier listeners
 * report. When either close flag in ADCodeUtils is set, load returns before any request is made.
 */
package com.obnenia.lib_ad.ad

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.example.lib_base.utils.log.LogUtils
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import com.obnenia.lib_ad.R
import com.obnenia.lib_ad.config.TTAdManagerHolder
import com.obnenia.lib_ad.constant.ADKeys
import com.obnenia.lib_ad.databinding.AddFeedAdLayoutBinding
import com.obnenia.lib_ad.databinding.AddFeedBannerAdLayoutBinding
import com.obnenia.lib_ad.utils.ADCodeUtils
import com.obnenia.lib_ad.utils.UIUtils
import com.obnenia.lib_ad.viewmodel.ADReportViewModel
import com.obnenia.lib_ad.widget.FeedADWidget

/**
 *
 * Feed流信息流广告 原生广告
 *
 */
class FeedADUtils(private var activity: FragmentActivity) {
    /**
     * The most recently loaded ad. Each successful load overwrites it, and the rendering, dislike
     * and reporting callbacks read it.
     */
    private var mTTFeedAd: TTFeedAd? = null
    private var adSlot: AdSlot? = null

    /**
     * Created on first use with the current activity and reused for every later load on this
     * instance.
     */
    private val adNativeLoader: TTAdNative by lazy {
        TTAdManagerHolder.get().createAdNative(activity)
    }

    fun load(adModel: String, viewType: Int, frameLayout: FrameLayout?) {
        // Returning here leaves the container exactly as it was, with no request made.
        if (ADCodeUtils.isCloseAllAD || ADCodeUtils.isCloseFeedAD) {
            return
        }
        // For any viewType other than 1 or 2, both stay 0 and the slot asks for a 0x0 image size.
        var expectedWidth = 0
        var expectedHeight = 0
        //信息流图片或视频Banner尺寸（单位px）
        if (viewType == 1) {
            // Example: on a 1080px-wide screen at density 3, the width is 1080 - 96 = 984px and
            // the height is 780px.
            expectedWidth = UIUtils.getScreenWidthInPx(activity) - UIUtils.dp2px(activity, 32f)
            expectedHeight = UIUtils.dp2px(activity, 260f)
        } else if (viewType == 2) {
            //Banner视频、Banner图片
            expectedWidth = UIUtils.getScreenWidthInPx(activity) - UIUtils.dp2px(activity, 16f)
            // With the same screen, this gives 1080 - 48 = 1032px by 348px.
            expectedHeight = UIUtils.dp2px(activity, 116f)
        }

        // viewType also chooses the code id through ADCodeUtils.getFeedADCode. The extra objects
        // pass per-network options through mediation, such as muted autoplay, Wi-Fi-only video
        // caching, the minimum and maximum video duration values 1000 and 2000, and no download
        // confirmation.
        adSlot = AdSlot.Builder()
            .setCodeId(ADCodeUtils.getFeedADCode(viewType)) //广告位id
            .setImageAcceptedSize(expectedWidth, expectedHeight) //表示广告图片的大小，单位为px。
            .setAdCount(1) //请求广告数量为1条
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setExtraObject(
                        "key_gdt_video_option",
                        VideoOption.Builder().setAutoPlayMuted(true)
                            .setAutoPlayPolicy(1)
                            .build()
                    )
                    .setExtraObject(
                        "key_baidu_request_parameters",
                        RequestParameters.Builder().downloadAppConfirmPolicy(2)
                            .build()
                    )
                    .setExtraObject(
                        "key_baidu_cache_video_only_wifi", true
                    )
                    .setExtraObject(
                        "key_gdt_min_video_duration", 1000
                    )
                    .setExtraObject(
                        "key_gdt_max_video_duration", 2000
                    )
                    .setExtraObject(
                        "key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm
                    )
                    //是否开启ecpm
                    .setBidNotify(true)
                    .build()
            )
            .build()

        // The callback arrives asynchronously, so frameLayout and adModel are captured here and
        // used only after the ad is delivered.
        adNativeLoader.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            // Errors are only logged, and the container keeps whatever it already showed.
            override fun onError(code: Int, msg: String?) {
                LogUtils.ad("FeedAD onError code = $code msg = $msg")
            }

            override fun onFeedAdLoad(list: MutableList<TTFeedAd>?) {
                if (list != null && list.size > 0) {
                    LogUtils.ad("feed load success")
                    // Only the first ad is used, matching setAdCount(1). A null or empty list
                    // leaves mTTFeedAd at its previous value and shows nothing new.
                    mTTFeedAd = list[0]
                    showFeedAd(frameLayout, adModel, viewType)
                } else {
                    LogUtils.ad("feed load success, but list is null")
                }
            }
        })

    }

    /**
     * 展示feed流广告
     *
     */
    private fun showFeedAd(
        flFeedAd: FrameLayout?,
        adModel: String,
        feedStyle: Int
    ) {
        // This guard protects against a call before any load has succeeded.
        if (mTTFeedAd == null) {
            LogUtils.ad("请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }

        //判断是否为模板feed流广告
        mTTFeedAd?.mediationManager?.let {
            //模板feed流
            if (it.isExpress) {
                // Express ads render themselves. The container is replaced only in
                // onRenderSuccess, and that handler attaches mTTFeedAd.adView rather than the view
                // parameter it receives.
                mTTFeedAd?.setExpressRenderListener(object : MediationExpressRenderListener {
                    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                        LogUtils.ad("feed express render success")
                        val view = mTTFeedAd?.adView
                        // The view is detached from any earlier parent first, because adding a
                        // view that already has a parent throws IllegalStateException.
                        UIUtils.removeFromParent(view)
                        flFeedAd?.removeAllViews()
                        flFeedAd?.addView(getDecorateView(feedStyle, view))
                    }

                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        // A failed render is only logged, so the container keeps its old content.
                        LogUtils.ad("feed express render fail, errCode: $code, errMsg: $msg")
                    }

                    override fun onAdClick() {
                        // Clicks and shows are reported through printShowInfo with the style of
                        // this load, so the large or small banner name follows feedStyle.
                        printShowInfo(adModel, ADKeys.AD_CLICK, feedStyle)
                        LogUtils.ad("feed express click")
                    }

                    override fun onAdShow() {
                        printShowInfo(adModel, ADKeys.AD_SHOW, feedStyle)
                        LogUtils.ad("feed express show")
                    }
                })
                // render is called only after the listener is set, so onRenderSuccess can reach
                // the handler above.
                mTTFeedAd?.render()
                //非模板feed流
            } else {
                // Non-express ads are built by FeedADWidget with its own interaction listener. If
                // it returns null, the container is left unchanged.
                val ad = FeedADWidget().getView(
                    activity, feedStyle, flFeedAd, mTTFeedAd,
                    object : TTNativeAd.AdInteractionListener {
                        override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                            printShowInfo(adModel, ADKeys.AD_CLICK, feedStyle)
                        }

                        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                        }

                        override fun onAdShow(ad: TTNativeAd?) {
                            printShowInfo(adModel, ADKeys.AD_SHOW, feedStyle)
                        }
                    }
                )
                // The widget's view is wrapped the same way as the express view. It is first
                // detached from any parent it may already have.
                ad?.let {
                    UIUtils.removeFromParent(it)
                    flFeedAd?.removeAllViews()
                    flFeedAd?.addView(getDecorateView(feedStyle, it))
                }
            }
        }
        // Set for both express and native ads; picking a reason in the dislike dialog clears the
        // container and reports a close, while opening or cancelling it changes nothing.
        mTTFeedAd?.setDislikeCallback(
            activity,
            object : TTAdDislike.DislikeInteractionCallback {
                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    flFeedAd?.removeAllViews()
                    printShowInfo(adModel, ADKeys.AD_FINISH, feedStyle)
                }

                override fun onShow() {
                }

                override fun onCancel() {
                }
            }
        )
    }

    /**
     * 默认触发1-展示2-点击3-关闭
     */
    private fun printShowInfo(adModel: String, event: String, feedStyle: Int) {
        // An event is reported only when the mediation manager, its showEcpm and that entry's
        // slotId are all non-null. Otherwise the event is dropped without a log.
        mTTFeedAd?.mediationManager?.let {
            val showEcpm = it.showEcpm
            showEcpm?.let {
                logEcpmInfo(it)
                showEcpm.slotId?.let {
                    // The viewModels delegate scopes the model to the activity, so repeated events
                    // reuse the same ADReportViewModel.
                    val model: ADReportViewModel by activity.viewModels()
                    // feedStyle 1 maps to the large feed type. Any other style counts as the small
                    // feed.
                    val bannerName = if (feedStyle == 1) {
                        ADKeys.AD_TYPE_FEED_AD
                    } else {
                        ADKeys.AD_TYPE_FEED_AD_SMALL
                    }
                    // When reqBiddingType is 0, the ecpm string is divided by 1000, so "2500" is
                    // reported as "2.5". Other bidding types pass the string through unchanged.
                    val ecpm = if (showEcpm.reqBiddingType == 0) {
                        (showEcpm.ecpm.toDouble() / 1000).toString()
                    } else {
                        showEcpm.ecpm
                    }
                    model.reportAD(
                        showEcpm.slotId,
                        ADKeys.getADType(showEcpm.sdkName),
                        bannerName,
                        event,
                        "", adModel, ecpm
                    )
                }
            }
        }
    }

    private fun getDecorateView(
        feedStyle: Int,
        view: View?
    ): View {
        // A new wrapper is inflated on every call. Style 1 uses the large card layout and any
        // other style uses the banner layout, and each must contain a FrameLayout with the id
        // flFeedAD.
        var binding: ViewDataBinding = if (feedStyle == 1) {
            AddFeedAdLayoutBinding.inflate(LayoutInflater.from(activity), null, false)
        } else {
            AddFeedBannerAdLayoutBinding.inflate(LayoutInflater.from(activity), null, false)
        }
        // The ad view goes into the wrapper's inner frame, and the wrapper root is what the caller
        // adds to its container.
        binding.root.findViewById<FrameLayout>(R.id.flFeedAD).addView(view)
        return binding.root
    }

    private fun logEcpmInfo(ecpmItem: MediationAdEcpmInfo) {
        // Joins every field of the ecpm info into one multi-line string. It is used only for
        // logging and not for reporting.
        val result: String =
            "EcpmInfo: " + "\nSdkName: " + ecpmItem.sdkName + ",\nCustomSdkName: " + ecpmItem.customSdkName + ",\nSlotId: " + ecpmItem.slotId + ",\nEcpm: " + ecpmItem.ecpm + ",\nReqBiddingType: " + ecpmItem.reqBiddingType + ",\nErrorMsg: " + ecpmItem.errorMsg + ",\nRequestId: " + ecpmItem.requestId + ",\nRitType: " + ecpmItem.ritType +
                    ",\nAbTestId: " + ecpmItem.abTestId + ",\nScenarioId: " + ecpmItem.scenarioId + ",\nSegmentId: " + ecpmItem.segmentId + ",\nChannel: " + ecpmItem.channel +
                    ",\nSubChannel: " + ecpmItem.subChannel + ",\ncustomData: " + ecpmItem.customData
        LogUtils.ad(result)
    }
}
