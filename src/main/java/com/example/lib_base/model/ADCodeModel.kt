/*
 * Ad slot ids from the server, one string per placement; each is empty when absent.
 */
package com.example.lib_base.model

data class ADCodeModel(val result: Result) {
    data class Result(val aidList: AidList)

    data class AidList(
        val feedId: String = "",
        val feedBannerId: String = "",
        val splashId: String = "",
        val rewardId: String = "",
        val cbpId: String = "",
        val cqpId: String = ""
    )
}
