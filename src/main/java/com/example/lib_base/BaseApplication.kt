/*
 * Application entry point. It sets up shared libraries and networking, creates the global
 * AppViewModel, and tracks moves between foreground and background. A counter of started
 * activities detects when the app leaves and when it returns. Going to background stores the stop
 * time. Returning after a real background trip stores the resume time in MMKV under the ad keys
 * and signals isAppOnResume.
 */
package com.example.lib_base

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.drake.net.NetConfig
import com.drake.net.setRequestInterceptor
import com.example.lib_base.utils.data.MMKVUtils
import com.hjq.toast.Toaster
import com.obnenia.lib_ad.constant.ADKeys
import com.obnenia.lib_net.constant.ApiUrls
import com.obnenia.lib_net.interceptor.DecodeInterceptor
import com.obnenia.lib_net.interceptor.EncryptInterceptor
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.tencent.mmkv.MMKV

/**
 * Accessor callable from Java for the same global instance.
 */
fun getAppViewModel(): AppViewModel = appViewModel

open class BaseApplication : Application() {

    /** Activities started and not yet stopped; 0 means the app is in the background. */
    private var startedCount = 0
    /**
     * Set only after a real trip to the background, so the first activity start of the process
     * does not count as a return.
     */
    private var wentBackground = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Created before any other setup, since the lifecycle callbacks below post to it.
        appViewModelInstance = AppViewModel()
        Utils.init(this)
        MMKV.initialize(this)
        Toaster.init(this)
        Logger.addLogAdapter(AndroidLogAdapter())
        NetConfig.initialize(ApiUrls.netUrl, this) {
            addInterceptor(DecodeInterceptor())
            setRequestInterceptor(EncryptInterceptor())
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // Post-increment compares the old count, so only a change from 0 to 1 counts as a
                // return. Example: the last activity stops (count 0), then one starts, and the
                // signal fires.
                if (startedCount++ == 0 && wentBackground) {
                    MMKVUtils.put(ADKeys.ON_RESUME_TIMESTAMP, System.currentTimeMillis())
                    appViewModel.isAppOnResume.postValue(true)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Pre-decrement compares the new count. A configuration change is excluded, so a
                // rotation of the only activity does not mark a background trip.
                if (--startedCount == 0 && !activity.isChangingConfigurations) {
                    wentBackground = true
                    MMKVUtils.put(ADKeys.ON_STOP_TIMESTAMP, System.currentTimeMillis())
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        lateinit var instance: BaseApplication
        lateinit var appViewModelInstance: AppViewModel

        /**
         * JvmStatic lets Java call it without Companion; the result comes from the debuggable flag
         * in the manifest.
         */
        @JvmStatic
        fun isDebug(): Boolean = instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
