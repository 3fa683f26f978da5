// Small working replacement for the Net library (com.drake.net): host, OkHttp client and request interceptor.
package com.drake.net

import android.content.Context
import com.drake.net.interceptor.RequestInterceptor
import com.google.gson.Gson
import okhttp3.OkHttpClient

object NetConfig {
    var app: Context? = null
    var okHttpClient = OkHttpClient()
    var requestInterceptor: RequestInterceptor? = null
    val gson = Gson()
    private var givenHost = ""

    /** The setting `net.host` (system property) or `NET_HOST` (environment) replaces the given host. */
    val host: String
        get() = System.getProperty("net.host") ?: System.getenv("NET_HOST") ?: givenHost

    fun initialize(host: String, context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        givenHost = host
        app = context
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}

fun OkHttpClient.Builder.setRequestInterceptor(interceptor: RequestInterceptor): OkHttpClient.Builder =
    apply { NetConfig.requestInterceptor = interceptor }
