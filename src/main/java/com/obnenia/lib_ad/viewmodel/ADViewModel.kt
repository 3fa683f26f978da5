/*
 * Connects the ad helper classes to LiveData for the UI. Each show method starts an ad and turns
 * the helper's status callback into posted values that observers read. Reward and full-screen
 * results follow one pattern: error and neutral statuses are forwarded as they are, and a success
 * becomes a short success-then-reset pulse. Splash ads go through one lazily created helper held
 * by the view model, so cacheSplash and showSplash act on the same instance until destroySplash
 * drops it.
 */
package com.obnenia.lib_ad.viewmodel

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obnenia.lib_ad.ad.InterstitialFullADUtils
import com.obnenia.lib_ad.ad.RewardVideoADUtils
import com.obnenia.lib_ad.ad.SplashADUtils
import com.obnenia.lib_ad.model.FullVideoModel
import com.obnenia.lib_ad.model.RewardVideoModel
import com.obnenia.lib_ad.model.SplashADModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

open class ADViewModel : BaseViewModel() {
    /**是否展示广告*/
    val isShowAD= MutableLiveData(false)

    /**激励视频数据*/
    val rewardVideoData = MutableLiveData<RewardVideoModel>()

    /**插屏全屏视频数据*/
    val fullVideoData = MutableLiveData<FullVideoModel>()

    /**开屏广告数据*/
    val splashADData = MutableLiveData<SplashADModel>()

    /**全屏广告是否展示完成*/
    val isShowedFullAD = MutableLiveData(false)

    /**开屏广告实例对象*/
    private var splashADUtils: SplashADUtils? = null

    /**展示激励视频
     * adModel 自定义用来区分Video
     * 激励视频返回：0->victor 1->success -1->error*/
    fun showReward(activity: FragmentActivity, adModel: String) {
        RewardVideoADUtils.getInstance(activity).showRewardVideoAd(adModel) {
            // Statuses other than -1, 0 and 1 fall through with nothing posted.
            when (it.status) {
                -1 -> rewardVideoData.postValue(it)
                0 -> rewardVideoData.postValue(it)
                1 -> rewardSuccess(it.adType, it.ecpm)
            }
        }
    }

    /**激励视频完成后，发送success成功标志，延迟后发送重置标志*/
    private fun rewardSuccess(adModel: String, ecpm: String) {
        rewardVideoData.postValue(RewardVideoModel(adModel, 1,ecpm))
        viewModelScope.launch {
            // The 100 ms gap lets the success value be dispatched before the reset replaces it,
            // since postValue keeps only the latest pending value. The reset also means a newly
            // attached observer receives status 0 rather than a stale success.
            delay(100)
            rewardVideoData.postValue(RewardVideoModel(adModel, 0,"0.0"))
        }
    }

    /**展示全屏视频
     * adModel 自定义用来区分Video
     * adStyle 广告样式*/
    fun showFull(activity: FragmentActivity, adModel: String,adStyle:Int = 2) {
        InterstitialFullADUtils.getInstance(activity).showInterstitialFullAd(adModel,adStyle) {
            when (it.status) {
                -1 -> fullVideoData.postValue(it)
                0 -> fullVideoData.postValue(it)
                1 -> fullSuccess(it.adType)
            }
        }
    }

    /**全屏视频完成后，发送success成功标志，延迟后发送重置标志*/
    private fun fullSuccess(adModel: String) {
        fullVideoData.postValue(FullVideoModel(adModel, 1))
        viewModelScope.launch {
            delay(100)
            fullVideoData.postValue(FullVideoModel(adModel, 0))
        }
    }

    /**缓存开屏广告*/
    fun cacheSplash(activity:FragmentActivity) {
        if (splashADUtils == null)
            splashADUtils = SplashADUtils()
        splashADUtils?.cacheSplashAd(activity)
    }

    /**展示开屏广告,并监听返回*/
    fun showSplash(activity: FragmentActivity,adModel:String,frameLayout: FrameLayout) {
        if (splashADUtils == null)
            splashADUtils = SplashADUtils()
        splashADUtils?.showSplashAd(activity,adModel,frameLayout){
            splashADData.postValue(it)
        }
    }

    /**销毁开屏广告*/
    fun destroySplash() {
        // Clearing the reference makes the next cache or show call build a fresh helper, so
        // anything cached in the old one is not reused.
        splashADUtils?.destroy()
        splashADUtils = null
    }
}
