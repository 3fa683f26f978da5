/*
 * Drives the main activity under Robolectric against the local server replacement and checks the
 * market home screen. It covers the bottom tabs and pager, the category list of the first tab, the
 * item list of the second, search from the third, and the user center with its about and settings
 * pages. Every test starts from start(), which sets the privacy flag and user id before the
 * activity is built. Helpers find the shown fragment through the navigation host's primary
 * navigation fragment, and pager pages through their "f" plus position tags. So most checks go:
 * tap, idle the looper, then read the fragment binding again.
 */
package com.obnenia.cmls

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.baseapp.ui.activity.MainActivity
import com.example.lib_base.base.BaseFragment
import com.example.lib_base.utils.data.MMKVUtils
import com.example.lib_base.utils.user.UserUtils
import com.example.lib_base.web.WebActivity
import com.example.testing.findText
import com.example.testing.idleUntil
import com.example.testing.startServer
import com.obnenia.cmls.adapter.UserCenterAdapter
import com.obnenia.cmls.bean.ListInfoData.InfoData
import com.obnenia.cmls.ui.*
import com.obnenia.market.MarketFragment
import com.obnenia.server.AppServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ToolScreensTest {
    private lateinit var server: AppServer
    private lateinit var main: MainActivity
    private lateinit var ctl: ActivityController<MainActivity>
    /**
     * Every item of every category, in category order; it is read anew on each use, so it follows
     * the current contents of MarketViewModel.mListData.
     */
    private val all get() = MarketViewModel.mListData.flatMap { it.list }

    @Before
    fun start() {
        // The server comes up first so the host property it sets is in place before the activity
        // sends any request.
        server = startServer()
        // Both values are stored before the activity is built, so its setup already sees them; the
        // user center test expects "u1" back in the user id field.
        MMKVUtils.put("IS_AGREE_PRIVACY", true)
        UserUtils.userID = "u1"
        ctl = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = ctl.get()
        // Five steps of 100 ms each give the first loads time to land.
        idleUntil(5)
    }

    @After
    fun stop() = server.stop()

    /**
     * The fragment the navigation host shows now; read it anew after each navigation, since the
     * destination changes.
     */
    private fun shown() = main.supportFragmentManager.findFragmentById(R.id.hostFragment)!!.childFragmentManager.primaryNavigationFragment
    private fun dest() = Navigation.findNavController(main, R.id.hostFragment).currentDestination!!.id
    /**
     * Throws ClassCastException when the current destination is not the market home, so call it
     * only from there.
     */
    private fun home() = (shown() as MarketFragment).mDatabind
    private fun page(i: Int): BaseFragment<*, *> {
        // Index 0 to 3 maps to the four bottom menu items, so an index outside that range throws.
        home().bottomNavigation.selectedItemId = listOf(R.id.fragment1, R.id.fragment2, R.id.fragment3, R.id.fragment4)[i]
        idleUntil(5)
        // ViewPager2's fragment adapter tags its page fragments "f" plus the item id, here the
        // page position, so page i is found by tag once the pager has moved.
        return main.supportFragmentManager.findFragmentByTag("f$i") as BaseFragment<*, *>
    }
    private fun RecyclerView.click(i: Int) {
        // Idling first lets the list lay out so the view holder at i exists; the later, longer
        // idle lets the click's navigation or page change finish.
        idleUntil(5)
        findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        idleUntil(10)
    }
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.items() = (adapter as BaseQuickAdapter<InfoData, *>).items
    /**
     * Visibility of the selection marker inside row i, used to see which category is highlighted.
     */
    private fun RecyclerView.bg(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.bg).visibility

    private fun openFirst(list: RecyclerView): MarketDetailsFragment {
        // The item is read before the click, because after navigation the list may no longer be on
        // screen.
        val item = list.items()[0]
        list.click(0)
        return (shown() as MarketDetailsFragment).also { assertEquals(item.title, it.mDatabind.name.text.toString()) }
    }

    // Bottom navigation pages, intercepted long click, categories, tap and swipe, pages kept on recreation, item -> details.
    @Test
    fun homeTabsAndTab1Categories() {
        val bar = home().bottomNavigation
        val tab = bar.findViewById<View>(R.id.fragment3)
        tab.performClick()
        idleUntil(5)
        assertEquals(2, home().viewPager.currentItem)
        // The listener returning true means the long click is consumed.
        assertTrue(shadowOf(tab).onLongClickListener.onLongClick(tab))
        val t1 = page(0) as Tab1Fragment
        assertEquals(0, home().viewPager.currentItem)
        val top = t1.mDatabind.topListView
        // The category list shows one entry per category, in the order of mListData.
        assertEquals(MarketViewModel.mListData.map { it.classify }, (top.adapter as BaseQuickAdapter<*, *>).items)
        top.click(2)
        assertEquals(2, t1.mDatabind.fragmentVp.currentItem)
        // After tapping row 2 the marker shows only there; row 1 is INVISIBLE rather than GONE, so
        // the row keeps its space.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(top.bg(1), top.bg(2)))
        t1.mDatabind.fragmentVp.currentItem = 1
        idleUntil(10)
        // Moving the pager by code moves the marker back too, so the marker follows the pager and
        // not only taps.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(top.bg(1), top.bg(2)))
        val list = (t1.childFragmentManager.findFragmentByTag("f1") as ListFragment).mDatabind.listView
        assertEquals(MarketViewModel.mListData[1].list, list.items())
        // Recreating the activity must keep the inner pager with its 8 pages.
        main = ctl.recreate().get()
        idleUntil(10)
        val again = page(0) as Tab1Fragment
        assertEquals(8, again.mDatabind.fragmentVp.adapter!!.itemCount)
        again.mDatabind.fragmentVp.currentItem = 5
        idleUntil(10)
        // The saved state goes into a brand new activity, so page 5 and its list must come back
        // from the bundle alone, tagged f5 under the restored Tab1Fragment.
        val state = Bundle().also { ctl.saveInstanceState(it) }
        main = Robolectric.buildActivity(MainActivity::class.java).setup(state).get()
        idleUntil(10)
        val t = main.supportFragmentManager.findFragmentByTag("f0") as Tab1Fragment
        val restored = (t.childFragmentManager.findFragmentByTag("f5") as ListFragment).mDatabind.listView
        assertEquals(MarketViewModel.mListData[5].list, restored.items())
        openFirst(restored)
    }

    // 80 items, details and back, search filter and search key, search item -> details.
    @Test
    fun tab2SearchAndDetails() {
        val list = (page(1) as Tab2Fragment).mDatabind.listView
        assertEquals(80, list.items().size)
        // The second tab shows the first ten items of each category; they are compared as sets, so
        // order is not checked.
        assertEquals(MarketViewModel.mListData.flatMap { it.list.take(10) }.toSet(), list.items().toSet())
        val item = list.items()[0]
        val d = openFirst(list)
        assertEquals(item.desc, d.mDatabind.desc.text.toString())
        assertEquals(item.url, d.requireArguments().getString("url"))
        d.mDatabind.backBtn.performClick()
        idleUntil(5)
        assertEquals(R.id.feedMainFragment, dest())
        (page(2) as Tab3Fragment).mDatabind.image2.performClick()
        idleUntil(5)
        val s = (shown() as Tab3DetailsFragment).mDatabind
        s.searchEt.setText("价")
        // Typing filters at once, without a search action, to the titles containing the text,
        // keeping their order in all.
        assertEquals(all.map { it.title }.filter { "价" in it }, s.listView.items().map { it.title })
        val imm = main.getSystemService(InputMethodManager::class.java)
        imm.showSoftInput(s.searchEt, 0)
        // The IME search action must hide the soft keyboard opened just before.
        s.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertFalse(shadowOf(imm).isSoftInputVisible)
        openFirst(s.listView)
    }

    // User center ids, about title and back, settings web pages and logout.
    @Test
    fun userCenterAboutAndSettings() {
        // A local function, so the binding is looked up again after every navigation away and
        // back.
        fun uc() = (page(3) as UserCenterFragment).mDatabind
        // Waits until the menu list holds its four rows; the assertion fails if they do not arrive
        // within 100 steps.
        assertTrue(idleUntil { uc().listView.adapter!!.itemCount == 4 })
        assertEquals("u1", uc().userId.text.toString())
        uc().listView.click(3)
        // Row 3 stays on the main destination, while rows 0 to 2 open the feedback, about and
        // settings pages.
        assertEquals(R.id.feedMainFragment, dest())
        uc().listView.click(0)
        assertEquals(R.id.feedBackFragment, dest())
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil(5)
        uc().listView.click(1)
        val about = (shown() as AboutUsFragment).mDatabind.include.titleBar
        assertEquals("关于我们", about.title.toString())
        about.findText("返回")!!.performClick()
        idleUntil(5)
        assertEquals(R.id.feedMainFragment, dest())
        uc().listView.click(2)
        val rv = (shown() as SettingFragment).mDatabind.rvUser
        assertTrue(idleUntil { rv.adapter!!.itemCount == 4 })
        // The first three settings rows each start WebActivity with the url of that row's item;
        // the fourth opens logout.
        for (i in 0..2) {
            rv.click(i)
            val web = shadowOf(main).nextStartedActivity
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals((rv.adapter as UserCenterAdapter).getItem(i)!!.url, web.getStringExtra("url"))
        }
        rv.click(3)
        assertEquals(R.id.logoutFragment, dest())
    }
}
