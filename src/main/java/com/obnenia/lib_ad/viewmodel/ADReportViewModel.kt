/*
 * Sends one POST per ad event to the report endpoint, mapping its seven arguments one to one onto
 * form parameters. Each call runs in its own network scope, and the awaited response is not used.
 */
package com.obnenia.lib_ad.viewmodel

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.obnenia.lib_net.constant.ApiUrls
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ADReportViewModel : BaseViewModel() {

    /**广告展示、点击、关闭上报*/
    fun reportAD(slotId: String, adType: String, placeType: String, event: String, extra: String, adModel: String, ecpm: String) {
        scopeNet {
            Post<Any>(ApiUrls.AD_REPORT) {
                param("ad_id", slotId)
                param("ad_source", adType)
                param("ad_place", placeType)
                param("event", event)
                param("extra", extra)
                param("ad_model", adModel)
                param("ecpm", ecpm)
            }.await()
        }
    }
}
