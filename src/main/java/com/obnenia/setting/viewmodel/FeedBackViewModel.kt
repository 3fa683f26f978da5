/*
 * Keeps the list of feedback pictures and submits feedback. The list starts with a single add
 * entry, each picked picture is appended after it, and requestFeedBack sends type, content,
 * contact and image URL, then publishes the whole response.
 */
package com.obnenia.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.example.lib_base.model.FeedBackUpLoadModel
import com.obnenia.lib_net.constant.ApiUrls
import com.obnenia.setting.model.FeedBackModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class FeedBackViewModel : BaseViewModel() {

    /**反馈图片列表，含一个添加按钮*/
    val feedBackList = MutableLiveData<MutableList<FeedBackUpLoadModel>>()

    /**反馈提交结果*/
    val feedBackModel = MutableLiveData<FeedBackModel>()

    fun initFeedBackList() {
        // Set synchronously with value, so this must be called on the main thread.
        feedBackList.value = mutableListOf(FeedBackUpLoadModel(isAdd = true))
    }

    /**压缩后的图片加入列表；页面倒序展示，添加按钮在最后*/
    fun upLoadPic(path: String) {
        // If initFeedBackList was never called, a new list starts with the add entry so that entry
        // is always present. For example, two uploads give [add, pic1, pic2].
        val list = feedBackList.value ?: mutableListOf(FeedBackUpLoadModel(isAdd = true))
        list.add(FeedBackUpLoadModel(pic = path))
        // The same list object is changed and posted again, so observers receive the instance they
        // already hold with one more entry.
        feedBackList.postValue(list)
    }

    fun requestFeedBack(type: String, content: String, contact: String, imgUrl: String) {
        scopeNet {
            feedBackModel.postValue(Post<FeedBackModel>(ApiUrls.FEED_BACK) {
                param("type", type)
                param("content", content)
                param("contact", contact)
                param("img_url", imgUrl)
            }.await())
        }
    }
}
