/*
 * Result of one splash attempt: the ad type passed in and a status of 1 or -1.
 */
package com.obnenia.lib_ad.model

data class SplashADModel(val adType: String, val status: Int)
