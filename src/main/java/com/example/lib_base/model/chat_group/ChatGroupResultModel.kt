/*
 * Result of taking from the chat group. ChatGroupFragment passes it on as JSON, and
 * RedPaperResultAdapter shows its user entries.
 */
package com.example.lib_base.model.chat_group

data class ChatGroupResultModel(val result: Result) {
    data class Result(
        val hongbaoMasterTouxiang: String = "",
        val hongbaoMasterName: String = "",
        val hongbaoMoney: String = "",
        val userMoney: String = "",
        val userList: MutableList<UserItem> = mutableListOf()
    )

    data class UserItem(val touxiang: String = "", val name: String = "", val money: String = "", val time: String = "")
}
