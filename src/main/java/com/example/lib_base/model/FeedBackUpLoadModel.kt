package com.example.lib_base.model

/** A cell of the feedback pictures: the add cell, or a picked picture's path. */
data class FeedBackUpLoadModel(var isAdd: Boolean = false, var pic: String = "")
