/*
 * Robolectric tests for shared base code: dialog buttons, binding adapters and the single-click
 * guard, the Base64 bitmap round trip, MMKV defaults and the phone number check. Time advances
 * only by idling the main looper.
 */
package com.example.lib_base

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.lib_base.base.BaseDialog
import com.example.lib_base.binding.ViewBinding
import com.example.lib_base.camera.CompressedUtils
import com.example.lib_base.utils.calculate.RegexUtils
import com.example.lib_base.utils.data.MMKVUtils
import com.obnenia.feed.ui.dialog.ExitDialog
import com.obnenia.feed.ui.dialog.GetRewardDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LibBaseTest {
    /**
     * Built as a field, so each test method gets a fresh resumed activity to use as the context
     * for its dialogs and views.
     */
    private val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * With the default 0, only tasks already due are run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun dialogSharedButtons() {
        var shownAtOk: Boolean? = null
        lateinit var reward: GetRewardDialog
        // The confirm callback records isShowing when it runs, which proves the callback comes
        // before the dialog dismisses itself.
        reward = GetRewardDialog(act, "0.30", "0", false) { shownAtOk = reward.isShowing }
        reward.showDialog()
        idle()
        reward.findViewById<View>(R.id.btn_dialog_confirm)!!.performClick()
        assertEquals(true, shownAtOk)
        assertFalse(reward.isShowing)

        val calls = mutableListOf<String>()
        val exit = ExitDialog(act) {}
        exit.setCommonBtnClickListener(object : BaseDialog.BtnClickListener {
            override fun okBtn() { calls += "ok" }
            override fun closeBtn() { calls += "close" }
        })
        // With auto-dismiss off, both buttons reach the shared listener in click order and the
        // dialog stays open.
        exit.setIsAutoClickDismiss(false)
        exit.showDialog()
        idle()
        exit.findViewById<View>(R.id.btn_dialog_close)!!.performClick()
        exit.findViewById<View>(R.id.btn_dialog_confirm)!!.performClick()
        assertEquals(listOf("close", "ok"), calls)
        assertTrue(exit.isShowing)
    }

    @Test
    fun bindingAdapters() = with(ViewBinding) {
        val v = View(act)
        visibleGone(v, false); assertEquals(View.GONE, v.visibility)
        visibleInvisible(v, false); assertEquals(View.INVISIBLE, v.visibility)
        visibleGone(v, true); assertEquals(View.VISIBLE, v.visibility)

        val inCl = View(act).also { ConstraintLayout(act).addView(it) }
        setConstraintDimensionRatio(inCl, "16:9")
        assertEquals("16:9", (inCl.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)
        val inFl = View(act).also { FrameLayout(act).addView(it) }
        setConstraintDimensionRatio(inFl, "16:9")
        // A view inside a FrameLayout is not given constraint layout params by the ratio adapter.
        assertFalse(inFl.layoutParams is ConstraintLayout.LayoutParams)

        val clicks = mutableListOf<String>()
        val a = View(act).apply { onSingleClick { clicks += "a" } }
        val b = View(act).apply { onSingleClick { clicks += "b" } }
        // Passing false as the second argument gives this view clicks that the shared guard below
        // does not block.
        val own = View(act).apply { onSingleClick(null, false) { clicks += "own" } }
        idle(1000)
        a.performClick(); b.performClick(); own.performClick()
        idle(700); a.performClick()
        idle(100); b.performClick()
        // After a's click, b at once and a 700 ms later are both dropped, while b 800 ms after a's
        // click is accepted. Dropped clicks therefore do not restart the window.
        assertEquals(listOf("a", "own", "b"), clicks)
    }

    @Test
    fun compressedBase64() {
        // A 4 by 3 bitmap must survive the Base64 round trip with its width intact. An empty
        // string and non-Base64 text must both give null rather than throw.
        val text = CompressedUtils.bitmapToBase64(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888))
        assertEquals(4, CompressedUtils.base64ToBitmap(text)!!.width)
        assertNull(CompressedUtils.base64ToBitmap(""))
        assertNull(CompressedUtils.base64ToBitmap("@@not base64@@"))
    }

    @Test
    fun mmkvDefaultsAndPhone() {
        // Missing keys read as false, 0, 0L and an empty string.
        assertEquals(false, MMKVUtils.getBool("none"))
        assertEquals(0, MMKVUtils.getInt("none"))
        assertEquals(0L, MMKVUtils.getLong("none"))
        assertEquals("", MMKVUtils.getString("none"))
        assertTrue(RegexUtils.isChinaPhone("13812345678"))
        // 13812345678 (11 digits starting with 13) passes. A second digit of 2, ten or twelve
        // digits, or a letter are each rejected.
        listOf("12812345678", "1381234567", "138123456789", "1381234567a").forEach {
            assertFalse(it, RegexUtils.isChinaPhone(it))
        }
    }
}
