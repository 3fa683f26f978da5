/*
 * Passes each debug message and its tag straight to the Android debug log.
 */
package com.obnenia.feed.utils

import android.util.Log

object LogUtil {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
