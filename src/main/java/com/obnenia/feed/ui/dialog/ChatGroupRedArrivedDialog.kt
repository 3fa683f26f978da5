/*
 * Top-positioned popup that plays a money-arrived animation, shows the user's balance and the
 * arrived amount, and loads a feed ad below them. Callers use show, which keeps one instance in
 * the companion and first dismisses one that is showing. onCreate binds the layout, registers the
 * end listener and sets the top padding. onShow starts the animation, and when it ends it runs
 * finishListener and closes the popup.
 */
package com.obnenia.feed.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity

import com.example.lib_base.ext.dpToPx
import com.example.lib_base.utils.data.MMKVUtils
import com.example.lib_base.utils.qmui.QMUIStatusBarHelper
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.enums.PopupPosition
import com.obnenia.feed.utils.LogUtil
import com.obnenia.lib_ad.ad.FeedADUtils
import com.obnenia.playlet.R
import com.obnenia.playlet.databinding.ChatGroupDialogRedArrivedBinding

class ChatGroupRedArrivedDialog private constructor(
    private val mActivity: FragmentActivity,
    private val userMoney: String,
    private val arrivedMoney: String,
    private val moneyRegionTop: Int,
    private val finishListener: () -> Unit,
    private val withdrawListener: (() -> Unit)? = null
) : PositionPopupView(mActivity) {

    private var binding: ChatGroupDialogRedArrivedBinding? = null

    override fun getImplLayoutId(): Int = R.layout.chat_group_dialog_red_arrived

    override fun onCreate() {
        super.onCreate()

        // Binds the content view that is already inflated instead of inflating a new one.
        binding = DataBindingUtil.bind(popupImplView)
        initAnim()

        binding?.apply {
            // Controller handles clicks from the layout, and its withdraw calls the optional
            // withdrawListener.
            controller = Controller()
            mUserMoney = userMoney
            mGetMoney = arrivedMoney

            // The fallback is the status bar height plus 5 dp, truncated to Int.
            val defaultMoneyRegionTop = MMKVUtils.getInt(
                "KEY_CHAT_GROUP_MONEY_REGION_TOP",
                (QMUIStatusBarHelper.getStatusbarHeight(mActivity) + 5.0f.dpToPx()).toInt()
            )

            // A positive moneyRegionTop is used as it is; zero or a negative value uses the stored
            // value, or the fallback when nothing is stored.
            clMain.setPadding(0, if (moneyRegionTop <= 0) MMKVUtils.getInt("KEY_CHAT_GROUP_MONEY_REGION_TOP", defaultMoneyRegionTop) else moneyRegionTop, 0, 0)
        }

        FeedADUtils(mActivity).load("聊天群到账动画弹窗底部", 2, binding?.flAdContainer)
    }

    override fun onShow() {
        super.onShow()
        // Runs 100 ms after the popup shows, so binding is null-checked again inside the delayed
        // block.
        binding?.root?.postDelayed(
            {
                binding?.ivAnimator?.let { animator ->
                    val money = arrivedMoney.toFloat()
                    // toFloat throws if arrivedMoney is not a number. Speed rises with the amount:
                    // "0.80" gives 1.5, "2.50" gives 2.2, and 4 or more gives 3.
                    val speed: Float = when {
                        money <= 1.0f -> 1.5f
                        money > 1.0f && money < 4.0f -> 2.2f
                        else -> 3f
                    }
                    animator.speed = speed
                    LogUtil.d(TAG, "current_duration:${animator.duration}" + "   speed:${animator.speed}" + "  get_money:$arrivedMoney")
                    animator.playAnimation()
                }
            }, 100)
    }

    private fun initAnim() {
        binding?.ivAnimator?.addAnimatorListener(
            object : AnimatorListenerAdapter() {
                // This is the only way the popup closes itself, because show turns off closing by
                // back press and by outside touch.
                override fun onAnimationEnd(animation: Animator) {
                    finishListener.invoke()
                    dismiss()
                }
            }
        )
    }

    inner class Controller {
        fun withdraw() {
            LogUtil.d(TAG, "dialog_click_withdraw")
            withdrawListener?.invoke()
        }
    }

    companion object {
        private var dialog: BasePopupView? = null

        fun show(
            activity: FragmentActivity?,
            userMoney: String,
            arrivedMoney: String,
            moneyRegionTop: Int,
            finishListener: () -> Unit,
            withdrawListener: (() -> Unit)? = null,
        ) {
            // A null activity shows nothing and leaves any current dialog as it is.
            if (activity == null) return
            if (dialog?.isShow == true) {
                dialog?.dismiss()
            }
            // The popup has no drag and a zero animation duration, is anchored at the top, and has
            // a dimmed background.
            dialog = XPopup.Builder(activity)
                .enableDrag(false)
                .animationDuration(0)
                .dismissOnBackPressed(false)
                .isLightStatusBar(true)
                .dismissOnTouchOutside(false)
                .shadowBgColor(Color.parseColor("#B3000000"))
                .popupPosition(PopupPosition.Top)
                .asCustom(ChatGroupRedArrivedDialog(activity, userMoney, arrivedMoney, moneyRegionTop, { finishListener.invoke() }, { withdrawListener?.invoke() }))
                .show()
        }

        private const val TAG = "ChatGroupRedArrivedDialog"
    }


}
