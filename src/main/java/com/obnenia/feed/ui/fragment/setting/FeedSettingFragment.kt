/*
 * Shows a settings list and sends taps on its rows to other screens. Rows come from the view
 * model's settingData: initData asks the view model to load it, and whenever it changes its
 * oneList is pushed into the adapter. Each tapped row is dispatched by its string id to either a
 * navigation action or a web page. The title bar's left button navigates up.
 */
package com.obnenia.feed.ui.fragment.setting

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.example.lib_base.base.BaseFragment
import com.example.lib_base.ext.init
import com.example.lib_base.utils.qmui.QMUIStatusBarHelper
import com.example.lib_base.web.WebActivity
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.obnenia.feed.ui.adapter.FeedSettingAdapter
import com.obnenia.feed.viewmodel.FeedSettingViewModel
import com.obnenia.playlet.R
import com.obnenia.playlet.databinding.FragmentFeedSettingBinding
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

/**
 * 设置页面。
 */
class FeedSettingFragment : BaseFragment<FeedSettingViewModel, FragmentFeedSettingBinding>() {
    private val settingAdapter: FeedSettingAdapter by lazy { FeedSettingAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setVm(mViewModel)
        mDatabind.click = ProxyClick()
        setTranslucent(mDatabind.flTranslucent)
        initAdapter()
        mDatabind.include.titleBar.title = "设置"
        mDatabind.include.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                nav().navigateUp()
            }
        })
    }

    override fun initData() {
        mViewModel.getData()
    }

    override fun onResume() {
        super.onResume()
        // Light status bar mode is reapplied on every resume, so it is set again each time the
        // user comes back to this page.
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity)
    }

    private fun initAdapter() {
        mDatabind.rvSetting.init(GridLayoutManager(context, 1), settingAdapter, false)
        settingAdapter.setOnItemClickListener { adapter, view, position ->
            val item = settingAdapter.getItem(position) ?: return@setOnItemClickListener
            // Ids are compared as strings, and any id not listed here leaves the tap with no
            // effect. A position with no item returns before reaching this point.
            when (item.id) {
                "9" -> nav().navigateAction(R.id.action_feed_setting_to_logout)
                "3" -> nav().navigateAction(R.id.action_feed_setting_to_about_us)
                "7", "5", "4" -> {
                    // Ids 7, 5 and 4 all open the same web screen, each with that row's own text
                    // and url.
                    WebActivity().start(mActivity, item.text, item.url)
                }

                "260" -> nav().navigateAction(R.id.action_feed_setting_to_with_draw_record)
            }
        }
    }

    /**
     * 观察是否有数据返回。
     */
    override fun createObserver() {
        mViewModel.settingData.observe(viewLifecycleOwner) {
            settingAdapter.submitList(it.oneList)
        }
    }

    inner class ProxyClick {

    }
}
