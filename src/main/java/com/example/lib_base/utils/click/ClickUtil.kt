package com.example.lib_base.utils.click

import android.os.SystemClock

object ClickUtil {

    private const val MIN_CLICK_DELAY_TIME = 1000L
    private var lastClickTime = -MIN_CLICK_DELAY_TIME

    /** False for a click within a second of the last accepted one. */
    fun enableClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime in 0 until MIN_CLICK_DELAY_TIME) return false
        lastClickTime = now
        return true
    }
}
