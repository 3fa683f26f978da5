/*
 * Response shape for the withdrawal records list; the list may be null.
 */
package com.obnenia.feed.bean

class WithDrawRecordModel(val result: Result) {
    class Result(val txianList: MutableList<Record>?)

    data class Record(val money: String = "", val time: String = "", val status: String = "")
}
