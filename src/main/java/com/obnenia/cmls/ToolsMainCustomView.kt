/*
 * Sets up a ViewPager2 as a four-page main screen whose pages are created by position. When
 * swiping is allowed, it also keeps a BottomNavigationView's selected item in step with the page
 * the user lands on. The same pager is returned so the call can be chained.
 */
package com.obnenia.cmls

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obnenia.cmls.ui.Tab1Fragment
import com.obnenia.cmls.ui.Tab2Fragment
import com.obnenia.cmls.ui.Tab3Fragment
import com.obnenia.cmls.ui.UserCenterFragment

fun ViewPager2.initMain(activity: FragmentActivity, bottomNavigationView: BottomNavigationView, isUserInputEnabled: Boolean): ViewPager2 {
    this.isUserInputEnabled = isUserInputEnabled
    // With exactly four pages, a limit of 4 keeps every page's fragment alive instead of
    // rebuilding it when it scrolls away.
    offscreenPageLimit = 4
    adapter = object : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return 4
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> Tab1Fragment()
                1 -> Tab2Fragment()
                2 -> Tab3Fragment()
                else -> UserCenterFragment()
            }
        }
    }
    // When swiping is off, the page can only change from code, so no page-to-menu syncing is
    // registered.
    if (isUserInputEnabled) {
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Position 3, and any higher position, falls to fragment4 through the else branch.
                when (position) {
                    0 -> bottomNavigationView.selectedItemId = R.id.fragment1
                    1 -> bottomNavigationView.selectedItemId = R.id.fragment2
                    2 -> bottomNavigationView.selectedItemId = R.id.fragment3
                    else -> bottomNavigationView.selectedItemId = R.id.fragment4
                }
            }
        })
    }
    return this
}
