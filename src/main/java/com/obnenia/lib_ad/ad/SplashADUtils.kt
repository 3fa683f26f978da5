/*
 * Loads a splash ad and places its view in a container supplied by the caller. cacheSplashAd may
 * load ahead of time. showSplashAd stores the activity, container and callback, arms a main-thread
 * timeout, then either shows the cached ad or starts a load. Rendering success shows the ad only
 * if a callback is waiting, and otherwise keeps it for the next call. Every outcome goes through
 * result, which hands out the stored callback and clears it together with the timeout. Show, click
 * and close events are reported through the activity's ADReportViewModel.
 */
package com.obnenia.lib_ad.ad

import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.example.lib_base.utils.log.LogUtils
import com.obnenia.lib_ad.config.TTAdManagerHolder
import com.obnenia.lib_ad.constant.ADKeys
import com.obnenia.lib_ad.model.SplashADModel
import com.obnenia.lib_ad.utils.ADCodeUtils
import com.obnenia.lib_ad.utils.UIUtils
import com.obnenia.lib_ad.viewmodel.ADReportViewModel

/**
 * 开屏广告：结束返回1，失败或超时返回-1，每次展示只返回一次
 */
class SplashADUtils {
    private var splashAd: CSJSplashAd? = null
    /**
     * Stops a second load from starting while one is in flight. Rendering success or any failure
     * clears it.
     */
    private var isLoading = false
    private var activity: FragmentActivity? = null
    private var container: FrameLayout? = null
    private var adModel = ""
    /**
     * Set by showSplashAd and cleared by result or destroy. Rendering success checks it to decide
     * between showing now and keeping the ad cached.
     */
    private var callback: ((SplashADModel) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * If this fires before the ad closes, the caller gets -1, and any later close or failure finds
     * no callback.
     */
    private val timeOut = Runnable {
        LogUtils.ad("SplashAD time out")
        result(-1)
    }

    private val isClose: Boolean
        get() = ADCodeUtils.isCloseAllAD || ADCodeUtils.isCloseSplashAD

    /**预加载开屏广告*/
    fun cacheSplashAd(activity: FragmentActivity) {
        // Skipped while ads are off or an ad is already cached. load also returns early while
        // another load is running.
        if (!isClose && splashAd == null) load(activity)
    }

    fun showSplashAd(activity: FragmentActivity, adModel: String, container: FrameLayout, callback: (SplashADModel) -> Unit) {
        this.activity = activity
        this.adModel = adModel
        this.container = container
        this.callback = callback
        // With ads off, the caller gets 1 right away and no timeout is armed.
        if (isClose) {
            result(1)
            return
        }
        // Removing first keeps a single pending timeout when showSplashAd is called again before
        // an answer.
        handler.removeCallbacks(timeOut)
        handler.postDelayed(timeOut, ADKeys.SPLASH_AD_TIME_OUT.toLong())
        // A cached ad is shown at once. Otherwise a load starts, or the load already running shows
        // the ad on render success, because the callback is now set.
        if (splashAd != null) show() else load(activity)
    }

    private fun load(activity: FragmentActivity) {
        if (isLoading) return
        isLoading = true
        // Asks for an image as large as the screen's pixel width and height, with bid notification
        // on.
        val adSlot = AdSlot.Builder()
            .setCodeId(ADCodeUtils.getSplashADCode())
            .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), activity.resources.displayMetrics.heightPixels)
            .setMediationAdSlot(MediationAdSlot.Builder().setBidNotify(true).build())
            .build()
        TTAdManagerHolder.get().createAdNative(activity).loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            // Nothing is kept at load success. The ad is stored only once it has rendered.
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
            }

            override fun onSplashLoadFail(error: CSJAdError?) {
                fail(error)
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                isLoading = false
                splashAd = ad
                // During a preload with no waiting show, the ad stays cached for the next
                // showSplashAd.
                if (callback != null) show()
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                fail(error)
            }
        }, ADKeys.SPLASH_AD_TIME_OUT)
    }

    /**
     * Load and render failures both end here. With no waiting callback, as in a preload, only the
     * flag reset and the log take effect.
     */
    private fun fail(error: CSJAdError?) {
        isLoading = false
        LogUtils.ad("SplashAD fail code = ${error?.code} msg = ${error?.msg}")
        result(-1)
    }

    private fun show() {
        val ad = splashAd ?: return
        // Cleared before showing, so a shown ad is never shown again and the next show needs a
        // fresh load.
        splashAd = null
        ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(p0: CSJSplashAd?) {
                printShowInfo(ad, ADKeys.AD_SHOW)
            }

            override fun onSplashAdClick(p0: CSJSplashAd?) {
                printShowInfo(ad, ADKeys.AD_CLICK)
            }

            override fun onSplashAdClose(p0: CSJSplashAd?, closeType: Int) {
                printShowInfo(ad, ADKeys.AD_FINISH)
                result(1)
            }
        })
        // Detaches the splash view first, because ViewGroup.addView throws for a child that still
        // has a parent.
        UIUtils.removeFromParent(ad.splashView)
        container?.removeAllViews()
        container?.addView(ad.splashView)
    }

    private fun result(status: Int) {
        // Taking and clearing the callback first makes any later call return early, such as a
        // close after the timeout. This is what limits each show to one answer.
        val cb = callback ?: return
        callback = null
        handler.removeCallbacks(timeOut)
        cb(SplashADModel(adModel, status))
    }

    private fun printShowInfo(ad: CSJSplashAd, event: String) {
        // No report is sent once destroy has cleared the activity.
        val activity = activity ?: return
        val info = ad.mediationManager?.showEcpm ?: return
        val slotId = info.slotId ?: return
        // Same conversion as for rewarded video: with bidding type 0, "2500" becomes "2.5".
        val ecpm = if (info.reqBiddingType == 0) (info.ecpm.toDouble() / 1000).toString() else info.ecpm
        val adViewModel by activity.viewModels<ADReportViewModel>()
        adViewModel.reportAD(slotId, ADKeys.getADType(info.sdkName), ADKeys.AD_TYPE_SPLASH, event, "", adModel, ecpm)
    }

    /**
     * Cancels the pending timeout and drops the callback, so a later close or failure reports
     * nothing. The cached ad, activity and container are released as well.
     */
    fun destroy() {
        handler.removeCallbacks(timeOut)
        callback = null
        splashAd = null
        activity = null
        container = null
    }
}
