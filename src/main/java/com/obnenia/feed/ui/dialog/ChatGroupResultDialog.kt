/*
 * Shows a centered popup with the result of taking a red packet. onCreate parses the JSON string
 * passed in as data into a ChatGroupResultModel.Result and fills the sender's avatar, title,
 * amount and user balance from it. It then wires three buttons: llConfirm runs the confirm
 * callback and then dismisses, llMore sets appViewModel.intentToMainTab to 2 before dismissing,
 * and ivClose only dismisses.
 */
package com.obnenia.feed.ui.dialog

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.example.lib_base.appViewModel
import com.example.lib_base.model.chat_group.ChatGroupResultModel
import com.example.lib_base.utils.image.GlideUtils
import com.hjq.shape.layout.ShapeLinearLayout
import com.lxj.xpopup.core.CenterPopupView
import com.obnenia.playlet.R
import android.widget.TextView

/**
 * 红包领取结果dialog
 */
class ChatGroupResultDialog(
    context: FragmentActivity, private var data: String,
    private val confirm: () -> Unit
) :
    CenterPopupView(context) {

    private var redPaperData: ChatGroupResultModel.Result? = null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_chat_group_result
    }

    override fun onCreate() {
        super.onCreate()
        //解析红包数据
        redPaperData = GsonUtils.fromJson(data, ChatGroupResultModel.Result::class.java)

        val ivHead = findViewById<AppCompatImageView>(R.id.ivHead)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvMoney = findViewById<TextView>(R.id.tvMoney)
        val tvUserMoney = findViewById<TextView>(R.id.tvUserMoney)
        // If parsing yields null, this block is skipped and the layout keeps its own image and
        // texts, but the buttons below are still wired.
        redPaperData?.let {
            GlideUtils.loadRoundImage(context, it.hongbaoMasterTouxiang, ivHead, 2f)
            tvTitle.text = "${it.hongbaoMasterName} 的红包"
            tvMoney.text = "+${it.hongbaoMoney}"
            tvUserMoney.text = it.userMoney
        }

        findViewById<ShapeLinearLayout>(R.id.llConfirm).setOnClickListener {
            confirm.invoke()
            dismiss()
        }
        findViewById<ShapeLinearLayout>(R.id.llMore).setOnClickListener {
            appViewModel.intentToMainTab.value = 2
            dismiss()
        }
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }
}
