package com.example.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obnenia.server.AppServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the server replacement and points the app's requests at it. */
fun startServer(): AppServer = AppServer().also {
    System.setProperty("net.host", "http://127.0.0.1:${it.start()}/")
}

/** Runs the main looper (clock moving on) until [done] holds, giving background requests time. */
fun idleUntil(maxSteps: Int = 100, done: () -> Boolean = { false }): Boolean {
    repeat(maxSteps) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

/** The first view below this one that is a TextView showing [text]. */
fun View.findText(text: String): TextView? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}
