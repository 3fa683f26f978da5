// Small working replacement for the Net library (com.drake.net): the form post request.
package com.drake.net

import com.drake.net.request.BaseRequest
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

inline fun <reified T> CoroutineScope.Post(
    path: String,
    noinline block: (BaseRequest.() -> Unit)? = null
): Deferred<T> {
    val type = object : TypeToken<T>() {}.type
    return async(Dispatchers.IO) {
        BaseRequest(path).apply { block?.invoke(this) }.execute<T>(type)
    }
}
