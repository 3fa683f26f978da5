/*
 * Reward popup showing the amount, an optional extra amount, and, if requested, a feed ad at the
 * bottom. Button clicks go to the listener passed at construction.
 */
package com.obnenia.feed.ui.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.example.lib_base.base.BaseDialog
import com.obnenia.lib_ad.ad.FeedADUtils
import com.obnenia.playlet.R
import com.obnenia.playlet.databinding.DialogGetRewardBinding

/**
 * 获得奖励dialog
 * @param extraMoney 额外奖励金额, "0" 时不显示
 * @param showAD 是否在底部展示信息流广告
 */
class GetRewardDialog(
    private val activity: FragmentActivity,
    private val money: String,
    private val extraMoney: String,
    private val showAD: Boolean,
    listener: BaseDialog.BtnClickListener
) : BaseDialog<DialogGetRewardBinding>(activity, R.layout.dialog_get_reward) {

    init {
        setCommonBtnClickListener(listener)
    }

    override fun initView() {
        mDatabind.tvRewardMoney.text = money
        // Any text that is not a positive number hides the line: "0", "0.00" and "abc" all hide
        // it, while "0.5" shows it.
        val hasExtra = (extraMoney.toDoubleOrNull() ?: 0.0) > 0
        mDatabind.tvRewardExtra.visibility = if (hasExtra) View.VISIBLE else View.GONE
        // Set even when the line is hidden, where it has no visible effect.
        mDatabind.tvRewardExtra.text = "额外奖励 $extraMoney 元"
        if (showAD) FeedADUtils(activity).load("获得奖励弹窗", 1, mDatabind.flRewardAd)
    }
}
