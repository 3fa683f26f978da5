/*
 * Holds the string keys for ad on/off switches and ad code overrides, which ADCodeUtils reads and
 * writes through MMKV. It also holds timing constants in milliseconds, Chinese display labels for
 * ad types, and string event codes. ADCodeUtils.isShowSplashHotAD subtracts the ON_STOP_TIMESTAMP
 * value from the ON_RESUME_TIMESTAMP value and compares the result against SHOW_SPLASH_DELAY_TIME.
 * getADType turns a platform identifier into a display name through a private map.
 */
package com.obnenia.lib_ad.constant

/**
 * 广告后台键值
 */
object ADKeys {

    /**
     * 是否打开所有广告，false为打开，true为关闭
     */
    const val IS_CLOSE_ALL_AD = "IS_CLOSE_ALL_AD"

    /**
     * 激励视频广告打开设置
     */
    const val IS_CLOSE_REWARD_AD = "IS_CLOSE_REWARD_AD"

    /**
     * 开屏广告打开设置
     */
    const val IS_CLOSE_SPLASH_AD = "IS_CLOSE_SPLASH_AD"

    /**
     * 全屏广告打开设置
     */
    const val IS_CLOSE_FULL_AD = "IS_CLOSE_FULL_AD"

    /**
     * feed流广告打开设置
     */
    const val IS_CLOSE_FEED_AD = "IS_CLOSE_FEED_AD"



    /**
     * Banner广告打开设置
     */
    const val IS_CLOSE_BANNER_AD = "IS_CLOSE_BANNER_AD"

    /**
     * 广告代码位储存键值
     */
    const val INTERSTITIAL_HALF_FULL_AD_CODE = "INTERSTITIAL_HALF_FULL_AD_CODE"
    /**
     * Each code key holds a string that ADCodeUtils reads and writes; when the stored value is
     * empty, its getter falls back to a built-in default.
     */
    const val INTERSTITIAL_FULL_AD_CODE = "INTERSTITIAL_FULL_AD_CODE"
    const val FEED_AD_CODE = "FEED_AD_CODE"
    const val FEED_BANNER_AD_CODE = "FEED_BANNER_AD_CODE"
    const val DRAW_FEED_AD_CODE = "DRAW_FEED_AD_CODE"
    const val SPLASH_AD_CODE = "SPLASH_AD_CODE"
    const val BANNER_AD_CODE = "BANNER_AD_CODE"
    const val REWARD_VIDEO_AD_CODE = "REWARD_VIDEO_AD_CODE"

    /**
     * 冷启动时，在SplashActivity需要延迟进入到MainActivity的时间间隔（单位：毫秒）
     */
    const val SPLASH_DELAY_TIME = 2500

    /**
     * 热启动时，直接进入闪屏页直接加载广告
     */
    const val SHOW_SPLASH_DELAY_TIME = 10_000

    /**
     * 热启动开屏广告加载超时时间
     */
    const val SPLASH_AD_TIME_OUT = 10_000

    /**
     * 激励视频广告加载失败重试次数
     */
    const val REWARD_AD_RETRY_TIME = 3

    /**
     * 穿山甲开屏
     */
    const val DD_SPLASH_AD_CODE = "DD_SPLASH_AD_CODE"

    /**
     * 记录在前台的时间戳
     */
    const val ON_RESUME_TIMESTAMP = "ON_RESUME_TIMESTAMP"

    /**
     * 记录在后台的时间戳
     */
    const val ON_STOP_TIMESTAMP = "ON_STOP_TIMESTAMP"

    /**
     * 广告类型
     */
    const val AD_TYPE_SPLASH = "开屏"
    /**
     * Unlike the constants above, these values are human-readable labels rather than storage keys.
     */
    const val AD_TYPE_REWARD_VIDEO = "激励视频"
    const val AD_TYPE_INTER_FULL_AD = "插全屏"
    const val AD_TYPE_INTERACTION = "插半屏"
    const val AD_TYPE_FEED_AD = "信息流"
    const val AD_TYPE_FEED_AD_SMALL = "信息流Banner"
    const val AD_TYPE_BANNER = "Banner"
    const val AD_TYPE_DRAW_FEED = "Draw信息流"

    /**
     * 穿山甲接口回传，自定义广告打点
     */
    const val AD_SHOW = "1"
    const val AD_CLICK = "2"
    const val AD_FINISH = "3"

    /**
     * 广告平台
     */
    private val adTypeMap = mapOf(
        "pangle" to "穿山甲",

        /* 广点通 */
        "gdt" to "广点通",
        "2435" to "广点通",

        /* 快手 */
        "ks" to "快手",
        "2437" to "快手",

        /* 百度 */
        "baidu" to "百度",
        "2436" to "百度",
        "2450" to "百度"
    )

    /**
     * 获取广告平台
     */
    fun getADType(type: String): String {
        // A known identifier maps to a platform name and an unknown one is returned as is. For
        // example, "2436" gives "百度", while "mintegral" comes back unchanged. Several identifiers
        // share one name.
        return if (adTypeMap[type] != null) {
            // getValue cannot throw here, because the map's values are non-null and the check
            // above has already confirmed the key.
            adTypeMap.getValue(type)
        } else type
    }
}
