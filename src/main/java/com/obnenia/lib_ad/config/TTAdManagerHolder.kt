/*
 * Starts the ad SDK once the user has agreed to the privacy terms, and gives access to its manager
 * and init state. init builds the SDK config, hands it to TTAdSdk.init and then calls
 * TTAdSdk.start. On success it notifies the optional callback and posts true to the app view
 * model's isADManagerInit. get() and isAdInitSuccess only read the SDK's state, so they are meant
 * to be used after init.
 */
package com.obnenia.lib_ad.config

import android.content.Context

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.example.lib_base.getAppViewModel
import com.example.lib_base.utils.data.MMKVUtils
import com.example.lib_base.utils.log.LogUtils
import com.obnenia.lib_ad.R

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
object TTAdManagerHolder {
    private const val TAG = "TTAdManagerHolder"

    /**
     * 请先调用TTAdManagerHolder初始化函数再进行获取
     */
    @JvmStatic
    fun get(): TTAdManager {
        // Returns whatever manager the SDK currently holds; it does not initialise the SDK itself.
        return TTAdSdk.getAdManager()
    }

    /**
     * Read from the SDK on every access, so it reflects the latest start result.
     */
    val isAdInitSuccess: Boolean
        get() = TTAdSdk.isInitSuccess()

    /**
     * 初始化头条SDK
     */
    fun init(context: Context, statusCallback: ((isSuccess: Boolean) -> Unit)? = null) {
        // Without the stored privacy flag this returns before touching the SDK, and statusCallback
        // is never invoked.
        if (MMKVUtils.getBool("IS_AGREE_PRIVACY").not()) return

        // The built config is given to init before start is called, so start runs on this
        // configuration.
        TTAdSdk.init(context, buildConfig(context))
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                statusCallback?.invoke(true)
                // postValue can be called from whatever thread the SDK uses for this callback.
                getAppViewModel().isADManagerInit.postValue(true)
            }

            override fun fail(code: Int, msg: String) {
                // Failure reports false and logs the code and message, but leaves isADManagerInit
                // unchanged.
                statusCallback?.invoke(false)
                LogUtils.ad("init fail:  code = $code msg = $msg")
            }
        })
    }

    private fun buildConfig(context: Context): TTAdConfig {
        // Mediation is switched on, and the MediationConfig it uses comes from mediationConfig().
        return TTAdConfig.Builder()
            .appId("5444623")
            .appName(context.getString(R.string.app_name))
            .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
            .allowShowNotify(true) //是否允许sdk展示通知栏提示
            .debug(false) //可选项--正式上线时必须关闭的
            .useMediation(true)
            .setMediationConfig(mediationConfig())
            .directDownloadNetworkType(4, 3)
            .supportMultiProcess(false)//是否支持多进程，true支持
            .build()
    }

    /**
     * The builder is given no settings, so mediation runs on the builder's defaults.
     */
    private fun mediationConfig(): MediationConfig {
        return MediationConfig.Builder()
            .build()
    }
}
