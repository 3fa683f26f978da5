// Small working replacement for the Net library (com.drake.net): a form post, its params and its Gson result.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.exception.ResponseException
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.Request
import java.lang.reflect.Type

open class BaseRequest(val path: String) {
    val params = LinkedHashMap<String, String>()

    fun param(name: String, value: Any?) {
        if (value != null) params[name] = value.toString()
    }

    /** Runs the request interceptor, posts the params and parses the body; a `code` other than 1 throws. */
    fun <T> execute(type: Type): T {
        NetConfig.requestInterceptor?.interceptor(this)
        val form = FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build()
        val host = NetConfig.host.let { if (it.endsWith("/")) it else "$it/" }
        val request = Request.Builder().url(host + path.removePrefix("/")).post(form).build()
        val text = NetConfig.okHttpClient.newCall(request).execute().use { it.body!!.string() }
        val json = JsonParser.parseString(text).asJsonObject
        if (json.get("code")?.asInt != 1) throw ResponseException(json.get("msg")?.asString ?: text)
        return NetConfig.gson.fromJson(json, type)
    }
}
