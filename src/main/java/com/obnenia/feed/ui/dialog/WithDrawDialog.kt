/*
 * Lets the user pick one of two payout rows before a withdrawal. selectPay holds 1 for llWechat or
 * 2 for llALiPay. Each row click swaps the selected and normal backgrounds and sets the value.
 * llConfirm hands the chosen value to confirm before dismissing, while ivClose dismisses without
 * calling it.
 */
package com.obnenia.feed.ui.dialog

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import com.hjq.shape.layout.ShapeLinearLayout
import com.lxj.xpopup.core.CenterPopupView
import com.obnenia.playlet.R

/**
 * 提现dialog
 */
class WithDrawDialog(
    context: FragmentActivity, private var money: Double,
    private val confirm: (Int) -> Unit
) :
    CenterPopupView(context) {

    /**
     * Defaults to 1, which matches the llWechat row highlighted in the else branch below.
     */
    private var selectPay: Int = 1
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_with_draw
    }

    override fun onCreate() {
        super.onCreate()

        val llWechat = findViewById<LinearLayoutCompat>(R.id.llWechat)
        val llALiPay = findViewById<LinearLayoutCompat>(R.id.llALiPay)

        //小于0.1只能支付宝
        if (money < 0.1) {
            // For example, money 0.05 hides llWechat and preselects 2. Money 0.1 is not below the
            // limit, so llWechat is highlighted and selectPay stays 1.
            llWechat.visibility = GONE
            llALiPay.setBackgroundResource(R.drawable.shape_money_num_select)
            selectPay = 2
        } else {
            llWechat.setBackgroundResource(R.drawable.shape_money_num_select)
        }
        // A GONE row cannot be tapped, so for amounts below 0.1 selectPay can only change through
        // llALiPay and stays 2.
        llWechat.setOnClickListener {
            llWechat.setBackgroundResource(R.drawable.shape_money_num_select)
            llALiPay.setBackgroundResource(R.drawable.shape_money_num_normal)
            selectPay = 1
        }
        llALiPay.setOnClickListener {
            llALiPay.setBackgroundResource(R.drawable.shape_money_num_select)
            llWechat.setBackgroundResource(R.drawable.shape_money_num_normal)
            selectPay = 2
        }
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<ShapeLinearLayout>(R.id.llConfirm).setOnClickListener {
            confirm.invoke(selectPay)
            dismiss()
        }
    }
}
