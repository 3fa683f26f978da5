/*
 * Requests the feed settings with an empty POST and posts the response's result to settingData.
 * Each getData call issues a new request in its own network scope.
 */
package com.obnenia.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.obnenia.feed.bean.FeedSettingModel
import com.obnenia.lib_net.constant.ApiUrls
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class FeedSettingViewModel : BaseViewModel() {
    val settingData = MutableLiveData<FeedSettingModel.Result>()

    fun getData() {
        scopeNet {
            val data = Post<FeedSettingModel>(ApiUrls.FEED_SETTING) {}.await()
            settingData.postValue(data.result)
        }
    }
}
