/*
 * Requests the withdrawal records with an empty POST and posts the response's result to
 * recordData. Every getData call sends a fresh request in its own network scope.
 */
package com.obnenia.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.obnenia.feed.bean.WithDrawRecordModel
import com.obnenia.lib_net.constant.ApiUrls
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class WithDrawRecordViewModel : BaseViewModel() {
    val recordData = MutableLiveData<WithDrawRecordModel.Result>()

    fun getData() {
        scopeNet {
            val data = Post<WithDrawRecordModel>(ApiUrls.WITH_DRAW_RECORD) {}.await()
            recordData.postValue(data.result)
        }
    }
}
