/*
 * Shows the user's ID and a single-column list of user-center items. initView requests the items
 * with getMineItem(1) and sets up the list, initData feeds each mineItemResult emission into the
 * adapter, and a tap routes to a screen chosen by the item's id.
 */
package com.obnenia.cmls.ui

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.lib_base.base.BaseFragment
import com.example.lib_base.ext.init
import com.example.lib_base.utils.user.UserUtils
import com.obnenia.cmls.MarketViewModel
import com.obnenia.cmls.R
import com.obnenia.cmls.adapter.UserCenterAdapter
import com.obnenia.cmls.bean.UserCenterItemInfo
import com.obnenia.cmls.databinding.FragmentUserCenterBinding
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.nav
import android.view.View

class UserCenterFragment : BaseFragment<MarketViewModel, FragmentUserCenterBinding>() {

    /**
     * Lazy creation gives the list setup, the click handler and the observer one shared adapter
     * instance.
     */
    private val userAdapter: UserCenterAdapter by lazy { UserCenterAdapter() }

    override fun initView(savedInstanceState: Bundle?) {

        mViewModel.getMineItem(1)
        mDatabind.userId.text = UserUtils.userID

        mDatabind.listView.init(
            GridLayoutManager(mActivity, 1),
            userAdapter, false
        )

        userAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<UserCenterItemInfo.Result.ItemInfo> {
            override fun onClick(adapter: BaseQuickAdapter<UserCenterItemInfo.Result.ItemInfo, *>, view: View, position: Int) {
                val item = userAdapter.getItem(position)
                // A position with no item returns without navigating.
                item?: return
                // Only ids 2, 3 and 10 navigate, to feedback, about and settings; any other id
                // does nothing when tapped.
                when(item.id) {
                    2 -> nav().navigateAction(R.id.action_main_to_feedback)
                    3 -> nav().navigateAction(R.id.action_main_to_about)
                    10 -> nav().navigateAction(R.id.action_main_to_setting)
                }
            }

        })

    }

    override fun initData() {
        mViewModel.apply {
            // Observing with viewLifecycleOwner ties the observer to the fragment's view, so it
            // stops when that view is destroyed.
            mineItemResult.observe(viewLifecycleOwner, {
                userAdapter.submitList(it)
            })
        }
    }
}
