package com.example.baseapp.viewmodel

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.example.lib_base.model.ADCodeModel
import com.example.lib_base.utils.log.LogUtils
import com.obnenia.lib_ad.utils.ADCodeUtils

class SplashViewModel {


    /**
     * 获取广告代码
     */
    fun getADCode() {
        // If the request throws, none of the codes below are stored.
        scopeNet {
            val data = Post<ADCodeModel>("Index/getAid") {}.await()
            val aidList = data.result.aidList
            LogUtils.ad("${aidList.feedId},${aidList.feedBannerId}")
            // Feed slot 1 takes the feed code and slot 2 the feed banner code.
            ADCodeUtils.setFeedADCode(1, aidList.feedId)
            ADCodeUtils.setFeedADCode(2, aidList.feedBannerId)
            ADCodeUtils.setSplashADCode(aidList.splashId)
            ADCodeUtils.setRewardVideoADCode(aidList.rewardId)
            ADCodeUtils.setInterstitialHalfFullADCode(aidList.cbpId)
            ADCodeUtils.setInterstitialFullADCode(aidList.cqpId)
        }
    }

}
