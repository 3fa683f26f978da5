/*
 * Writes debug-level log messages under the fixed AD tag.
 */
package com.example.lib_base.utils.log

import android.util.Log

object LogUtils {

    fun ad(msg: String) {
        Log.d("AD", msg)
    }
}
