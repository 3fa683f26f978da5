/*
 * Hosts a bottom navigation bar and a view pager, wiring taps on the bar's four menu items to the
 * matching pager pages. initView sets up the pager with the bar through initMain, then installs
 * the tap listener and applies interceptLongClick to the four tab ids.
 */
package com.obnenia.market

import android.os.Bundle
import com.example.lib_base.base.BaseFragment
import com.example.lib_base.ext.interceptLongClick
import com.google.android.material.navigation.NavigationBarView
import com.obnenia.cmls.MarketViewModel
import com.obnenia.cmls.R
import com.obnenia.cmls.databinding.FragmentMarketBinding
import com.obnenia.cmls.initMain

class MarketFragment : BaseFragment<MarketViewModel, FragmentMarketBinding>() {

    /**
     * The order must match the pager's page order, because the listener below maps these ids to
     * indexes 0 to 3.
     */
    private val tabs = listOf(
        R.id.fragment1,
        R.id.fragment2,
        R.id.fragment3,
        R.id.fragment4
    )

    /**
     * For example, tapping fragment3 jumps to page 2 with no scroll animation. Returning true lets
     * the bar mark the tapped item as selected, and an unknown id returns false so the selection
     * stays unchanged.
     */
    private val mItemSelectedListener: NavigationBarView.OnItemSelectedListener =
        NavigationBarView.OnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.fragment1 -> {
                    mDatabind.viewPager.setCurrentItem(0,false)
                    true
                }

                R.id.fragment2 -> {
                    mDatabind.viewPager.setCurrentItem(1,false)
                    true
                }

                R.id.fragment3 -> {
                    mDatabind.viewPager.setCurrentItem(2,false)
                    true
                }

                R.id.fragment4 -> {
                    mDatabind.viewPager.setCurrentItem(3,false)
                    true
                }

                else -> false
            }
        }

    override fun initView(savedInstanceState: Bundle?) {
        // A null tint list makes the Material bar draw each icon in its own colors instead of
        // tinting it.
        mDatabind.bottomNavigation.itemIconTintList = null
        mDatabind.viewPager.initMain(mActivity, mDatabind.bottomNavigation,false)
        mDatabind.bottomNavigation.setOnItemSelectedListener(mItemSelectedListener)
        mDatabind.bottomNavigation.interceptLongClick(tabs)
    }
}
