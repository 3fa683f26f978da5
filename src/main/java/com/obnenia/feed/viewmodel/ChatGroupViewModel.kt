/*
 * Fetches the current group red envelope and the feed ad messages with empty POST requests and
 * publishes them as LiveData. Claiming an envelope posts its type and id, hands the result to the
 * caller, then fetches the envelope again so observers see its new state. Each call starts its own
 * network scope.
 */
package com.obnenia.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.example.lib_base.model.chat_group.ChatGroupResultModel
import com.example.lib_base.model.chat_group.MessageLeftADBean
import com.hjq.toast.Toaster
import com.obnenia.feed.bean.FeedMessageModel
import com.obnenia.feed.bean.RedEnvelopeBean
import com.obnenia.feed.bean.RedEnvelopeModel
import com.obnenia.lib_ad.viewmodel.ADViewModel
import com.obnenia.lib_net.constant.ApiUrls

class ChatGroupViewModel : ADViewModel() {

    /**当前群红包*/
    val redEnvelope = MutableLiveData<RedEnvelopeBean?>()

    /**信息流广告消息*/
    val feedMessages = MutableLiveData<MutableList<MessageLeftADBean>>()

    /**
     * Whatever the response holds is posted, including null, so observers of redEnvelope must
     * handle an absent envelope.
     */
    fun getRedEnvelope() {
        scopeNet {
            val data = Post<RedEnvelopeModel>(ApiUrls.RED_PAPER_GROUP_REFRESH_DATA) {}.await()
            redEnvelope.postValue(data.result.redEnvelope)
        }
    }

    fun getFeedMessages() {
        scopeNet {
            val data = Post<FeedMessageModel>(ApiUrls.CHAT_GROUP_GET_FEED_MESSAGE) {}.await()
            // A missing message list is published as an empty mutable list, so observers never
            // receive null here.
            feedMessages.postValue(data.result.msgList ?: mutableListOf())
        }
    }

    /**领取红包, 成功后回调结果并刷新红包状态*/
    fun takeRedEnvelope(type: Int, id: Int, success: (ChatGroupResultModel.Result) -> Unit) {
        scopeNet {
            val data = Post<ChatGroupResultModel>(ApiUrls.CHAT_GROUP_GET_RED_PAPER) {
                param("type", type.toString())
                param("id", id.toString())
            }.await()
            // The callback runs before the refresh starts. If the claim request fails, both are
            // skipped and the error message is shown as a toast. The refresh runs in its own
            // scope, so a failure there is not caught by this catch.
            success(data.result)
            getRedEnvelope()
        }.catch { Toaster.show(it.message) }
    }
}
