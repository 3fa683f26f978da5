/*
 * Shows the settings screen as a one-column list of items that come from the view model. initView
 * binds the layout, sets up the list and wires the title bar's back button. initData then asks for
 * the items with 2 and submits each emission of mineItemResult to the adapter. A tap is dispatched
 * on the item's id.
 */
package com.obnenia.cmls.ui

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.lib_base.base.BaseFragment
import com.example.lib_base.ext.init
import com.example.lib_base.web.WebActivity
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.obnenia.cmls.MarketViewModel
import com.obnenia.cmls.R
import com.obnenia.cmls.adapter.UserCenterAdapter
import com.obnenia.cmls.bean.UserCenterItemInfo
import com.obnenia.cmls.databinding.FragmentSettingBinding
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

class SettingFragment : BaseFragment<MarketViewModel, FragmentSettingBinding>() {

    inner class ProxyClick {
    }

    /**
     * Lazy, so initAdapter and the observer in initData both use this one instance.
     */
    private val settingAdapter: UserCenterAdapter by lazy { UserCenterAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()
        setTranslucent(mDatabind.flTranslucent)

        initAdapter()

        mDatabind.include.titleBar.title  = "设置"
        mDatabind.include.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                nav().navigateUp()
            }
        })
    }

    override fun initData() {
        mViewModel.apply {
            // Asks for the items before the observer is attached.
            getMineItem(2)
            mineItemResult.observe(this@SettingFragment) {
                // Each emission replaces the whole list shown.
                settingAdapter.submitList(it)
            }
        }
    }

    override fun createObserver() {

    }

    private fun initAdapter(){
        mDatabind.rvUser.init(GridLayoutManager(context, 1), settingAdapter, false)
        // Taps go through settingAdapter itself, not through the adapter passed to the lambda.
        settingAdapter.setOnItemClickListener { adapter, _, position ->
            val item: UserCenterItemInfo.Result.ItemInfo? = settingAdapter.getItem(position)
            // getItem may give null for a position with no item, and such a tap is ignored.
            item ?: return@setOnItemClickListener
            when (item.id) {
                // Ids 4, 5 and 7 open WebActivity with the item's text and url.
                4, 5, 7 -> {
                    WebActivity().start(
                        mActivity,
                        item.text,
                        item.url
                    )
                }
                // Id 9 moves to the logout screen. Any other id leaves the tap without effect.
                9 -> {
                    nav()
                        .navigateAction(R.id.action_setting_to_logout)
                }
                else -> {
                }
            }
        }
    }
}
