/*
 * Pairs an ad type string with an integer status for a full-screen video result.
 */
package com.obnenia.lib_ad.model

data class FullVideoModel(val adType: String, val status: Int)
