/*
 * Displays the result page after a red packet is taken. initView sets up the binding, the status
 * bar and a title bar whose back button navigates up. It then reads the JSON stored under the
 * argument key CHAT_GROUP_TAKE_RED_RESULT, parses it into a ChatGroupResultModel.Result, and
 * pushes the sender, amount and balance fields into ChatGroupResultViewModel's values. initAdapter
 * then shows the result's userList in a one-column grid.
 */
package com.obnenia.feed.ui.fragment.chat

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.example.lib_base.base.BaseFragment
import com.example.lib_base.ext.init
import com.example.lib_base.model.chat_group.ChatGroupResultModel
import com.example.lib_base.utils.qmui.QMUIStatusBarHelper
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.obnenia.feed.ui.adapter.RedPaperResultAdapter
import com.obnenia.feed.viewmodel.ChatGroupResultViewModel
import com.obnenia.playlet.databinding.FragmentChatGroupResultBinding
import me.hgj.jetpackmvvm.ext.nav

/**
 * 红包领取结果
 */
class ChatGroupResultFragment :
    BaseFragment<ChatGroupResultViewModel, FragmentChatGroupResultBinding>() {

    /**
     * Stays null when the fragment has no arguments or parsing fails. In that case the view model
     * values are left unset and the list stays empty.
     */
    private var redPaperData: ChatGroupResultModel.Result? = null
    private val redPaperAdapter: RedPaperResultAdapter by lazy {
        RedPaperResultAdapter()
    }
    private var redPaperDataString = ""

     override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()
        //不在沉浸式范围内，去掉padding
        setTranslucent(mDatabind.flTranslucent)
        //设置浅色调（白色背景）
        QMUIStatusBarHelper.setStatusBarDarkMode(mActivity)

        mDatabind.include.titleBar
            .setTitle("恭喜获得")
        mDatabind.include.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                nav().navigateUp()
            }
        })

        // This parse must run before initAdapter, which reads redPaperData to fill the list.
        // setData writes to the view model only when parsing gave a non-null result.
        arguments?.let {
            redPaperDataString = it.getString("CHAT_GROUP_TAKE_RED_RESULT", "")
            redPaperData = GsonUtils.fromJson(redPaperDataString, ChatGroupResultModel.Result::class.java)
            setData()
        }
        initAdapter()
    }

    private fun initAdapter() {
        // A GridLayoutManager with span count 1 lays the items out as a single vertical column.
        mDatabind.rvRedPaperRecord.init(
            GridLayoutManager(context, 1), redPaperAdapter,
            false
        ).run {
            redPaperAdapter.setOnItemClickListener { adapter, view, position ->
                val data = redPaperAdapter.getItem(position)
            }
            redPaperData?.let {
                redPaperAdapter.submitList(it.userList)
            }
        }
    }

    private fun setData() {
        redPaperData?.let {
            mViewModel.userMoney.value = it.userMoney
            mViewModel.redMoney.value = it.hongbaoMoney
            mViewModel.redHeadImg.value = it.hongbaoMasterTouxiang
            // The title text is built here, so the view model holds display text rather than the
            // raw sender name.
            mViewModel.redNickName.value = "${it.hongbaoMasterName}的红包"
        }
    }

    inner class ProxyClick {

    }
}
