/*
 * Stores the user id and the exit-dialog preference in MMKV.
 */
package com.example.lib_base.utils.user

import com.example.lib_base.utils.data.MMKVUtils

object UserUtils {

    private const val USER_ID = "USER_ID"
    private const val SHOW_EXIT_DIALOG = "SHOW_EXIT_DIALOG"

    var userID: String
        get() = MMKVUtils.getString(USER_ID)
        set(value) = MMKVUtils.put(USER_ID, value)

    /**
     * Defaults to true, so the exit dialog shows until something sets this to false.
     */
    var showExitDialog: Boolean
        get() = MMKVUtils.getBool(SHOW_EXIT_DIALOG, true)
        set(value) = MMKVUtils.put(SHOW_EXIT_DIALOG, value)

    fun clearUser() {
        // Null removes the key, so userID then reads back as empty.
        MMKVUtils.put(USER_ID, null)
    }
}
