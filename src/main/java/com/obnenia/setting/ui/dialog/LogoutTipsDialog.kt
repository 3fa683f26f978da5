/*
 * Centered popup asking the user to confirm logout: cancel only closes it, while confirm runs the
 * caller's callback and then closes.
 */
package com.obnenia.setting.ui.dialog

import android.content.Context
import android.widget.TextView
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.core.CenterPopupView
import com.obnenia.setting.R

class LogoutTipsDialog(context: Context, private val confirmCallback: () -> Unit) :
    CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_logout_tips
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener {
            // Closing here skips confirmCallback, so nothing besides the dismissal happens.
            dismiss()
        }

        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // The callback runs first, so any work it starts begins before the popup is dismissed.
            confirmCallback()
            dismiss()
        }
    }
}
