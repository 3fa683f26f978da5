/*
 * Posts the current user id to the logout endpoint. logoutSuccess becomes true only after the
 * request completes, so a failed request leaves it unset.
 */
package com.obnenia.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.example.lib_base.utils.user.UserUtils
import com.obnenia.lib_net.constant.ApiUrls
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class LogoutViewModel : BaseViewModel() {

    /**注销成功*/
    val logoutSuccess = MutableLiveData<Boolean>()

    fun logout() {
        scopeNet {
            Post<Any>(ApiUrls.USER_LOGOUT) {
                param("user_id", UserUtils.userID)
            }.await()
            logoutSuccess.postValue(true)
        }
    }
}
