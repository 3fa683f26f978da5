package com.example.baseapp.ui.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.baseapp.R
import com.lxj.xpopup.core.CenterPopupView

class PrivacyRetentionDialog(
    private val activity: FragmentActivity,
    private val agree: () -> Unit,
    private val exit: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_privacy_retention
    }

    override fun onCreate() {
        super.onCreate()
        initPrivacyLinks(activity)
        findViewById<TextView>(R.id.tvRetentionAgree).setOnClickListener {
            dismiss()
            agree()
        }
        findViewById<TextView>(R.id.tvRetentionExit).setOnClickListener {
            dismiss()
            exit()
        }
    }
}
