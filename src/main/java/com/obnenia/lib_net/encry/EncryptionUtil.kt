package com.obnenia.lib_net.encry

import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object EncryptionUtil {

    /**
     * 解密服务端数据：token 用客户端私钥 cKey (Base64 PKCS#8) 经 RSA 解出 AES 密钥，
     * 再用它把 Base64 的 data 经 AES 解成 UTF-8 的 JSON 文本。
     */
    fun decryptServer(data: String, token: String, cKey: String): String {
        val decoder = Base64.getDecoder()
        val privateKey = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(decoder.decode(cKey)))
        val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        rsa.init(Cipher.DECRYPT_MODE, privateKey)
        val aesKey = rsa.doFinal(decoder.decode(token))
        val aes = Cipher.getInstance("AES/ECB/PKCS5Padding")
        aes.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"))
        return String(aes.doFinal(decoder.decode(data)), Charsets.UTF_8)
    }
}
