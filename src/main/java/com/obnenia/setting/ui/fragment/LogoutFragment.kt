/*
 * Screen for cancelling the account. The title bar's back arrow navigates up, and the logout
 * button opens a confirmation popup whose confirm action asks the view model to log out. When
 * logoutSuccess fires, a success dialog opens. Its action clears the stored user and posts
 * isRestart to the shared app view model.
 */
package com.obnenia.setting.ui.fragment

import android.os.Bundle
import com.example.lib_base.appViewModel
import com.example.lib_base.base.BaseFragment
import com.example.lib_base.dialog.BaseDialog
import com.example.lib_base.utils.user.UserUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lxj.xpopup.XPopup
import com.obnenia.setting.databinding.FragmentLogoutBinding
import com.obnenia.setting.ui.dialog.LogoutSuccessDialog
import com.obnenia.setting.ui.dialog.LogoutTipsDialog
import com.obnenia.setting.viewmodel.LogoutViewModel
import me.hgj.jetpackmvvm.ext.nav

class LogoutFragment : BaseFragment<LogoutViewModel, FragmentLogoutBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.include.titleBar.setTitle("注销账号")
        mDatabind.include.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                nav().navigateUp()
            }
        })
        mDatabind.btnLogout.setOnClickListener {
            // The request is sent only from the tips dialog's callback, never directly from the
            // button.
            XPopup.Builder(mActivity).asCustom(LogoutTipsDialog(mActivity) { mViewModel.logout() }).show()
        }
    }

    override fun createObserver() {
        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed
        // even if the fragment object remains.
        mViewModel.logoutSuccess.observe(viewLifecycleOwner) {
            // 注销成功后清除用户并重启到开屏页
            BaseDialog.get(mActivity, false)
                .asCustom(LogoutSuccessDialog(mActivity) {
                    // The user is cleared before the restart flag is posted, so whatever handles
                    // the restart finds no stored user.
                    UserUtils.clearUser()
                    appViewModel.isRestart.postValue(true)
                }).show()
        }
    }
}
