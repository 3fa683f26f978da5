/*
 * Robolectric tests of the start flow against a local test server. They cover privacy agreement on
 * first start, ad codes and progress on later starts, the config error path, back presses on the
 * main screen, hot start after time away, and the exit dialog's reward button. JUnit builds a new
 * instance per test, so each test gets its own server, which is stopped afterwards. Time moves
 * only by idling the main looper, except in waitReal, which also sleeps in real time for work done
 * off the main thread.
 */
package com.example.baseapp

import android.os.Looper
import android.view.View
import androidx.navigation.Navigation
import com.example.baseapp.ui.activity.MainActivity
import com.example.baseapp.ui.activity.SplashActivity
import com.example.lib_base.utils.data.MMKVUtils
import com.example.lib_base.utils.user.UserUtils
import com.example.testing.findText
import com.example.testing.idleUntil
import com.example.testing.startServer
import com.obnenia.feed.ui.dialog.ExitDialog
import com.obnenia.feed.ui.dialog.GetRewardDialog
import com.obnenia.lib_ad.utils.ADCodeUtils
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// MainActivity and BaseApplication read System.currentTimeMillis: instrumented so it follows the clock; the Choreographer is paused so the splash's progress animation cannot run the clock ahead.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.example.baseapp.ui.activity.MainActivity", "com.example.lib_base.BaseApplication"])
class SplashMainTest {
    /**
     * Runs as field init, so the server is up and the Choreographer paused before any activity is
     * built.
     */
    private val server = startServer().also { ShadowChoreographer.setPaused(true) }

    @After
    fun stop() = server.stop()

    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup()
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Polls up to 400 times with 25 ms real sleeps, about 10 s in all, running due looper tasks
     * each time. It returns false if done never held, and the assertTrue callers then fail.
     */
    private fun waitReal(done: () -> Boolean) = (1..400).any { Thread.sleep(25); idleFor(0); done() }

    @Test
    fun firstStartAgreeReachesMain() {
        val s = splash()
        idleUntil(5)
        s.window.decorView.findText("同意")!!.performClick()
        // Clicking agree must store the privacy flag at once, before any looper idling.
        assertTrue(MMKVUtils.getBool("IS_AGREE_PRIVACY"))
        assertTrue(idleUntil(200) { shadowOf(s).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
        assertTrue(s.isFinishing)
    }

    @Test
    fun firstStartDisagreeThenExitFinishes() {
        val s = splash()
        idleUntil(5)
        s.window.decorView.findText("不同意")!!.performClick()
        assertFalse(s.isFinishing)
        s.window.decorView.findText("退出应用")!!.performClick()
        assertTrue(s.isFinishing)
        assertFalse(MMKVUtils.getBool("IS_AGREE_PRIVACY"))
    }

    @Test
    fun laterStartStoresCodesCountsUpAndHandsOverAfterSplash() {
        MMKVUtils.put("IS_AGREE_PRIVACY", true)
        val s = splash()
        // The config requests must store a user id, the splash code and the first progress text
        // before the test moves on.
        assertTrue(waitReal { UserUtils.userID.isNotEmpty() && ADCodeUtils.getSplashADCode() == "102000103" && s.mViewModel.progressTips.value != null })
        idleFor(2400)
        // After 2.4 s of looper time the splash must still not have started MainActivity, so the
        // hand-over takes longer than that.
        assertNull(shadowOf(s).peekNextStartedActivity())
        assertEquals("102000104", ADCodeUtils.getRewardVideoADCode())
        assertEquals("102000105", ADCodeUtils.getInterstitialFullADCode(1))
        assertEquals("102000106", ADCodeUtils.getInterstitialFullADCode(2))
        // Reads the number from text such as "努力加载中42%", which gives 42. It must grow between the
        // first read and the hand-over.
        val percent = { Regex("努力加载中(\\d+)%").matchEntire(s.mDatabind.tvProgressTips.text)!!.groupValues[1].toInt() }
        val first = percent()
        assertTrue(idleUntil(200) { shadowOf(s).peekNextStartedActivity() != null })
        assertTrue(percent() > first)
        assertEquals(MainActivity::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
    }

    @Test
    fun configErrorClearsUserThenReachesMainWithNewUser() {
        MMKVUtils.put("IS_AGREE_PRIVACY", true)
        // A stored user id of "123" must be sent with the config request. The server's answer must
        // then clear it, and a new id must exist by the time MainActivity starts.
        UserUtils.userID = "123"
        val s = splash()
        assertTrue(waitReal { UserUtils.userID.isEmpty() })
        assertTrue(server.requests.any { it.path == "Index/wjappConfig" && it.params["user_id"] == "123" })
        assertTrue(idleUntil(200) { shadowOf(s).peekNextStartedActivity() != null })
        assertEquals(MainActivity::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
        assertTrue(UserUtils.userID.isNotEmpty())
    }

    @Test
    fun backPressToastsThenExitDialogFinishes() {
        var m = main().get()
        idleFor(2000)
        val toasts = ShadowToast.shownToastCount()
        // The first press after 2 s shows the finish toast. A second press 2.1 s later shows
        // another toast and opens no dialog, so that gap counts as a new first press.
        m.onBackPressedDispatcher.onBackPressed()
        assertEquals(m.getString(R.string.main_finish), ShadowToast.getTextOfLatestToast())
        idleFor(2100)
        m.onBackPressedDispatcher.onBackPressed()
        assertEquals(toasts + 2, ShadowToast.shownToastCount())
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        idleFor(2000)
        // Pressing again exactly 2 s after the previous press stays within the window and opens
        // ExitDialog instead of a toast.
        m.onBackPressedDispatcher.onBackPressed()
        val d = ShadowDialog.getLatestDialog() as ExitDialog
        assertFalse(m.isFinishing)
        // Confirming the exit dialog finishes the activity.
        d.findViewById<View>(R.id.btn_dialog_confirm)!!.performClick()
        assertTrue(m.isFinishing)
        m = main().get()
        val nav = Navigation.findNavController(m, R.id.hostFragment)
        nav.navigate(R.id.aboutUsFragment)
        idleUntil(3)
        // With another destination on top, back pops to feedMainFragment and neither shows the
        // toast nor finishes.
        m.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.feedMainFragment, nav.currentDestination!!.id)
        assertFalse(m.isFinishing)
    }

    @Test
    fun hotStartOnlyAfterTenSecondsAway() {
        MMKVUtils.put("IS_AGREE_PRIVACY", true)
        // Ads must be on, or no hot splash would be expected.
        ADCodeUtils.setCloseAllAD(false)
        val c = main()
        idleUntil(3)
        // Two returns are made, after 9 s and then 10 s away. Across both, exactly one activity
        // may start, and it must carry IS_HOT_SPLASH.
        for (away in listOf(9_000L, 10_000L)) {
            c.pause().stop()
            idleFor(away)
            c.restart().resume()
            idleUntil(3)
        }
        val i = shadowOf(c.get()).nextStartedActivity
        assertTrue(i.getBooleanExtra("IS_HOT_SPLASH", false))
        assertNull(shadowOf(c.get()).nextStartedActivity)
        val s = Robolectric.buildActivity(SplashActivity::class.java, i).setup().get()
        // The hot splash must finish itself without starting any other activity.
        assertTrue(idleUntil(150) { s.isFinishing })
        assertNull(shadowOf(s).nextStartedActivity)
    }

    @Test
    fun exitDialogWatchButtonPlaysRewardAndShowsRewardDialog() {
        val m = main().get()
        idleFor(2000)
        m.onBackPressedDispatcher.onBackPressed()
        idleFor(1000)
        // Two presses 1 s apart open ExitDialog.
        m.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as ExitDialog).findViewById<View>(com.obnenia.playlet.R.id.watchAdBtn)!!.performClick()
        // The watch button must lead to a Users/randred request and a GetRewardDialog showing
        // 0.30. The main activity keeps running, and showExitDialog ends up false.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is GetRewardDialog })
        assertTrue(server.requests.any { it.path == "Users/randred" })
        assertFalse(m.isFinishing)
        assertEquals("0.30", (ShadowDialog.getLatestDialog() as GetRewardDialog).mDatabind.tvRewardMoney.text)
        assertFalse(UserUtils.showExitDialog)
    }
}

