/*
 * Supplies two lists through LiveData: the market list, read once from a bundled JSON asset, and
 * the mine items, fetched from the server.
 */
package com.obnenia.cmls

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obnenia.cmls.bean.ListInfoData
import com.obnenia.cmls.bean.UserCenterItemInfo
import com.obnenia.lib_net.constant.ApiUrls
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class MarketViewModel : BaseViewModel() {

    companion object {
        /**
         * Kept in the companion, so the parsed list outlives each view model and is shared by all
         * of them for the life of the process.
         */
        val mListData: MutableList<ListInfoData> = mutableListOf()
    }

    val mListDataResult = MutableLiveData<MutableList<ListInfoData>>()

    val mineItemResult = MutableLiveData<MutableList<UserCenterItemInfo.Result.ItemInfo>>()

    fun initData(context: Context) {
        // Only the first call reads and parses the asset; later calls post the cached list again.
        if (mListData.isEmpty()) {
            val json = context.assets.open("market_data.json").bufferedReader().use { it.readText() }
            val list: MutableList<ListInfoData> =
                Gson().fromJson(json, object : TypeToken<MutableList<ListInfoData>>() {}.type)
            mListData.addAll(list)
        }
        // Posts the shared list object itself, so every observer sees the same instance.
        mListDataResult.postValue(mListData)
    }

    fun getMineItem(type: Int) {
        scopeNet {
            val data = Post<UserCenterItemInfo>(ApiUrls.TOOLS_MINE_ITEM) {
                param("type", type)
            }.await()
            mineItemResult.postValue(data.result.oneList)
        }
    }
}
