// Replacement for the app's server (not reachable here): answers the app's form posts from server-data.json and keeps what is posted.
package com.obnenia.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

class AppServer {
    class Req(val path: String, val params: Map<String, String>)

    private class Refused(msg: String, val status: Int) : Exception(msg)

    private val data = AppServer::class.java.getResourceAsStream("server-data.json")!!
        .reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val envelope = data.getAsJsonObject("redEnvelope").deepCopy()
    private val allRequests = CopyOnWriteArrayList<Req>()
    private val allFeedbacks = CopyOnWriteArrayList<Map<String, String>>()
    private val allAdReports = CopyOnWriteArrayList<Map<String, String>>()
    private var server: HttpServer? = null

    /** Every request (path without leading "/", form params), feedback and ad report posted so far. */
    val requests: List<Req> get() = allRequests
    val feedbacks: List<Map<String, String>> get() = allFeedbacks
    val adReports: List<Map<String, String>> get() = allAdReports

    @Volatile
    var currentUser: String? = null
        private set

    @Volatile
    var balance: BigDecimal = BigDecimal(data.get("userMoney").asString)
        private set

    /** Port from `server.port` (system property) or `SERVER_PORT` (environment), 0 = any free port. */
    fun start(): Int {
        val port = (System.getProperty("server.port") ?: System.getenv("SERVER_PORT") ?: "0").toInt()
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val params = ex.requestBody.readBytes().toString(Charsets.UTF_8).split('&').filter { it.isNotEmpty() }
            .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
        allRequests += Req(path, params)
        var status = 200
        val body = JsonObject()
        try {
            val result = answer(path, params)
            body.addProperty("code", 1)
            body.addProperty("msg", "ok")
            body.add("result", result)
        } catch (e: Refused) {
            status = e.status
            body.addProperty("code", 0)
            body.addProperty("msg", e.message)
        }
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, p: Map<String, String>): JsonElement = when (path) {
        "Index/getAid" -> obj("aidList", data.get("aidList"))
        "Index/wjappConfig" -> {
            val id = p["user_id"].orEmpty()
            if (id.isEmpty()) currentUser = Random.nextInt(10000000, 99999999).toString()
            else if (id != currentUser) refuse("用户信息错误,请重新登录")
            data.getAsJsonObject("adSwitch").deepCopy().apply { addProperty("userId", currentUser) }
        }
        "WjUsers/getUserProtol" -> data.get("protocol")
        "DspTool/tcssmy" -> obj("oneList", data.getAsJsonObject("mineItems").get(p["type"].orEmpty()) ?: JsonArray())
        "CustomerService/complaintSave" -> count(allFeedbacks.apply { add(p) })
        "Users/clearUser" -> JsonObject().also { currentUser = null }
        "Users/randred" -> JsonObject().apply { addProperty("money", data.get("exitRewardMoney").asString) }
        "WjDspIndex/tcssmy" -> obj("oneList", data.get("feedSettings"))
        "WjDspIndex/flowJiLu" -> obj("txianList", data.get("withdrawRecords"))
        "Gift/ddhlGroupIndex" -> obj("redEnvelope", envelope)
        "Gift/ddhlGetXxlMsg" -> obj("msgList", data.get("msgList"))
        "Gift/ddhlLingquHongBao" -> takeEnvelope(p["id"])
        "Users/advert" -> count(allAdReports.apply { add(p) })
        else -> refuse("no such path: $path", 404)
    }

    private fun takeEnvelope(id: String?): JsonObject {
        if (id != envelope.get("id").asString) refuse("红包不存在")
        if (envelope.get("status").asInt == 1) refuse("红包已领取过了")
        val money = envelope.get("money").asString
        envelope.addProperty("status", 1)
        balance = (balance + BigDecimal(money)).setScale(2, RoundingMode.HALF_UP)
        return JsonObject().apply {
            addProperty("hongbaoMasterTouxiang", data.get("masterAvatar").asString)
            addProperty("hongbaoMasterName", data.get("masterName").asString)
            addProperty("hongbaoMoney", money)
            addProperty("userMoney", balance.toPlainString())
            add("userList", data.get("userList"))
        }
    }

    private fun obj(name: String, value: JsonElement) = JsonObject().apply { add(name, value) }

    private fun count(list: List<*>) = JsonObject().apply { addProperty("count", list.size) }

    private fun refuse(msg: String, status: Int = 200): Nothing = throw Refused(msg, status)

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    companion object {
        @JvmStatic
        fun main(args: Array<String>) = println(AppServer().start())
    }
}
