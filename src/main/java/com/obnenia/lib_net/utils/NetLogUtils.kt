/*
 * Writes network debug messages to the Android log under one fixed tag.
 */
package com.obnenia.lib_net.utils

import android.util.Log

object NetLogUtils {
    private const val TAG = "NetLog"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}
