/*
 * Feedback response whose result holds a count, which defaults to 0 when absent.
 */
package com.obnenia.setting.model

data class FeedBackModel(val result: Result = Result()) {
    data class Result(val count: Int = 0)
}
