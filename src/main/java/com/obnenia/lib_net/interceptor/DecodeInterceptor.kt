/*
 * Rewrites each HTTP response so that an encrypted payload inside its "result" field is replaced
 * by decrypted JSON before later handlers see it. The body is read once as text and parsed. When
 * result holds both server_token and data, they are passed to EncryptionUtil.decryptServer with
 * the key from DynamicEncryptUtils.encrypt. On every path a new body is built from text, because
 * reading the original consumed it.
 */
package com.obnenia.lib_net.interceptor

import android.text.TextUtils
import com.obnenia.lib_net.encry.EncryptModel
import com.obnenia.lib_net.encry.EncryptionUtil
import com.obnenia.lib_net.utils.DynamicEncryptUtils
import com.obnenia.lib_net.utils.NetLogUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

/**
 *
 * @description 解码拦截器
 */
class DecodeInterceptor : Interceptor {
    @SuppressWarnings("kotlin:S6300")
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // string() consumes the body stream, so each return path below must attach a fresh body;
        // the !! throws if the response has no body.
        val strBody = response.body!!.string()
        try {
            val obj = JSONObject(strBody)
            val result = obj.optString("result", "")
            // result is a JSON string nested in the outer object; when it is empty or missing,
            // decryption is skipped but the body is still re-serialised.
            if (!TextUtils.isEmpty(result)) {
                val resultObj = JSONObject(result)
                val token = resultObj.optString("server_token", "")
                val serData = resultObj.optString("data", "")
                val encryptModel: EncryptModel = DynamicEncryptUtils.encrypt
                if (!TextUtils.isEmpty(serData) && !TextUtils.isEmpty(token)) {
                    val decryptServer =
                        EncryptionUtil.decryptServer(serData, token, encryptModel.cKey)
                    if (!TextUtils.isEmpty(decryptServer)) {
                        // Replaces the text with a parsed object, so downstream code sees result
                        // as nested JSON; an empty decryption result leaves the original value.
                        obj.put("result", JSONObject(decryptServer))
                    }
                }
            }
            val str = obj.toString()
            val body = str.toResponseBody(response.body?.contentType())
            NetLogUtils.log("QdApiServer strBody$str")
            response = response.newBuilder().body(body).build()
        } catch (e: Exception) {
            e.printStackTrace()
            NetLogUtils.log("phase raw data: failed =" + e.message)
            response = response.newBuilder().body(strBody.toResponseBody(response.body?.contentType())).build()
        }
        return response
    }
}
