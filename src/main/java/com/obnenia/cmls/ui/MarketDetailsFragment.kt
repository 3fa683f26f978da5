/*
 * Shows one row's details: its name, its description and an image loaded from the url passed in
 * the arguments. The status bar is shown, transparent and in light mode. The back button pops one
 * step off the navigation stack.
 */
package com.obnenia.cmls.ui

import android.graphics.Color
import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.example.lib_base.base.BaseFragment
import com.example.lib_base.utils.image.GlideUtils
import com.obnenia.cmls.MarketViewModel
import com.obnenia.cmls.databinding.FragmentMarketDetailsBinding
import me.hgj.jetpackmvvm.ext.nav

class MarketDetailsFragment : BaseFragment<MarketViewModel, FragmentMarketDetailsBinding>() {

    override fun initView(savedInstanceState: Bundle?) {

        BarUtils.setStatusBarVisibility(requireActivity(), true)
        BarUtils.setStatusBarColor(requireActivity(), Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(requireActivity(), true)

        mDatabind.backBtn.setOnClickListener {
            nav().navigateUp()
        }

        // With no arguments, the views keep their layout defaults.
        arguments?.run {
            val url: String? = getString("url")
            val name: String? = getString("name")
            val desc: String? = getString("desc")
            mDatabind.desc.text = desc
            mDatabind.name.text = name

            // For a missing url, toString gives the text "null", which is then passed as the image
            // address.
            GlideUtils.loadImage(requireContext(), url.toString(), mDatabind.titleImage)
        }

    }

}
