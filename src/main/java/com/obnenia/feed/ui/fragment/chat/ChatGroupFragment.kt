/*
 * Chat group screen showing the current red envelope and a list of feed ad messages, both fed by
 * ChatGroupViewModel LiveData. initData requests both. Taking an envelope goes through the view
 * model, then shows the arrival dialog, which can navigate to the result screen with the result
 * passed along as JSON.
 */
package com.obnenia.feed.ui.fragment.chat

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.example.lib_base.base.BaseFragment
import com.example.lib_base.ext.init
import com.example.lib_base.model.chat_group.MessageLeftADBean
import com.obnenia.feed.bean.RedEnvelopeBean
import com.obnenia.feed.ui.binder.ChatLeftADViewBinder
import com.obnenia.feed.ui.dialog.ChatGroupRedArrivedDialog
import com.obnenia.feed.viewmodel.ChatGroupViewModel
import com.obnenia.playlet.R
import com.obnenia.playlet.databinding.FragmentChatGroupBinding
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction

/**
 * 聊天群(红包群)
 */
class ChatGroupFragment : BaseFragment<ChatGroupViewModel, FragmentChatGroupBinding>() {

    /**
     * Backing list of the adapter. It is changed in place before each notify, so it must stay the
     * same object.
     */
    private val items = Items()
    private val chatAdapter = MultiTypeAdapter(items).apply {
        // Only MessageLeftADBean is registered, so an item of any other type in the list cannot be
        // bound.
        register(MessageLeftADBean::class.java, ChatLeftADViewBinder())
    }

    /**当前红包*/
    val mRedEnvelopeBean: RedEnvelopeBean?
        get() = mViewModel.redEnvelope.value

    override fun initView(savedInstanceState: Bundle?) {
        setTranslucent(mDatabind.flTranslucent)
        mDatabind.rvChat.init(LinearLayoutManager(mActivity), chatAdapter)
        mDatabind.llRedEnvelope.setOnClickListener { OpenRedEnvelopeCallback(this)() }
    }

    override fun createObserver() {
        mViewModel.redEnvelope.observe(viewLifecycleOwner) {
            // Example: status 0 with money "1.5" shows "1.5元"; a null envelope or any other status
            // shows 已领取.
            mDatabind.tvRedMoney.text = if (checkRedIsCanTake(it)) "${it?.money}元" else "已领取"
        }
        mViewModel.feedMessages.observe(viewLifecycleOwner) {
            // Clears and refills the list, so each post replaces the messages instead of appending
            // to them.
            items.clear()
            items.addAll(it)
            chatAdapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        mViewModel.getRedEnvelope()
        mViewModel.getFeedMessages()
    }

    /**
     * Only status 0 counts as takeable, and RedEnvelopeBean's default status is 1.
     */
    fun checkRedIsCanTake(bean: RedEnvelopeBean?): Boolean = bean != null && bean.status == 0

    fun requestTakeRedEnvelope(type: Int) {
        // Sends no request while no envelope is loaded.
        val bean = mRedEnvelopeBean ?: return
        mViewModel.takeRedEnvelope(type, bean.id) { result ->
            ChatGroupRedArrivedDialog.show(mActivity, result.userMoney, result.hongbaoMoney, 0, {
                nav().navigateAction(R.id.action_chat_group_to_result, Bundle().apply {
                    // The whole result goes under this key as JSON, for the destination screen to
                    // parse.
                    putString("CHAT_GROUP_TAKE_RED_RESULT", GsonUtils.toJson(result))
                })
            })
        }
    }
}
