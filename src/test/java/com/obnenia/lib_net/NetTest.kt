/*
 * Checks the network layer end to end: the shared parameters on every request, and how responses
 * are decrypted or passed through. The first test talks to the local server replacement. The
 * second runs its own HttpServer, which answers each path with a fixed result built from a key
 * pair made in the test. tearDown stops whichever server was started, puts the shared decryption
 * key back and clears the host property.
 */
package com.obnenia.lib_net

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.example.lib_base.model.ADCodeModel
import com.example.testing.idleUntil
import com.example.testing.startServer
import com.google.gson.JsonObject
import com.obnenia.lib_net.constant.ApiUrls
import com.obnenia.lib_net.encry.EncryptionUtil
import com.obnenia.lib_net.utils.DynamicEncryptUtils
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

@RunWith(RobolectricTestRunner::class)
class NetTest {
    /**
     * Saved at construction because decodeInterceptorDecryptsOrPassesOn overwrites the shared key.
     */
    private val cKey = DynamicEncryptUtils.encrypt.cKey
    private var stop: () -> Unit = {}

    @After
    fun tearDown() {
        stop()
        DynamicEncryptUtils.encrypt.cKey = cKey
        System.clearProperty("net.host")
    }

    private fun post(vararg paths: String): Map<String, JsonObject> {
        val got = mutableMapOf<String, JsonObject>()
        // Requests run one after another inside the scope, each with type=1; the map fills as they
        // finish.
        scopeNet { paths.forEach { got[it] = Post<JsonObject>(it) { param("type", 1) }.await() } }
        // The looper must turn for the coroutine to finish; if it does not within 100 steps, the
        // map comes back short.
        idleUntil { got.size == paths.size }
        return got
    }

    @Test
    fun everyRequestCarriesAppIdAndVersion() {
        val server = startServer().also { stop = it::stop }
        var aid: ADCodeModel? = null
        scopeNet { aid = Post<ADCodeModel>(ApiUrls.AD_CODE).await() }
        idleUntil { aid != null }
        post(ApiUrls.TOOLS_MINE_ITEM)
        assertEquals("102000103", aid!!.result.aidList.splashId)
        // Both requests reached the server, each with the same app id and version.
        assertEquals(2, server.requests.size)
        server.requests.forEach {
            assertEquals("60238", it.params["app_id"])
            assertEquals("1", it.params["version"])
        }
        assertEquals("1", server.requests[1].params["type"])
    }

    @Test
    fun decodeInterceptorDecryptsOrPassesOn() {
        val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val aes = KeyGenerator.getInstance("AES").apply { init(128) }.generateKey()
        val b64 = Base64.getEncoder()
        // The AES key is encrypted with the RSA public key into the token, and the JSON is
        // encrypted with the AES key.
        val token = b64.encodeToString(Cipher.getInstance("RSA/ECB/PKCS1Padding")
            .apply { init(Cipher.ENCRYPT_MODE, rsa.public) }.doFinal(aes.encoded))
        val data = b64.encodeToString(Cipher.getInstance("AES/ECB/PKCS5Padding")
            .apply { init(Cipher.ENCRYPT_MODE, aes) }.doFinal("""{"userId":"用户1"}""".toByteArray()))
        // The decryption uses the RSA private key set here.
        DynamicEncryptUtils.encrypt.cKey = b64.encodeToString(rsa.private.encoded)
        assertEquals("""{"userId":"用户1"}""", EncryptionUtil.decryptServer(data, token, DynamicEncryptUtils.encrypt.cKey))

        // enc carries a valid token, plain has no token, and bad has a token that cannot be
        // decrypted.
        val results = mapOf(
            "enc" to """{"server_token":"$token","data":"$data"}""",
            "plain" to """{"data":"$data","a":1}""",
            "bad" to """{"server_token":"bad","data":"$data"}""")
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { ex ->
            val body = """{"code":1,"msg":"ok","result":${results[ex.requestURI.path.trim('/')]}}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        http.start()
        stop = { http.stop(0) }
        System.setProperty("net.host", "http://127.0.0.1:${http.address.port}/")

        val got = post("enc", "plain", "bad").mapValues { it.value.getAsJsonObject("result") }
        assertEquals("用户1", got["enc"]!!.get("userId").asString)
        assertEquals(data, got["plain"]!!.get("data").asString)
        assertEquals(1, got["plain"]!!.get("a").asInt)
        // A token that fails to decrypt leaves the result unchanged and logs the failure under
        // NetLog.
        assertEquals("bad", got["bad"]!!.get("server_token").asString)
        assertTrue(ShadowLog.getLogsForTag("NetLog").any { it.msg.startsWith("phase raw data: failed") })
    }
}
