/*
 * Shows one page of rows in a vertical list and opens the details screen for the tapped row.
 * initView settles which list backs the page, then builds an adapter, wires its click and submits
 * the rows. The click handler reads the same listData field that was submitted, so the position it
 * gets points at the row shown.
 */
package com.obnenia.cmls.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.lib_base.base.BaseFragment
import com.obnenia.cmls.MarketViewModel
import com.obnenia.cmls.R
import com.obnenia.cmls.adapter.Tab1ListAdapter
import com.obnenia.cmls.bean.ListInfoData
import com.obnenia.cmls.databinding.FragmentTab1ListBinding
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

/**
 * The rows come in through the constructor. A page rebuilt through the default constructor, as
 * after recreation, takes them again from the index in its arguments.
 */
class ListFragment(listData: MutableList<ListInfoData.InfoData> = ArrayList<ListInfoData.InfoData>()) :
    BaseFragment<MarketViewModel, FragmentTab1ListBinding>() {

    private var listData: MutableList<ListInfoData.InfoData> = listData

    override fun initView(savedInstanceState: Bundle?) {
        // Any page with arguments drops its constructor rows for mListData. The view model's
        // initData runs first, before mListData is indexed.
        arguments?.let {
            mViewModel.initData(requireContext())
            // A missing INDEX reads as 0, the Bundle default. An index past the end of mListData
            // throws.
            listData = MarketViewModel.mListData[it.getInt("INDEX")].list
        }
        mDatabind.listView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        val adapter = Tab1ListAdapter()
        mDatabind.listView.adapter = adapter

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<ListInfoData.InfoData> {
            override fun onClick(
                adapter: BaseQuickAdapter<ListInfoData.InfoData, *>,
                view: View,
                position: Int
            ) {
                // Position comes from the adapter, which holds this same list, so it stays in
                // range while the list is unchanged.
                val item = listData.get(position)
                // These three keys are the ones MarketDetailsFragment reads from its arguments.
                nav().navigateAction(R.id.action_main_to_details, Bundle().apply {
                    putString("url", item.url)
                    putString("name", item.title)
                    putString("desc", item.desc)
                })
            }
        })

        adapter.submitList(listData)
    }

    override fun initData() {

    }

}
