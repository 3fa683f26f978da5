/*
 * Holds four string LiveData values for a screen to set and observe. Nothing in this class loads
 * or sets them.
 */
package com.obnenia.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ChatGroupResultViewModel : BaseViewModel() {
    val userMoney = MutableLiveData<String>()
    val redMoney = MutableLiveData<String>()
    val redHeadImg = MutableLiveData<String>()
    val redNickName = MutableLiveData<String>()
}
