/*
 * Response shapes for the chat group's current red envelope and its feed messages; both inner
 * values may be null.
 */
package com.obnenia.feed.bean

import com.example.lib_base.model.chat_group.MessageLeftADBean

/** 群红包 (status 0 可领取, 1 已领取) */
data class RedEnvelopeBean(val id: Int = 0, val money: String = "", val status: Int = 1)

class RedEnvelopeModel(val result: Result) {
    class Result(val redEnvelope: RedEnvelopeBean?)
}

class FeedMessageModel(val result: Result) {
    class Result(val msgList: MutableList<MessageLeftADBean>?)
}
