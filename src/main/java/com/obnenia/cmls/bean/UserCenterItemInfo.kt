/*
 * Response shape for the mine item list: entries with id, text and url.
 */
package com.obnenia.cmls.bean

data class UserCenterItemInfo(val result: Result) {
    data class Result(val oneList: MutableList<ItemInfo>) {
        data class ItemInfo(val id: Int, val text: String, val url: String)
    }
}
