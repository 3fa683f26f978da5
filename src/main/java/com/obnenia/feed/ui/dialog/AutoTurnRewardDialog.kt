/*
 * Dialog that shows a reward amount and the withdrawal progress from the start number toward the
 * end number, with a finger animation and a pulsing confirm button. initView fills the views and
 * starts both animations, and dismiss stops them.
 */
package com.obnenia.feed.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.fragment.app.FragmentActivity

import com.example.lib_base.base.BaseDialog
import com.example.lib_base.utils.data.MathUtils
import com.obnenia.playlet.R
import com.obnenia.playlet.databinding.DialogAutoTurnRewardBinding

class AutoTurnRewardDialog(
    private val context: FragmentActivity,
    private val rewardStartNum: Double,
    private val rewardEndNum: Int,
    private val rewardMaxNum: String
) :
    BaseDialog<DialogAutoTurnRewardBinding>(context, R.layout.dialog_auto_turn_reward) {

    private var mAnimation: Animation? = null

    override fun initView() {
        mDatabind.rewardNumTv.text = rewardMaxNum
        // End minus start; for example, end 10 and start 3.5 give 6.5, formatted with the num_00
        // pattern.
        val finalStartNum = MathUtils.getDecimalFormat(
            rewardEndNum - rewardStartNum,
            MathUtils.FormatNumType.num_00
        )//初始提现金额
        val finalEndNum =
            MathUtils.getDecimalFormat(rewardEndNum.toDouble(), MathUtils.FormatNumType.num_00)
        mDatabind.withdrawalStartTv.text = finalStartNum
        mDatabind.withdrawalEndTv.text = finalEndNum
        // The left side is the raw Double, so 3.5 prints as "3.5", while the right side uses the
        // formatted end.
        mDatabind.progressTextTv.text = "$rewardStartNum/$finalEndNum"
        mDatabind.withdrawalProgressPb.setProgressPercentage(rewardStartNum, false)

        mDatabind.lavFinger.playAnimation()

        // INVISIBLE rather than GONE, so the layout keeps its space once start reaches end.
        if (rewardStartNum >= rewardEndNum) {
            mDatabind.bottomProgressLayout.visibility = View.INVISIBLE
        } else {
            mDatabind.bottomProgressLayout.visibility = View.VISIBLE
        }

        // Scales from 1.0 to 1.2 around the button's center over 500 ms, and the infinite reverse
        // repeat makes it grow and shrink until it is cancelled.
        mAnimation = ScaleAnimation(
            1.0f,
            1.2f,
            1.0f,
            1.2f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 500L
        }
        mAnimation?.repeatCount = Animation.INFINITE
        mAnimation?.repeatMode = Animation.REVERSE

        mAnimation?.interpolator = AccelerateInterpolator()
        mDatabind.btnDialogConfirm.startAnimation(mAnimation)
    }

    /**
     * The infinite scale and the finger animation run until they are cancelled here; mAnimation is
     * set to null so a second dismiss skips it.
     */
    override fun dismiss() {
        super.dismiss()
        mDatabind.lavFinger.cancelAnimation()
        mDatabind.btnDialogConfirm.clearAnimation()
        mAnimation?.cancel()
        mAnimation = null
    }

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

}
