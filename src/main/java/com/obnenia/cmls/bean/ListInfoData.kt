/*
 * Holds a classify label and a mutable list of entries. Every InfoData field defaults to an empty
 * string, and only time can change afterwards.
 */
package com.obnenia.cmls.bean

class ListInfoData(
    val classify: String,
    val list: MutableList<InfoData>
) {
    data class InfoData(
        val desc: String = "",
        val title: String = "",
        val url: String = "",
        val synopsis: String = "",
        var time: String = ""
    )
}
