/*
 * View helpers for the screen width in pixels, dp-to-pixel conversion and detaching a view from
 * its parent.
 */
package com.obnenia.lib_ad.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup

object UIUtils {

    fun getScreenWidthInPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density 2.75
     * is 27.5, and 27.5 + 0.5 gives 28.
     */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**从父布局移除，避免重复添加*/
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
