package com.example.baseapp.ui.dialog

import androidx.fragment.app.FragmentActivity
import com.example.baseapp.R

/** Shown after a disagreement: the same links, with agree and exit. */
class PrivacyRetentionDialog(activity: FragmentActivity, agree: () -> Unit, exit: () -> Unit) :
    PrivacyDialog(activity, agree, exit) {

    override fun getImplLayoutId(): Int = R.layout.dialog_privacy_retention
}
