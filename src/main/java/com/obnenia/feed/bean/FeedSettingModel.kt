/*
 * Response shape for the feed settings list; the list may be null.
 */
package com.obnenia.feed.bean

class FeedSettingModel(val result: Result) {
    class Result(val oneList: MutableList<Item>?)

    data class Item(val id: String = "", val text: String = "", val url: String = "")
}
