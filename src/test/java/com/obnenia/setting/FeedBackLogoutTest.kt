/*
 * Covers the feedback form and the account logout flow in a MainActivity under Robolectric, with
 * the local server replacement recording feedback and requests. open() builds a fresh activity,
 * navigates to one destination and returns the activity with the fragment shown there. The tests
 * check input validation and toasts, image picking through a simulated activity result, and the
 * two-step logout confirmation that clears the user and restarts at the splash screen.
 */
package com.obnenia.setting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.example.baseapp.ui.activity.MainActivity
import com.example.baseapp.ui.activity.SplashActivity
import com.example.lib_base.utils.user.UserUtils
import com.example.testing.findText
import com.example.testing.idleUntil
import com.example.testing.startServer
import com.obnenia.setting.ui.fragment.FeedBackFragment
import com.obnenia.setting.ui.fragment.LogoutFragment
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedBackLogoutTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    /**
     * Builds a new MainActivity on each call, so callers must use the returned activity.
     */
    private fun open(dest: Int): Pair<MainActivity, Fragment> {
        val m = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Navigation.findNavController(m, R.id.hostFragment).navigate(dest)
        idleUntil(3)
        return m to m.supportFragmentManager.findFragmentById(R.id.hostFragment)!!.childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun feedbackRefusesBadInputAndSendsNothing() {
        val b = (open(R.id.feedBackFragment).second as FeedBackFragment).mDatabind
        // Cases in order: empty content, missing contact, then a number the form rejects; each
        // shows its own toast.
        for ((input, toast) in listOf(
            listOf("", "") to "请填写反馈内容",
            listOf("卡顿", "") to "请填写联系方式",
            listOf("卡顿", "12345678901") to "请输入正确的手机号"
        )) {
            b.etFeedBack.setText(input[0])
            b.etPhone.setText(input[1])
            b.btnFeedBackSubmit.performClick()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        idleUntil(5)
        // None of the rejected submissions reached the server, even after idling.
        assertTrue(server.feedbacks.isEmpty())
    }

    @Test
    fun feedbackSendsPickedPicturesAndCloses() {
        val (m, f) = open(R.id.feedBackFragment)
        val b = (f as FeedBackFragment).mDatabind
        // Granting image read permission up front lets the picker open.
        shadowOf(m.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val uri = Uri.parse("content://pics/1.png")
        var decodedOnMain = false
        // Records whether the picture stream was ever opened on the main looper; the test expects
        // that it never was.
        shadowOf(m.contentResolver).registerInputStreamSupplier(uri) {
            decodedOnMain = decodedOnMain || Looper.myLooper() == Looper.getMainLooper()
            ByteArray(64).inputStream()
        }
        repeat(2) {
            // The last row of the image list is the add slot; its activity result is fed back with
            // the picture uri.
            b.rvImage.getChildAt(b.rvImage.childCount - 1).performClick()
            shadowOf(m).receiveResult(shadowOf(m).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
            // Each pick adds one picture before the add slot: 2 rows after the first pick, 3 after
            // the second.
            assertTrue(idleUntil { b.rvImage.childCount == it + 2 })
        }
        assertFalse(decodedOnMain)
        b.etFeedBack.setText("卡顿")
        b.etPhone.setText("13812345678")
        b.btnFeedBackSubmit.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "反馈成功" })
        // One feedback arrives with two comma-separated image paths, each an existing file.
        val pics = server.feedbacks.single()["img_url"]!!.split(",")
        assertEquals(2, pics.size)
        assertTrue(pics.all { File(it).exists() })
        // A successful send leaves the feedback page for the main destination.
        assertEquals(com.example.baseapp.R.id.feedMainFragment, Navigation.findNavController(m, R.id.hostFragment).currentDestination!!.id)
    }

    @Test
    fun logoutCancelThenConfirmClearsUserAndRestarts() {
        UserUtils.userID = "42"
        val (m, f) = open(R.id.logoutFragment)
        val root = m.window.decorView
        val btn = (f as LogoutFragment).mDatabind.btnLogout
        btn.performClick()
        root.findText("取消")!!.performClick()
        idleUntil(5)
        // Cancel sends no clear request.
        assertTrue(server.requests.none { it.path == "Users/clearUser" })
        btn.performClick()
        root.findText("确定注销")!!.performClick()
        assertTrue(idleUntil { root.findText("账号已注销") != null })
        assertEquals("42", server.requests.single { it.path == "Users/clearUser" }.params["user_id"])
        // The user id stays until the success dialog is confirmed.
        assertEquals("42", UserUtils.userID)
        root.findText("确定")!!.performClick()
        // Confirming clears the user id to an empty string and starts SplashActivity.
        assertEquals("", UserUtils.userID)
        idleUntil(3)
        assertEquals(SplashActivity::class.java.name, shadowOf(m).nextStartedActivity.component!!.className)
    }
}
