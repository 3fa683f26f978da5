/*
 * Shows the user's withdrawal records in a single-column list. initData sets light status bar mode
 * and asks the view model to load the records. The observer on recordData then hands txianList to
 * the adapter. The title bar's left button navigates up.
 */
package com.obnenia.feed.ui.fragment.setting

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.example.lib_base.base.BaseFragment
import com.example.lib_base.ext.init
import com.example.lib_base.utils.qmui.QMUIStatusBarHelper
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.obnenia.feed.ui.adapter.WithDrawRecordAdapter
import com.obnenia.feed.viewmodel.WithDrawRecordViewModel
import com.obnenia.playlet.R
import com.obnenia.playlet.databinding.FragmentWithDrawRecordBinding
import me.hgj.jetpackmvvm.ext.nav

/**
 * 提现记录页面。
 */
class WithDrawRecordFragment :
    BaseFragment<WithDrawRecordViewModel, FragmentWithDrawRecordBinding>() {
    private val recordAdapter: WithDrawRecordAdapter by lazy { WithDrawRecordAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setVm(mViewModel)
        mDatabind.click = ProxyClick()
        setTranslucent(mDatabind.flTranslucent)
        initAdapter()
        mDatabind.include.titleBar.title = "提现记录"
        mDatabind.include.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                nav().navigateUp()
            }
        })
    }

    override fun initData() {
        // Here the status bar mode is set once, when the data load starts, rather than on each
        // resume as in the settings page.
        QMUIStatusBarHelper.setStatusBarLightMode(mActivity)
        mViewModel.getData()
    }

    private fun initAdapter() {
        mDatabind.rvWithDrawRecord.init(GridLayoutManager(context, 1), recordAdapter, false)
        recordAdapter.setOnItemClickListener { adapter, view, position ->
            val item = recordAdapter.getItem(position)
        }
    }

    override fun createObserver() {
        mViewModel.recordData.observe(viewLifecycleOwner) {
            // A null list and an empty list both take this branch. The adapter then shows the
            // empty_view layout in place of rows, and the list is still submitted in this branch
            // as well.
            if (it.txianList.isNullOrEmpty()) {
                recordAdapter.setEmptyViewEnable(true)
                recordAdapter.setEmptyViewLayout(mActivity, R.layout.empty_view)
                recordAdapter.submitList(it.txianList)
            } else {
                recordAdapter.submitList(it.txianList)
            }
        }
    }

    inner class ProxyClick

}
