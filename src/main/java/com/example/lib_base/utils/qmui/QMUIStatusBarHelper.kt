/*
 * Status bar helpers: draw content under a transparent bar, switch the icon color for light or
 * dark backgrounds, and read the bar's height.
 */
package com.example.lib_base.utils.qmui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object QMUIStatusBarHelper {

    /** Content drawn under a transparent status bar. */
    fun translucent(activity: Activity) {
        val window = activity.window
        // The translucent flag would add a system scrim, so it is cleared, and the window paints
        // the bar itself in transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            // These layout flags let content extend under the bar; the OR keeps the flags already
            // set.
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark status bar icons, for light backgrounds. */
    fun setStatusBarLightMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /** Light status bar icons, for dark backgrounds. */
    fun setStatusBarDarkMode(activity: Activity) {
        val decor = activity.window.decorView
        // Clears only the light-icon bit and leaves the other visibility flags as they were.
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    fun getStatusbarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the platform has no such dimen resource.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
