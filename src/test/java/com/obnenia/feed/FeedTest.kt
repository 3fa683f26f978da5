/*
 * Exercises the feed module's chat group, withdraw and settings screens in a MainActivity under
 * Robolectric. The local server replacement answers requests and records them for checks. Each
 * test gets a fresh server and activity from the property initializers, since JUnit builds a new
 * instance per test, and stop() shuts the server afterwards. Screens are reached through the host
 * fragment's navigation controller and read through its primary navigation fragment. Dialogs are
 * shown straight from code, and their views are found from the activity's content view.
 */
package com.obnenia.feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.example.baseapp.ui.activity.MainActivity
import com.example.lib_base.appViewModel
import com.example.lib_base.model.chat_group.MessageLeftADBean
import com.example.lib_base.web.WebActivity
import com.example.testing.findText
import com.example.testing.idleUntil
import com.example.testing.startServer
import com.obnenia.feed.bean.WithDrawRecordModel
import com.obnenia.feed.ui.dialog.AddWithDrawNumDialog
import com.obnenia.feed.ui.dialog.AutoTurnRewardDialog
import com.obnenia.feed.ui.dialog.CaptchaCodeDialog
import com.obnenia.feed.ui.dialog.ChatGroupResultDialog
import com.obnenia.feed.ui.dialog.UnlockDramaDialog
import com.obnenia.feed.ui.dialog.WithDrawDialog
import com.obnenia.feed.ui.fragment.chat.ChatGroupFragment
import com.obnenia.feed.ui.fragment.chat.ChatGroupResultFragment
import com.obnenia.feed.ui.fragment.setting.WithDrawRecordFragment
import com.obnenia.lib_ad.utils.ADCodeUtils
import com.obnenia.playlet.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedTest {
    /**
     * Started before the activity is built, so the request host already points at it.
     */
    private val server = startServer()
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Read on each access; click() and the text lookups search from here.
     */
    private val content get() = main.findViewById<ViewGroup>(android.R.id.content)
    private val page: Fragment?
        get() = main.supportFragmentManager.findFragmentById(R.id.hostFragment)!!.childFragmentManager.primaryNavigationFragment

    @After
    fun stop() = server.stop()

    private fun open(id: Int): Fragment {
        Navigation.findNavController(main, R.id.hostFragment).navigate(id)
        // Five idle steps let the new destination's fragment become the primary navigation
        // fragment before it is read.
        idleUntil(5)
        return page!!
    }

    private fun click(id: Int) = content.findViewById<View>(id).performClick()

    @Test
    fun envelopeTapShowsAdEachTimeAndTakesOnlyTakeable() {
        val f = open(R.id.chatGroupFragment) as ChatGroupFragment
        // Waits for the envelope data to load before any tap, since the tap works on it.
        idleUntil { f.mRedEnvelopeBean != null }
        val ads = mutableListOf<String>()
        // Collects the ad type of each full video result with status 1, so the list counts ads
        // shown over the whole test.
        f.mViewModel.fullVideoData.observeForever { if (it.status == 1) ads += it.adType }
        val envelope = f.requireView().findViewById<View>(R.id.llRedEnvelope)
        envelope.performClick()
        assertTrue(idleUntil { content.findText("+0.05") != null })
        assertNotNull(content.findText("1.25"))
        val lottie = content.findViewById<LottieAnimationView>(R.id.ivAnimator)
        idleUntil { lottie.composition != null }
        // Reports the animation view as visible once its composition has loaded; the test then
        // waits for the envelope to be marked taken, with status 1.
        lottie.onVisibilityAggregated(true)
        idleUntil { f.mRedEnvelopeBean?.status == 1 }
        // A second tap on an envelope already taken goes to the result page instead of taking it
        // again.
        envelope.performClick()
        assertTrue(idleUntil { page is ChatGroupResultFragment })
        val v = page!!.requireView()
        assertTrue(idleUntil { v.findText("0.08元") != null })
        listOf("恭喜获得", "红包群主的红包", "0.05", "1.25", "小林").forEach { assertNotNull(it, v.findText(it)) }
        // Both taps showed an ad of the same type, while only one take request reached the server.
        assertEquals(listOf("聊天群小额红包", "聊天群小额红包"), ads)
        assertEquals(1, server.requests.count { it.path == "Gift/ddhlLingquHongBao" })
    }

    @Test
    fun adRowHidesByFlagAndLoadsItsAdOnce() {
        ADCodeUtils.setCloseAllAD(false)
        val f = open(R.id.chatGroupFragment) as ChatGroupFragment
        // Counts the server's ad reports for the chat message ad place; it is reread on each call.
        val reports = { server.adReports.count { it["ad_model"] == "聊天群消息" } }
        // Opening the chat screen alone yields two reports.
        assertTrue(idleUntil { reports() == 2 })
        val (hidden, ad) = MessageLeftADBean(hideAD = true) to MessageLeftADBean()
        // One row flagged hideAD and one plain ad row add two more reports, four in all.
        f.mViewModel.feedMessages.value = mutableListOf(hidden, ad)
        assertTrue(idleUntil { reports() == 4 })
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rvChat)
        val adIn = { i: Int -> rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<ViewGroup>(R.id.flAdContainer).getChildAt(0) }
        val adView = adIn(1)
        // Swapping the order must reuse both rows' ads: no new report, the hidden row now at 1 is
        // GONE, and the same ad view now sits inside row 0.
        f.mViewModel.feedMessages.value = mutableListOf(ad, hidden)
        idleUntil(20)
        assertEquals(4, reports())
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1)!!.itemView.visibility)
        val shown = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, shown.visibility)
        assertSame(adView, adIn(0))
        assertNotNull(shown.findText("广告"))
    }

    @Test
    fun withdrawAndProgressDialogs() {
        var pay = 0
        // With an amount of 0.05 the WeChat option is hidden, and confirming reports 2.
        WithDrawDialog(main, 0.05) { pay = it }.show()
        assertEquals(View.GONE, content.findViewById<View>(R.id.llWechat).visibility)
        click(R.id.llConfirm)
        assertEquals(2, pay)
        WithDrawDialog(main, 0.5) { pay = it }.show()
        // Choosing one option and then the other keeps the last choice, which reports 1.
        click(R.id.llALiPay)
        click(R.id.llWechat)
        click(R.id.llConfirm)
        assertEquals(1, pay)
        AddWithDrawNumDialog(main, 3, 8) {}.show()
        // 3 of 8 is 37.5 percent; the expected 37 means the fraction is cut, not rounded.
        assertEquals(37, content.findViewById<ProgressBar>(R.id.progressBar).progress)
        assertEquals("3/8", content.findViewById<TextView>(R.id.tvProgress).text.toString())
        val left = AutoTurnRewardDialog(main, 3.5, 10, "0.30").apply { show() }
        // 3.5 of a 10 target leaves 6.50, shown with two decimals, and the bottom progress stays
        // visible.
        assertEquals("6.50", left.mDatabind.withdrawalStartTv.text.toString())
        assertEquals(View.VISIBLE, left.mDatabind.bottomProgressLayout.visibility)
        val reached = AutoTurnRewardDialog(main, 10.0, 10, "0.30").apply { show() }
        // Once the amount reaches the target, the progress layout becomes INVISIBLE.
        assertEquals(View.INVISIBLE, reached.mDatabind.bottomProgressLayout.visibility)
        // Ads have to be allowed for the unlock dialog to put an ad view in its container.
        ADCodeUtils.setCloseAllAD(false)
        var unlocked = false
        val unlock = UnlockDramaDialog(main).apply { setCommonBtnClickListener { unlocked = true }; show() }
        assertTrue(idleUntil { unlock.mDatabind.adContainer.childCount > 0 })
        unlock.mDatabind.btnDialogConfirm.performClick()
        // Confirm both runs the listener and dismisses the dialog.
        assertTrue(unlocked && !unlock.isShowing)
    }

    @Test
    fun resultDialogMoreAndCaptchaBlankCode() {
        // The money is read from the JSON string and shown with a plus sign.
        ChatGroupResultDialog(main, """{"hongbaoMoney":"0.05"}""") {}.show()
        assertNotNull(content.findText("+0.05"))
        click(R.id.llMore)
        // The More button sets the main tab request to 2.
        assertEquals(2, appViewModel.intentToMainTab.value)
        var code: String? = null
        CaptchaCodeDialog(main, "about:blank") { code = it }.show()
        // Two seconds of looper time let the captcha dialog's web content settle before refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        click(R.id.tvRefresh)
        // Refresh leaves exactly one view in the web frame, so it replaces rather than adds.
        assertEquals(1, content.findViewById<ViewGroup>(R.id.flWeb).childCount)
        content.findViewById<EditText>(R.id.etInput).setText("  ")
        // Whitespace-only input counts as empty: a toast shows and the callback is not run.
        click(R.id.tvConfirm)
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        assertNull(code)
        content.findViewById<EditText>(R.id.etInput).setText("4821")
        click(R.id.tvConfirm)
        assertEquals("4821", code)
        // A valid code is passed on as typed and the dialog is gone, so its confirm button is no
        // longer found.
        assertNull(content.findViewById<View>(R.id.tvConfirm))
    }

    @Test
    fun feedSettingsRouteByItemId() {
        val nav = Navigation.findNavController(main, R.id.hostFragment)
        open(R.id.feedSettingFragment)
        // Waits for the row text, taps it and checks the destination; pages that navigate away are
        // left with navigateUp, so the next tap starts from settings again.
        fun tap(text: String, dest: Int) {
            assertTrue(idleUntil { content.findText(text) != null })
            content.findText(text)!!.performClick()
            idleUntil(6)
            assertEquals(dest, nav.currentDestination!!.id)
            if (dest != R.id.feedSettingFragment) nav.navigateUp()
            idleUntil(6)
        }
        tap("注销账号", R.id.logoutFragment)
        tap("关于我们", R.id.aboutUsFragment)
        // The privacy policy row stays on settings and starts WebActivity instead, checked next.
        tap("隐私政策", R.id.feedSettingFragment)
        assertEquals(WebActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tap("提现记录", R.id.withDrawRecordFragment)
    }

    @Test
    fun withdrawRecordsListOrEmptyView() {
        val f = open(R.id.withDrawRecordFragment) as WithDrawRecordFragment
        assertTrue(idleUntil { content.findText("提现0.30元") != null })
        // Posting an empty result must swap the list for the empty view text and drop the old
        // record.
        f.mViewModel.recordData.value = WithDrawRecordModel.Result(mutableListOf())
        assertTrue(idleUntil { content.findText("暂无记录") != null })
        assertNull(content.findText("提现0.30元"))
    }
}
