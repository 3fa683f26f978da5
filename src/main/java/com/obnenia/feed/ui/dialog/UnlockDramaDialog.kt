/*
 * Shows the episode-unlock dialog. initView first asks FeedADUtils to load a feed ad into
 * adContainer, then starts on btnDialogConfirm the same endless pulse that ExitDialog uses. The
 * dismiss override clears and drops that animation so it does not keep running on a closed dialog.
 */
package com.obnenia.feed.ui.dialog

import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.fragment.app.FragmentActivity
import com.example.lib_base.base.BaseDialog
import com.obnenia.lib_ad.ad.FeedADUtils
import com.obnenia.playlet.R
import com.obnenia.playlet.databinding.DialogUnlockDramaBinding

/**
 * 解锁剧集dialog
 */
class UnlockDramaDialog(
    private val context: FragmentActivity
) : BaseDialog<DialogUnlockDramaBinding>(context, R.layout.dialog_unlock_drama) {

    private var mAnimation: Animation? = null
    override fun initView() {
        // The ad load starts before the animation, each time initView runs, and uses the activity
        // passed to the constructor.
        FeedADUtils(context)
            .load("解锁剧集弹窗", 1, mDatabind.adContainer)
        //创建动画效果
        // 缩放动画，幅度由1f到1.2f
        mAnimation = ScaleAnimation(1f, 1.2f, 1f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            // The button goes from 1.0 to 1.2 in 500 ms and back in 500 ms because of REVERSE.
            // This repeats until dismiss cancels it.
            duration = 500
        }
        // 设置循环次数为无限次
        mAnimation?.repeatCount = ScaleAnimation.INFINITE
        // 在500毫秒内，模拟从小变大，再从大变小
        mAnimation?.repeatMode = Animation.REVERSE
        // 使用AccelerateInterpolator插值器来创建动画效果，慢开始，后加速
        mAnimation?.interpolator = AccelerateInterpolator()
        mDatabind.btnDialogConfirm.startAnimation(mAnimation)
    }

    /**
     * mAnimation is nulled after cancel, so a later dismiss call skips the cancel.
     */
    override fun dismiss() {
        super.dismiss()
        mDatabind.btnDialogConfirm.clearAnimation()
        mAnimation?.cancel()
        mAnimation = null
    }

}
