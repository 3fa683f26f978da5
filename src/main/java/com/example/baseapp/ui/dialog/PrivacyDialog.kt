/*
 * Centered popup that asks the user to accept the privacy terms. Either link opens its page in
 * WebActivity, and the choice is reported through two callbacks. The link targets come from the
 * activity-scoped SplashViewModel, so each tap uses whatever that model holds at that moment.
 */
package com.example.baseapp.ui.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.example.baseapp.R
import com.example.baseapp.viewmodel.SplashViewModel
import com.example.lib_base.web.WebActivity
import com.lxj.xpopup.core.CenterPopupView

open class PrivacyDialog(
    private val activity: FragmentActivity,
    private val agree: () -> Unit,
    private val disagree: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_privacy
    }

    override fun onCreate() {
        super.onCreate()
        // Scoped to the activity, so it is the same instance other screens of that activity fill;
        // if the model holds no value yet, a null url is passed on.
        val vm = ViewModelProvider(activity)[SplashViewModel::class.java]
        findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener {
            WebActivity().start(context, "隐私政策", vm.privacyUrl.value?.privacyUrl)
        }
        findViewById<TextView>(R.id.tvUserAgreement).setOnClickListener {
            WebActivity().start(context, "用户协议", vm.privacyUrl.value?.agreementUrl)
        }
        findViewById<TextView>(R.id.tvPrivacyAgree).setOnClickListener {
            dismiss()
            agree()
        }
        findViewById<TextView>(R.id.tvPrivacyDisagree).setOnClickListener {
            dismiss()
            disagree()
        }
    }
}

