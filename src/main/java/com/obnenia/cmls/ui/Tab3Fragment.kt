/*
 * Entry screen for the search feature: tapping image2 navigates to the search details route.
 * initData also starts the view model load.
 */
package com.obnenia.cmls.ui

import android.os.Bundle
import com.example.lib_base.base.BaseFragment
import com.obnenia.cmls.MarketViewModel
import com.obnenia.cmls.R
import com.obnenia.cmls.databinding.Fragment3TabBinding
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.nav

class Tab3Fragment : BaseFragment<MarketViewModel, Fragment3TabBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // No arguments are passed; the details screen reads the shared MarketViewModel.mListData
        // directly.
        mDatabind.image2.setOnClickListener {
            nav().navigateAction(R.id.action_main_to_tab3details)
        }
    }

    override fun initData() {
        // Same call Tab2Fragment makes before reading MarketViewModel.mListData, which the details
        // search filters.
        mViewModel.initData(requireContext())
    }
}
