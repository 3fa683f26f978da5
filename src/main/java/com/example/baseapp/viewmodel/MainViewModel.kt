/*
 * Fetches the exit reward amount and posts it to observers.
 */
package com.example.baseapp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.example.baseapp.model.ExitRewardModel
import com.obnenia.lib_ad.viewmodel.ADViewModel
import com.obnenia.lib_net.constant.ApiUrls

class MainViewModel : ADViewModel() {

    /**退出挽留奖励*/
    val exitRewardResult = MutableLiveData<ExitRewardModel.Result>()

    fun getExitReward() {
        scopeNet {
            // Uses postValue because this runs in a coroutine scope; if the request fails, await
            // throws and nothing is posted.
            exitRewardResult.postValue(Post<ExitRewardModel>(ApiUrls.EXIT_REWARD) {}.await().result)
        }
    }
}
