/*
 * Mutable holder for one set of key and Base64 settings. Every field stays empty or zero until
 * something assigns it.
 */
package com.obnenia.lib_net.encry

/**
 * 一组加解密参数（由 DynamicEncryptUtils 设置）
 */
class EncryptModel {
    var cKey: String = ""
    var sKey: String = ""
    var randomKeyLength: Int = 0
    var base64Offset: Int = 0
    var base64ReplaceKey: String = ""
    var base64ReplaceValue: String = ""
}
