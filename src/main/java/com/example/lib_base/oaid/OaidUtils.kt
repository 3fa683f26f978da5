package com.example.lib_base.oaid

import android.annotation.SuppressLint
import android.provider.Settings
import com.blankj.utilcode.util.Utils
import com.example.lib_base.utils.data.MMKVUtils

object OaidUtils {

    /** Keeps the device id; the OAID SDK is not used, so it is the Android id. */
    @SuppressLint("HardwareIds")
    fun init() {
        MMKVUtils.put("OAID", Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID))
    }
}
