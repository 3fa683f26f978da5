package com.obnenia.cmls.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.lib_base.base.BaseFragment
import com.obnenia.cmls.MarketViewModel
import com.obnenia.cmls.adapter.FragmentAdapter
import com.obnenia.cmls.adapter.Tab1TopListAdapter
import com.obnenia.cmls.databinding.Fragment1TabBinding

class Tab1Fragment : BaseFragment<MarketViewModel, Fragment1TabBinding>() {

    private var topListAdapter: Tab1TopListAdapter? = null

    /**
     * There are eight tab titles. Their count fixes how many ListFragments are built, and which
     * index of MarketViewModel.mListData each page reads.
     */
    private var mTopClassifyList: ArrayList<String> = arrayListOf("草莓", "覆盆子", "葡萄", "黑莓", "蓝莓", "青提", "红提", "桑葚")
    private var mFragmentList: MutableList<Fragment> = ArrayList()

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.topListView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        topListAdapter = Tab1TopListAdapter()
        mDatabind.topListView.adapter = topListAdapter
        topListAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<String> {
            override fun onClick(
                adapter: BaseQuickAdapter<String, *>,
                view: View,
                position: Int
            ) {
                //处理item点击事件
                topListAdapter?.setSelect(position)

                // A click moves the strip and the pager together. Changing the page also fires
                // onPageSelected below, which repeats the selection for the same index.
                mDatabind.topListView.smoothScrollToPosition(position)

                // Passing false jumps straight to the page without the slide animation.
                mDatabind.fragmentVp.setCurrentItem(position, false)

                // A full refresh redraws every tab, so both the old and the new selection are
                // repainted.
                topListAdapter?.notifyDataSetChanged()

            }
        })

        topListAdapter?.submitList(mTopClassifyList)
    }

    override fun initData() {
        // Loading starts here. The pager is only built once mListDataResult emits.
        mViewModel.initData(requireContext())

        mViewModel.mListDataResult.observe(this) {
            // A kept view model replays its last list before initData posts again, so the pages
            // are built anew on each emission instead of being added twice.
            mFragmentList.clear()
            for (index in mTopClassifyList.indices) {
                // Page i shows the list at index i of mListData, so the tab order and the data
                // order must line up. The index also goes in the arguments for a rebuilt page.
                mFragmentList.add(ListFragment(MarketViewModel.mListData.get(index).list).apply {
                    arguments = Bundle().apply { putInt("INDEX", index) }
                })
            }

            val adapter = FragmentAdapter(this, mFragmentList)
            mDatabind.fragmentVp.adapter = adapter
            // Up to three pages on each side of the current one are kept alive.
            mDatabind.fragmentVp.offscreenPageLimit = 3
            /**
             * setUserInputEnabled()用来设置Viewpager2是否接受用户输入
             */
            mDatabind.fragmentVp.isUserInputEnabled = true

            // Swiping the pager keeps the tab strip's selection and scroll position in step.
            mDatabind.fragmentVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    topListAdapter?.setSelect(position)
                    mDatabind.topListView.smoothScrollToPosition(position)
                    topListAdapter?.notifyDataSetChanged()
                }
            })
        }
    }

}
