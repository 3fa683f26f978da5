/*
 * Builds an exit prompt whose watchAdBtn pulses until the dialog closes. initView wires the button
 * to call watchAd(true) and dismiss, then starts an endless scale animation on it. The dismiss
 * override stops and drops that animation. Within this class, only that button calls watchAd.
 */
package com.obnenia.feed.ui.dialog

import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.fragment.app.FragmentActivity
import com.example.lib_base.base.BaseDialog
import com.obnenia.playlet.R
import com.obnenia.playlet.databinding.DialogExitBinding

/**
 * 退出dialog
 */
class ExitDialog(
    private val activity: FragmentActivity,
    private val watchAd: (Boolean) -> Unit
) : BaseDialog<DialogExitBinding>(activity, R.layout.dialog_exit) {

    private var mAnimation: Animation? = null

    override fun initView() {
        mDatabind.watchAdBtn.setOnClickListener {
            watchAd.invoke(true)
            dismiss()
        }
        //创建动画效果
        // 缩放动画，幅度由1f到1.2f
        mAnimation = ScaleAnimation(1f, 1.2f, 1f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            // Each pass lasts 500 ms. With REVERSE and INFINITE set below, the button grows from
            // 1.0 to 1.2 scale about its centre and shrinks back once every 1000 ms.
            duration = 500
        }
        // 设置循环次数为无限次
        mAnimation?.repeatCount = ScaleAnimation.INFINITE
        // 在500毫秒内，模拟从小变大，再从大变小
        mAnimation?.repeatMode = Animation.REVERSE
        // 使用AccelerateInterpolator插值器来创建动画效果，慢开始，后加速
        mAnimation?.interpolator = AccelerateInterpolator()
        mDatabind.watchAdBtn.startAnimation(mAnimation)
    }

    /**
     * super.dismiss runs first. The null-safe cancel and the reset to null make a repeated dismiss
     * skip the cancel.
     */
    override fun dismiss() {
        super.dismiss()
        mDatabind.watchAdBtn.clearAnimation()
        mAnimation?.cancel()
        mAnimation = null
    }
}
