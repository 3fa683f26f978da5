package com.example.baseapp

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.baseapp.ui.activity.MainActivity
import com.example.baseapp.ui.activity.SplashActivity
import com.example.testing.findText
import com.example.testing.idleUntil
import com.example.testing.startServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start (not a test): runs the server replacement, starts SplashActivity as a user's first
 * start, agrees in the privacy dialog, lets the splash hand over and prints what the main screen
 * shows. Run with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = startServer()
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            idleUntil(5)
            splash.window.decorView.findText("同意")!!.performClick()
            var next: android.content.Intent? = null
            idleUntil(200) { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            idleUntil(20)
            println("== main screen ==")
            main.window.decorView.shownTexts().forEach { println(it) }
        } finally {
            server.stop()
        }
    }

    private fun View.shownTexts(): List<String> = when {
        !isShown || !getGlobalVisibleRect(Rect()) -> emptyList()
        this is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotBlank() })
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        else -> emptyList()
    }
}
