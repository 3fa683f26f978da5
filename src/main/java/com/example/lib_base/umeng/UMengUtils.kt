package com.example.lib_base.umeng

import com.blankj.utilcode.util.Utils
import com.umeng.commonsdk.UMConfigure

object UMengUtils {

    private const val APP_KEY = "YOUR_UMENG_APP_KEY"
    private const val CHANNEL = "official"

    /** Starts the statistics SDK; called once the user agreed to the privacy policy. */
    fun init() {
        UMConfigure.init(Utils.getApp(), APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
