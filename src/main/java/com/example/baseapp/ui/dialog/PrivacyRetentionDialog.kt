/*
 * Reuses PrivacyDialog's layout and click wiring and replaces only the four texts.
 */
package com.example.baseapp.ui.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.baseapp.R

/** Shown after a disagreement: the same links, with its own texts, agree and exit. */
class PrivacyRetentionDialog(activity: FragmentActivity, agree: () -> Unit, exit: () -> Unit) :
    PrivacyDialog(activity, agree, exit) {

    override fun onCreate() {
        // Must run first, because the parent wires the listeners. The texts change afterwards, so
        // the exit button still calls the parent's disagree slot, which here holds the exit
        // callback.
        super.onCreate()
        findViewById<TextView>(R.id.tvPrivacyTitle).setText(R.string.app_privacy_retention_title)
        findViewById<TextView>(R.id.tvPrivacyContent).setText(R.string.app_privacy_retention_content)
        findViewById<TextView>(R.id.tvPrivacyAgree).setText(R.string.app_privacy_retention_agree)
        findViewById<TextView>(R.id.tvPrivacyDisagree).setText(R.string.app_privacy_retention_exit)
    }
}
