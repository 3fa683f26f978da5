/*
 * Adds a fixed app_id and the app's version code as parameters to every request this interceptor
 * handles.
 */
package com.obnenia.lib_net.interceptor

import com.blankj.utilcode.util.AppUtils
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest

/**
 *
 * @description 加密拦截器
 */
class EncryptInterceptor : RequestInterceptor {

    override fun interceptor(request: BaseRequest) {
        request.param("app_id", "60238")
        request.param("version", AppUtils.getAppVersionCode().toString())
    }
}
