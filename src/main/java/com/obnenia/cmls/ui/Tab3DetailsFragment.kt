/*
 * Runs a two-column search over every entry in MarketViewModel.mListData. Each edit of searchEt
 * rebuilds mShowList from the entries whose title contains the typed text, then redraws the
 * adapter, which was handed mShowList once. Tapping a result opens the details route with its url,
 * title and desc. The keyboard is hidden when the list is dragged, when the search key is pressed
 * and when the fragment is destroyed.
 */
package com.obnenia.cmls.ui

import android.text.Editable
import android.text.TextWatcher
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.lib_base.base.BaseFragment
import com.obnenia.cmls.MarketViewModel
import com.obnenia.cmls.R
import com.obnenia.cmls.adapter.Tab3ListAdapter
import com.obnenia.cmls.bean.ListInfoData
import com.obnenia.cmls.databinding.FragmentTab3DetailsBinding
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.nav

class Tab3DetailsFragment : BaseFragment<MarketViewModel, FragmentTab3DetailsBinding>() {
    private val mShowList: MutableList<ListInfoData.InfoData> = mutableListOf()

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.backBtn.setOnClickListener {
            nav().navigateUp()
        }
        mDatabind.listView.layoutManager = GridLayoutManager(requireContext(),2)
        val searchListAdapter = Tab3ListAdapter()
        mDatabind.listView.adapter = searchListAdapter
        searchListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<ListInfoData.InfoData> {
            override fun onClick(adapter: BaseQuickAdapter<ListInfoData.InfoData, *>, view: View, position: Int) {
                // Positions index mShowList, which afterTextChanged keeps in the same order the
                // adapter shows.
                val item = mShowList[position]
                nav().navigateAction(R.id.action_main_to_details, Bundle().apply {
                    putString("url", item.url)
                    putString("name", item.title)
                    putString("desc", item.desc)
                })
            }

        })

        searchListAdapter.submitList(mShowList)

        mDatabind.listView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a user drag hides the keyboard; settling or programmatic
                // scrolls leave it alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideSoftInput(requireActivity())
                }
            }
        })

        mDatabind.searchEt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing first means each edit gives a fresh result set rather than adding to
                // the previous one.
                mShowList.clear()
                //当输入框内容发生变化时，修改搜索显示为输入框的输入内容
                for (item in MarketViewModel.mListData) {
                    for (data in item.list) {
                        // contains is case-sensitive and every title contains the empty string, so
                        // "ab" matches "Cab" but not "AB", and an empty box lists every entry.
                        if (data.title.contains(mDatabind.searchEt.text.toString())) {
                            mShowList.add(data)
                        }
                    }
                }
                searchListAdapter.notifyDataSetChanged()
            }

        })
        //设置软键盘的回车键监听事件
        mDatabind.searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchContent = if (mDatabind.searchEt.text.toString().isEmpty()) {
                    mDatabind.searchEt.hint.toString()
                } else {
                    mDatabind.searchEt.text.toString()
                }

                //隐藏软键盘
                KeyboardUtils.hideSoftInput(requireActivity())
                // Returning true marks the search action as handled; any other action returns
                // false and gets the default editor handling.
                true
            } else false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyboard is also hidden when the fragment is destroyed, so it does not stay open
        // after leaving the search screen.
        KeyboardUtils.hideSoftInput(requireActivity())
    }
}
