package com.example.lib_base.model.chat_group

/** A feed-ad message of the chat group. */
class MessageLeftADBean(private var hideAD: Boolean? = false, var loadedAD: Boolean = false) {
    fun getHideAD(): Boolean? = hideAD
}
