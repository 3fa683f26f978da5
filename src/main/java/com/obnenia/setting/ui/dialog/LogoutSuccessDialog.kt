/*
 * Centered popup with a single confirm button that runs the caller's callback and then closes.
 */
package com.obnenia.setting.ui.dialog

import android.content.Context
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.core.CenterPopupView
import com.obnenia.setting.R

class LogoutSuccessDialog(context: Context, private val confirmCallback: () -> Unit) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_logout_success
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener {
            // The callback runs before dismiss, so it executes while the popup is still showing.
            confirmCallback()
            dismiss()
        }
    }
}
