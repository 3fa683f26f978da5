/*
 * Result of one rewarded video attempt: the ad type, a status of 1, 0 or -1, and the eCPM text.
 */
package com.obnenia.lib_ad.model

data class RewardVideoModel(val adType: String, val status: Int, val ecpm: String)
