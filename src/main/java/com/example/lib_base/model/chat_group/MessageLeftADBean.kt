package com.example.lib_base.model.chat_group

import android.widget.FrameLayout

/** A feed-ad message of the chat group. */
class MessageLeftADBean(private var hideAD: Boolean? = false, var loadedAD: Boolean = false) {
    /** The frame the item's ad is loaded into; it moves into whichever row shows the item. */
    @Transient var adView: FrameLayout? = null

    fun getHideAD(): Boolean? = hideAD
}
