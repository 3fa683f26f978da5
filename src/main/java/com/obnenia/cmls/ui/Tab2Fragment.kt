/*
 * Shows a vertical list sampled from MarketViewModel.mListData and opens a details screen when an
 * entry is tapped. initView binds an adapter to mShowList, and initData starts the view model's
 * load. Each mListDataResult emission then refills mShowList in place, shuffles it and tells the
 * adapter to redraw.
 */
package com.obnenia.cmls.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.lib_base.base.BaseFragment
import com.obnenia.cmls.MarketViewModel
import com.obnenia.cmls.R
import com.obnenia.cmls.adapter.Tab2ListAdapter
import com.obnenia.cmls.bean.ListInfoData
import com.obnenia.cmls.databinding.Fragment2TabBinding
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.nav
import android.view.View

class Tab2Fragment : BaseFragment<MarketViewModel, Fragment2TabBinding>() {
    private var listAdapter: Tab2ListAdapter? = null
    private val mShowList: MutableList<ListInfoData.InfoData> = mutableListOf()

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.listView.layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
        listAdapter = Tab2ListAdapter()
        mDatabind.listView.adapter = listAdapter
        listAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<ListInfoData.InfoData> {
            override fun onClick(adapter: BaseQuickAdapter<ListInfoData.InfoData, *>, view: View, position: Int) {
                // The position is looked up in mShowList, the same list the adapter was given, so
                // the tapped row and the passed url, title and desc always match.
                val item = mShowList[position]
                nav().navigateAction(R.id.action_main_to_details, Bundle().apply {
                    putString("url", item.url)
                    putString("name", item.title)
                    putString("desc", item.desc)
                })
            }

        })
        // Later refills mutate this same list instead of submitting a new one, which is why
        // initData calls notifyDataSetChanged.
        listAdapter?.submitList(mShowList)
    }

    override fun initData() {
        mViewModel.initData(requireContext())

        mViewModel.apply {
            mListDataResult.observe(this@Tab2Fragment) {
                mShowList.clear()
                // 0..7 is inclusive, so eight groups each give their first ten entries, 80 in all;
                // fewer than eight groups, or fewer than ten entries in one, throws
                // IndexOutOfBoundsException.
                for (index in 0..7) {
                    mShowList.addAll(MarketViewModel.mListData[index].list.subList(0,10))
                }
                mShowList.shuffle()

                listAdapter?.notifyDataSetChanged()
            }
        }
    }
}
