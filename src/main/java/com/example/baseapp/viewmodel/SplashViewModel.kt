/*
 * Fetches startup data for the splash screen over HTTP and passes the results on: ad unit codes
 * and ad switches go into ADCodeUtils, the app config goes to the shared appViewModel, and privacy
 * links go to privacyUrl. Each method starts its own scopeNet coroutine, so the three requests run
 * on their own with no set order. Only getAppConfig reports failure, through appConfigFail.
 * progressTips is never written here.
 */
package com.example.baseapp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.example.baseapp.model.PrivacyUrlModel
import com.example.lib_base.appViewModel
import com.example.lib_base.model.ADCodeModel
import com.example.lib_base.model.AppConfigModel
import com.example.lib_base.utils.log.LogUtils
import com.example.lib_base.utils.user.UserUtils
import com.obnenia.lib_ad.utils.ADCodeUtils
import com.obnenia.lib_ad.viewmodel.ADViewModel
import com.obnenia.lib_net.constant.ApiUrls

class SplashViewModel : ADViewModel() {

    /**加载进度文字*/
    val progressTips = MutableLiveData<String>()

    /**配置获取失败信息*/
    val appConfigFail = MutableLiveData<String>()

    /**隐私政策、用户协议地址*/
    val privacyUrl = MutableLiveData<PrivacyUrlModel.Result>()

    /**
     * 获取广告代码
     */
    fun getADCode() {
        scopeNet {
            // The body is empty because no parameters are sent. If await throws, none of the
            // setters below run, so the earlier ad codes stay in place.
            val data = Post<ADCodeModel>(ApiUrls.AD_CODE) {}.await()
            val aidList = data.result.aidList
            LogUtils.ad("${aidList.feedId},${aidList.feedBannerId}")
            ADCodeUtils.setFeedADCode(1, aidList.feedId)
            ADCodeUtils.setFeedADCode(2, aidList.feedBannerId)
            ADCodeUtils.setSplashADCode(aidList.splashId)
            ADCodeUtils.setRewardVideoADCode(aidList.rewardId)
            ADCodeUtils.setInterstitialHalfFullADCode(aidList.cbpId)
            ADCodeUtils.setInterstitialFullADCode(aidList.cqpId)
        }
    }

    /**
     * 获取应用配置
     */
    fun getAppConfig() {
        scopeNet {
            // The request carries the user ID that is stored now. The ID in the response then
            // overwrites it, so a first launch can get its ID from the server.
            val model = Post<AppConfigModel>(ApiUrls.APP_CONFIG) {
                param("user_id", UserUtils.userID)
            }.await()
            val result = model.result
            UserUtils.userID = result.userId
            ADCodeUtils.setCloseAllAD(result.isCloseAllAD)
            ADCodeUtils.setCloseSplashAD(result.isCloseSplashAD)
            ADCodeUtils.setCloseRewardAD(result.isCloseRewardAD)
            ADCodeUtils.setCloseFullAD(result.isCloseFullAD)
            ADCodeUtils.setCloseFeedAD(result.isCloseFeedAD)
            ADCodeUtils.setCloseBannerAD(result.isCloseBannerAD)
            // postValue is used because it is safe to call from any thread; observers get the
            // model later, on the main thread.
            appViewModel.appConfigModel.postValue(model)
        }.catch {
            // An exception with no message posts an empty string, so observers still learn that
            // the request failed.
            appConfigFail.postValue(it.message ?: "")
        }
    }

    /**
     * 获取隐私政策、用户协议地址
     */
    fun getPrivacyUrl() {
        scopeNet {
            // The request has no catch, so a failed request posts nothing and privacyUrl keeps its
            // old value.
            privacyUrl.postValue(Post<PrivacyUrlModel>(ApiUrls.PRIVACY_URL) {}.await().result)
        }
    }

}
