/*
 * Shows a fixed about page under a title bar whose left button steps back once in the navigation
 * graph. The layout gets the shared view model and an empty click holder, which it binds without
 * handlers.
 */
package com.obnenia.cmls.ui

import android.os.Bundle
import com.example.lib_base.base.BaseFragment
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.obnenia.cmls.MarketViewModel
import com.obnenia.cmls.databinding.FragmentAboutUsBinding
import me.hgj.jetpackmvvm.ext.nav

class AboutUsFragment : BaseFragment<MarketViewModel, FragmentAboutUsBinding>() {

    inner class ProxyClick {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()

        setTranslucent(mDatabind.flTranslucent)

        //设置标题
        mDatabind.include.titleBar.title  = "关于我们"
        // Only the left click is overridden, so the other title bar buttons do nothing here.
        mDatabind.include.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                nav().navigateUp()
            }
        })
    }
}
