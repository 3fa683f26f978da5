/*
 * Resolves ad code ids and ad on/off switches from MMKV, using the key names in ADKeys. Each
 * setter writes the same key its getter reads. A code getter returns the built-in default when the
 * stored string is empty, so a stored override takes effect on the next read. Banner and draw-feed
 * codes always come from constants. isShowSplashHotAD combines the switches, the privacy flag and
 * the stored foreground/background timestamps.
 */
package com.obnenia.lib_ad.utils

import android.text.TextUtils

import com.example.lib_base.utils.data.MMKVUtils
import com.obnenia.lib_ad.constant.ADKeys

object ADCodeUtils {

    /**
     * These defaults are returned whenever the matching stored code is empty; for banner and draw
     * feed they are the only value ever returned.
     */
    private const val DEFAULT_INTERSTITIAL_HALF_FULL_AD_CODE = "102516330"
    private const val DEFAULT_INTERSTITIAL_FULL_AD_CODE = "102516189"
    private const val DEFAULT_FEED_AD_CODE = "102517215"
    private const val DEFAULT_FEED_BANNER_AD_CODE = "102517315"
    private const val DEFAULT_DRAW_FEED_AD_CODE = "102465662"
    private const val DEFAULT_BANNER_AD_CODE = "102461920"
    private const val DEFAULT_SPLASH_AD_CODE = "102516294"
    private const val DEFAULT_REWARD_VIDEO_AD_CODE = "102516912"

    /**
     * 是否关闭所有广告
     */
    val isCloseAllAD: Boolean
        get() = MMKVUtils.getBool(ADKeys.IS_CLOSE_ALL_AD, true)

    /**
     * 是否关闭Banner广告
     */
    val isCloseBannerAD: Boolean
        get() = MMKVUtils.getBool(ADKeys.IS_CLOSE_BANNER_AD, false)

    /**
     * 是否关闭信息流广告
     */
    val isCloseFeedAD: Boolean
        get() = MMKVUtils.getBool(ADKeys.IS_CLOSE_FEED_AD, false)

    /**
     * 是否关闭全屏广告
     */
    val isCloseFullAD: Boolean
        get() = MMKVUtils.getBool(ADKeys.IS_CLOSE_FULL_AD, false)

    /**
     * 是否关闭奖励广告
     */
    val isCloseRewardAD: Boolean
        get() = MMKVUtils.getBool(ADKeys.IS_CLOSE_REWARD_AD, false)

    /**
     * 是否关闭开屏广告
     */
    val isCloseSplashAD: Boolean
        get() = MMKVUtils.getBool(ADKeys.IS_CLOSE_SPLASH_AD, false)

    /**
     * 设置是否关闭所有广告
     */
    fun setCloseAllAD(isClose: Boolean) {
        // isCloseAllAD defaults to true when this key has never been written, so every ad counts
        // as closed until false is stored. The other switches default to false.
        MMKVUtils.put(ADKeys.IS_CLOSE_ALL_AD, isClose)
    }

    /**
     * 设置是否关闭Banner广告
     */
    fun setCloseBannerAD(isClose: Boolean) {
        MMKVUtils.put(ADKeys.IS_CLOSE_BANNER_AD, isClose)
    }

    /**
     * 设置是否关闭信息流广告
     */
    fun setCloseFeedAD(isClose: Boolean) {
        MMKVUtils.put(ADKeys.IS_CLOSE_FEED_AD, isClose)
    }

    /**
     * 设置是否关闭全屏广告
     */
    fun setCloseFullAD(isClose: Boolean) {
        MMKVUtils.put(ADKeys.IS_CLOSE_FULL_AD, isClose)
    }

    /**
     * 设置奖励广告
     */
    fun setCloseRewardAD(isClose: Boolean) {
        MMKVUtils.put(ADKeys.IS_CLOSE_REWARD_AD, isClose)
    }

    /**
     * 设置开屏广告
     */
    fun setCloseSplashAD(isClose: Boolean) {
        MMKVUtils.put(ADKeys.IS_CLOSE_SPLASH_AD, isClose)
    }

    /**
     * 获取全屏广告参数，1：半屏（插），2：全屏（插）
     */
    fun getInterstitialFullADCode(type: Int = 1): String {
        // Type 1 selects the half-screen key and any other type the full-screen key.
        // TextUtils.isEmpty treats a missing value and an empty string alike. For example, with
        // nothing stored, type 2 yields DEFAULT_INTERSTITIAL_FULL_AD_CODE.
        return if (type == 1) {
            if (TextUtils.isEmpty(MMKVUtils.getString(ADKeys.INTERSTITIAL_HALF_FULL_AD_CODE)))
                DEFAULT_INTERSTITIAL_HALF_FULL_AD_CODE else MMKVUtils.getString(ADKeys.INTERSTITIAL_HALF_FULL_AD_CODE)
        } else {
            if (TextUtils.isEmpty(MMKVUtils.getString(ADKeys.INTERSTITIAL_FULL_AD_CODE)))
                DEFAULT_INTERSTITIAL_FULL_AD_CODE else MMKVUtils.getString(ADKeys.INTERSTITIAL_FULL_AD_CODE)
        }
    }

    /**
     * 设置半屏广告参数
     */
    fun setInterstitialHalfFullADCode(code: String) {
        // getInterstitialFullADCode(1) reads this key, and storing an empty code makes that getter
        // fall back to the default again.
        MMKVUtils.put(ADKeys.INTERSTITIAL_HALF_FULL_AD_CODE, code)
    }

    /**
     * 设置全屏广告参数
     */
    fun setInterstitialFullADCode(code: String) {
        // getInterstitialFullADCode reads this key for every type other than 1.
        MMKVUtils.put(ADKeys.INTERSTITIAL_FULL_AD_CODE, code)
    }

    /**
     * 获取信息流广告参数
     */
    fun getFeedADCode(type: Int = 1): String {
        // Type 1 reads the feed code, any other type the feed-banner code, each with its own default.
        return if (type == 1) {
            // The store is read twice, once for the emptiness check and once for the value
            // returned.
            if (TextUtils.isEmpty(MMKVUtils.getString(ADKeys.FEED_AD_CODE)))
                DEFAULT_FEED_AD_CODE else MMKVUtils.getString(ADKeys.FEED_AD_CODE)
        } else {
            if (TextUtils.isEmpty(MMKVUtils.getString(ADKeys.FEED_BANNER_AD_CODE)))
                DEFAULT_FEED_BANNER_AD_CODE else MMKVUtils.getString(ADKeys.FEED_BANNER_AD_CODE)
        }
    }

    /**
     * 设置信息流广告参数
     */
    fun setFeedADCode(type: Int, code: String) {
        // Types other than 1 and 2 are ignored; each stores into its own key.
        when (type) {
            1 -> {
                MMKVUtils.put(ADKeys.FEED_AD_CODE, code)
            }
            // The getter returns this key for every type other than 1, but only type 2 writes it
            // here.
            2 -> {
                MMKVUtils.put(ADKeys.FEED_BANNER_AD_CODE, code)
            }
        }
    }

    /**
     * 获取开屏广告参数
     */
    fun getSplashADCode(): String {
        // With no stored splash code, or an empty one, DEFAULT_SPLASH_AD_CODE is returned.
        return if (TextUtils.isEmpty(MMKVUtils.getString(ADKeys.SPLASH_AD_CODE))) DEFAULT_SPLASH_AD_CODE else
            MMKVUtils.getString(ADKeys.SPLASH_AD_CODE)
    }

    /**
     * 设置开屏广告参数
     */
    fun setSplashADCode(code: String) {
        // getSplashADCode returns this value from its next call onward, unless the value is empty.
        MMKVUtils.put(ADKeys.SPLASH_AD_CODE, code)
    }

    /**
     * 获取Banner广告
     */
    fun getBannerADCode(): String {
        // The store is never consulted here, so no stored value can change this code.
        return DEFAULT_BANNER_AD_CODE
    }

    /**
     * 获取奖励广告参数
     */
    fun getRewardVideoADCode(): String {
        // The reward code feeds ADCacheUtils' preload, so an override must be stored before that
        // preload runs.
        return if (TextUtils.isEmpty(MMKVUtils.getString(ADKeys.REWARD_VIDEO_AD_CODE))) DEFAULT_REWARD_VIDEO_AD_CODE else
            MMKVUtils.getString(ADKeys.REWARD_VIDEO_AD_CODE)
    }

    /**
     * 设置奖励广告参数
     */
    fun setRewardVideoADCode(code: String) {
        // Storing an empty code makes getRewardVideoADCode fall back to the default.
        MMKVUtils.put(ADKeys.REWARD_VIDEO_AD_CODE, code)
    }

    /**
     * 获取DrawFeed广告参数
     */
    fun getDrawFeedADCode(): String {
        // Like the banner code, this always returns the built-in constant.
        return DEFAULT_DRAW_FEED_AD_CODE
    }

    /**
     * 是否显示热启动广告
     */
    fun isShowSplashHotAD(): Boolean {
        // Shown only when ads are on, privacy is agreed and the app stayed in the background at
        // least ADKeys.SHOW_SPLASH_DELAY_TIME (10_000 ms); e.g. stop at 5_000, resume at 16_000
        // gives 11_000, so it shows.
        return !isCloseAllAD
                && !isCloseSplashAD
                && MMKVUtils.getBool("IS_AGREE_PRIVACY")
                && ((MMKVUtils.getLong(ADKeys.ON_RESUME_TIMESTAMP) - MMKVUtils.getLong(
            ADKeys.ON_STOP_TIMESTAMP
        )) >= ADKeys.SHOW_SPLASH_DELAY_TIME)
    }
}
