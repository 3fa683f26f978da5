/*
 * Handles a tap on a red packet for ChatGroupFragment. It always calls mViewModel.showFull first.
 * It requests taking the packet with 1 only when checkRedIsCanTake accepts the fragment's
 * mRedEnvelopeBean, and it logs either outcome.
 */
package com.obnenia.feed.ui.fragment.chat

import com.obnenia.feed.utils.LogUtil

private const val TAG = "ChatGroupFragment"

/**
 * 点击打开红包回调
 */
internal class OpenRedEnvelopeCallback(private val fragment: ChatGroupFragment) :
    () -> Unit {
    override fun invoke() {
        //领取红包时
        //点击弹出全屏广告
        fragment.mViewModel.showFull(
            fragment.mActivity,
            "聊天群小额红包"
        )
        //红包可领取时才请求领取
        if (!fragment.checkRedIsCanTake(fragment.mRedEnvelopeBean)) {
            LogUtil.d(TAG, "can_click_take_not!")
            return
        }
        LogUtil.d(TAG, "can_click_take!")
        fragment.requestTakeRedEnvelope(1)
    }
}
