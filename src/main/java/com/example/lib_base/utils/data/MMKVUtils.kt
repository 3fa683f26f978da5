/*
 * Key-value wrapper over the default MMKV instance that routes each value to a typed encode.
 */
package com.example.lib_base.utils.data

import com.tencent.mmkv.MMKV

object MMKVUtils {

    /**
     * Looked up on every access, so MMKV.initialize must have run first, as BaseApplication does.
     */
    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    fun put(key: String, value: Any?) {
        when (value) {
            // Putting null deletes the key, so the getters return their defaults. Types with no
            // branch of their own, such as Double, are stored as their toString.
            null -> mmkv.removeValueForKey(key)
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value.toString())
        }
    }

    fun getBool(key: String, default: Boolean = false): Boolean = mmkv.decodeBool(key, default)

    fun getInt(key: String, default: Int = 0): Int = mmkv.decodeInt(key, default)

    fun getLong(key: String, default: Long = 0L): Long = mmkv.decodeLong(key, default)

    fun getString(key: String, default: String = ""): String = mmkv.decodeString(key, default) ?: default
}
