/*
 * Checks the ad library's helpers and ad loaders against the stubbed TTAdSdk and the local server
 * replacement, which records ad reports. Code lookups, ad type names and the hot splash rule are
 * read straight from ADCodeUtils and ADKeys. Loaders are given a fresh FragmentActivity and a
 * container, and the test waits on the server's report list. tearDown stops any server and puts
 * the static TTAdSdk stub fields back, since they outlive a single test.
 */
package com.obnenia.lib_ad

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.example.lib_base.utils.data.MMKVUtils
import com.example.testing.findText
import com.example.testing.idleUntil
import com.example.testing.startServer
import com.obnenia.lib_ad.ad.BannerADUtils
import com.obnenia.lib_ad.ad.DrawFeedADUtils
import com.obnenia.lib_ad.ad.FeedADUtils
import com.obnenia.lib_ad.ad.InterstitialFullADUtils
import com.obnenia.lib_ad.constant.ADKeys
import com.obnenia.lib_ad.utils.ADCodeUtils
import com.obnenia.lib_ad.viewmodel.ADViewModel
import com.obnenia.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LibAdTest {
    /**
     * Only set by tests that need the server, so tearDown stops it only when one was started.
     */
    private var server: AppServer? = null

    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun tearDown() {
        server?.stop()
        // Restores the values that the first feed load in adsLoadIntoContainersAndReportEcpm
        // relies on, after that test has changed them.
        TTAdSdk.stubExpress = true
        TTAdSdk.stubBiddingType = 0
        TTAdSdk.stubEcpm = "1500"
    }

    @Test
    fun adTypeNamesKnownSharedAndUnknown() {
        assertEquals("穿山甲", ADKeys.getADType("pangle"))
        assertEquals("百度", ADKeys.getADType("2450"))
        // Two keys give the same name.
        assertEquals(ADKeys.getADType("gdt"), ADKeys.getADType("2435"))
        // An unknown key comes back unchanged.
        assertEquals("xyz", ADKeys.getADType("xyz"))
    }

    @Test
    fun adCodesPreferStoredAndFeedTypesKeepOwnKeys() {
        assertEquals("102517215", ADCodeUtils.getFeedADCode(1))
        assertEquals("102517315", ADCodeUtils.getFeedADCode(2))
        // A stored code replaces the built-in one only for its own feed type.
        ADCodeUtils.setFeedADCode(2, "900")
        assertEquals("102517215", ADCodeUtils.getFeedADCode(1))
        assertEquals("900", ADCodeUtils.getFeedADCode(2))
        ADCodeUtils.setFeedADCode(1, "899")
        assertEquals("899", ADCodeUtils.getFeedADCode(1))
        ADCodeUtils.setInterstitialFullADCode("901")
        // The stored full interstitial code applies to type 2, while type 1 keeps its built-in
        // code.
        assertEquals("901", ADCodeUtils.getInterstitialFullADCode(2))
        assertEquals("102516330", ADCodeUtils.getInterstitialFullADCode(1))
        // An empty stored splash code falls back to the built-in one.
        ADCodeUtils.setSplashADCode("")
        assertEquals("102516294", ADCodeUtils.getSplashADCode())
    }

    @Test
    fun hotSplashNeedsTenSecondsAdsOnAndPrivacy() {
        MMKVUtils.put("IS_AGREE_PRIVACY", true)
        MMKVUtils.put(ADKeys.ON_STOP_TIMESTAMP, 5_000L)
        MMKVUtils.put(ADKeys.ON_RESUME_TIMESTAMP, 15_000L)
        // Fails while all ads are still closed, even though privacy is agreed and the gap is 10000
        // ms.
        assertFalse(ADCodeUtils.isShowSplashHotAD())
        ADCodeUtils.setCloseAllAD(false)
        assertTrue(ADCodeUtils.isShowSplashHotAD())
        // A gap of 9999 ms is one short of the 10 seconds needed.
        MMKVUtils.put(ADKeys.ON_RESUME_TIMESTAMP, 14_999L)
        assertFalse(ADCodeUtils.isShowSplashHotAD())
        MMKVUtils.put(ADKeys.ON_RESUME_TIMESTAMP, 15_000L)
        ADCodeUtils.setCloseSplashAD(true)
        assertFalse(ADCodeUtils.isShowSplashHotAD())
        ADCodeUtils.setCloseSplashAD(false)
        // Privacy not agreed also blocks the hot splash, with everything else allowed.
        MMKVUtils.put("IS_AGREE_PRIVACY", false)
        assertFalse(ADCodeUtils.isShowSplashHotAD())
    }

    @Test
    fun fullVideoCallsBackOnceWhenClosedOrShown() {
        val s = startServer().also { server = it }
        ADCodeUtils.setCloseAllAD(false)
        // With full ads closed, the callback gets status 1 at once and nothing is reported.
        ADCodeUtils.setCloseFullAD(true)
        val got = mutableListOf<Int>()
        InterstitialFullADUtils.getInstance(activity()).showInterstitialFullAd("m", 0) { got += it.status }
        idleUntil(20)
        assertEquals(listOf(1), got)
        assertTrue(s.adReports.isEmpty())
        ADCodeUtils.setCloseFullAD(false)
        InterstitialFullADUtils.getInstance(activity()).showInterstitialFullAd("m", 0) { got += it.status }
        // With full ads open, two reports arrive with events 1 and 3, and the callback still runs
        // only once.
        assertTrue(idleUntil { s.adReports.size >= 2 })
        idleUntil(20)
        assertEquals(listOf(1, 1), got)
        assertEquals(listOf("1", "3"), s.adReports.mapNotNull { it["event"] }.sorted())
    }

    @Test
    fun adsLoadIntoContainersAndReportEcpm() {
        val s = startServer().also { server = it }
        val act = activity()
        ADCodeUtils.setCloseAllAD(false)
        val keys = listOf("ad_id", "ad_source", "ad_place", "event", "ad_model", "ecpm")
        val express = FrameLayout(act)
        FeedADUtils(act).load("首页", 1, express)
        assertTrue(idleUntil { s.adReports.size == 1 })
        assertNotNull(express.findText("广告"))
        // With the starting stub values (express, bidding type 0, ecpm 1500) the report carries
        // ecpm 1.5, the stub value divided by 1000.
        assertEquals(listOf("102517215", "穿山甲", "信息流", "1", "首页", "1.5"), keys.map { s.adReports[0][it] })
        // Switching the stub to native with bidding type 1 makes the feed fill with placeholder
        // content and report ecpm 2500 as given.
        TTAdSdk.stubExpress = false
        TTAdSdk.stubBiddingType = 1
        TTAdSdk.stubEcpm = "2500"
        val native = FrameLayout(act)
        FeedADUtils(act).load("列表", 2, native)
        assertTrue(idleUntil { s.adReports.size == 2 })
        assertNotNull(native.findText("广告占位内容"))
        assertEquals(listOf("102517315", "穿山甲", "信息流Banner", "1", "列表", "2500"), keys.map { s.adReports[1][it] })
        val banner = FrameLayout(act)
        BannerADUtils(act).load("底部", banner)
        assertTrue(idleUntil { s.adReports.size == 3 })
        assertNotNull(banner.findText("广告"))
        assertEquals(listOf("102461920", "Banner"), listOf("ad_id", "ad_place").map { s.adReports[2][it] })
        val draw = FrameLayout(act)
        DrawFeedADUtils(act).load("视频流", draw)
        assertTrue(idleUntil { s.adReports.size == 4 })
        assertNotNull(draw.findText("广告占位内容"))
        assertEquals(listOf("102465662", "Draw信息流"), listOf("ad_id", "ad_place").map { s.adReports[3][it] })
    }

    @Test
    fun rewardSuccessIsFollowedByReset() {
        val vm = ADViewModel()
        val seen = mutableListOf<Int>()
        vm.rewardVideoData.observeForever { seen += it.status }
        // showReward posts status 1 first; after another 100 ms of looper time it posts 0, so
        // observers see a reset after each success.
        vm.showReward(activity(), "m")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1), seen)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf(1, 0), seen)
    }
}
