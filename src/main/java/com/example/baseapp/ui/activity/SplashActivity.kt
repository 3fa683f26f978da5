/*
 * Shows the loading progress and a splash ad, then either goes to MainActivity or, for a hot start
 * launched with IS_HOT_SPLASH, finishes back to the screen below. A cold start first checks stored
 * privacy consent. With consent, it fetches ad codes and config and shows the ad after a delay.
 * Without it, the privacy dialog, or its retention follow-up, must be agreed first. Agreeing
 * stores the flag, starts the SDKs and fetches config with isNewUser set, so the config observer
 * shows the ad instead. A splashADData status of -1 or 1 ends the splash, and the back key is
 * swallowed throughout.
 */
package com.example.baseapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.example.baseapp.databinding.ActivitySplashBinding
import com.example.baseapp.ui.dialog.PrivacyDialog
import com.example.baseapp.ui.dialog.PrivacyRetentionDialog
import com.example.baseapp.viewmodel.SplashViewModel
import com.example.lib_base.appViewModel
import com.example.lib_base.base.BaseActivity
import com.example.lib_base.dialog.BaseDialog
import com.example.lib_base.oaid.OaidUtils
import com.example.lib_base.umeng.UMengUtils
import com.example.lib_base.utils.data.MMKVUtils
import com.example.lib_base.utils.qmui.QMUIStatusBarHelper
import com.example.lib_base.utils.user.UserUtils
import com.obnenia.lib_ad.config.TTAdManagerHolder
import com.obnenia.lib_ad.constant.ADKeys
import com.obnenia.lib_ad.utils.ADCacheUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<SplashViewModel, ActivitySplashBinding>() {

    /**
     * Decides how a finished ad ends the screen: finish for hot start, toMainActivity for cold
     * start.
     */
    private var isHotSplash = false
    /**
     * Set only on paths that fetch config without a scheduled ad, so the config observer knows it
     * must show the ad itself.
     */
    private var isNewUser = false

    /**
     * Percentage shown in the loading text, raised by getProgress in 0.5 steps.
     */
    private var addProgress = 0.0

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        //设置 沉浸式 状态栏
        QMUIStatusBarHelper.translucent(this)
        //强制改为亮色模式 状态栏黑色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        isHotSplash = intent.getBooleanExtra("IS_HOT_SPLASH", false)
        if (isHotSplash) {
            startProgressBar()
            mViewModel.showSplash(this, "热启动开屏广告", mDatabind.splashContainer)
        } else {
            checkPrivacy()
        }
    }

    override fun createObserver() {
        //预加载广告
        appViewModel.isADManagerInit.observeInActivity(this) {
            if (it) {
                ADCacheUtils.mediationPreloadAds(this)
            }
        }

        //获取首次拉取的配置信息返回
        appViewModel.appConfigModel.observeInActivity(this) {
            mViewModel.getADCode()
            startProgressBar()
            // Returning users already have the delayed ad from checkPrivacy, so only the isNewUser
            // paths show it here.
            if (isNewUser) {
                mViewModel.showSplash(this, "冷启动开屏广告", mDatabind.splashContainer)
            }
        }

        appViewModel.isADManagerInit.observeInActivity(this){
            mViewModel.cacheSplash(this)
        }

        mViewModel.splashADData.observe(this) {
            // Only statuses -1 and 1 end the splash; any other status leaves the screen waiting.
            when (it.status) {
                -1, 1 -> {
                    if (isHotSplash) {
                        finish()
                    } else {
                        toMainActivity()
                    }
                }
            }
        }

        mViewModel.appConfigFail.observe(this) {
            // Only this exact failure message clears the stored user; other config failures are
            // ignored here.
            when (it) {
                "用户信息错误,请重新登录" -> {
                    UserUtils.clearUser()
                }
            }
        }
    }

    private fun checkPrivacy() {
        // An absent flag reads as false, so a first launch shows the privacy dialog.
        val agreePrivacy = MMKVUtils.getBool("IS_AGREE_PRIVACY")
        if (agreePrivacy) {
            mViewModel.getADCode()
            mViewModel.getAppConfig()
            startProgressBar()
            lifecycleScope.launch {
                // Waits ADKeys.SPLASH_DELAY_TIME (2500 ms) before requesting the cold-start ad.
                delay(ADKeys.SPLASH_DELAY_TIME.toLong())
                mViewModel.showSplash(this@SplashActivity, "冷启动开屏广告", mDatabind.splashContainer)
            }
        } else {
            mViewModel.getPrivacyUrl()
            // The dialog's first lambda accepts. The second opens the retention dialog, which can
            // still accept or else finish the activity.
            BaseDialog.get(this, false)
                .asCustom(PrivacyDialog(this, {
                    agreePrivacy()
                }) {
                    BaseDialog.get(this, false)
                        .asCustom(
                            PrivacyRetentionDialog(
                                this@SplashActivity,
                                { agreePrivacy() },
                                { finish() }
                            )
                        )
                        .show()
                }
                )
                .show()
        }
    }

    /**
     * Saving the flag makes later launches take the consented branch of checkPrivacy.
     */
    fun agreePrivacy() {
        MMKVUtils.put("IS_AGREE_PRIVACY", true)
        initSDK()
    }

    private fun initSDK() {
        //友盟初始化
        UMengUtils.init()
        //oaid获取
        OaidUtils.init()
        //初始化广告SDK
        TTAdManagerHolder.init(this) {
            // If the ad SDK fails to start, no ad can end the splash, so it moves on straight
            // away.
            if (!it) {
                toMainActivity()
            }
        }
        //获取第一次拉取消息
        isNewUser = true
        // isNewUser is set before the request so the config observer shows the cold-start ad when
        // the reply arrives.
        mViewModel.getAppConfig()
    }

    private fun toMainActivity() {
        // With no user ID, config is fetched again as for a new user; its observer shows the ad,
        // whose end comes back here with the new user ID.
        if (TextUtils.isEmpty(UserUtils.userID)) {
            isNewUser = true
            mViewModel.getAppConfig()
        } else {
            intentToMain()
        }
    }

    private fun intentToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so back in MainActivity cannot return
        // to it.
        finish()
    }

    override fun initData() {

    }

    private fun startProgressBar() {
        // The bar animates to 100% over 10000 ms on its own; the percentage text is driven
        // separately by getProgress.
        mDatabind.progressBar.setAnimationLength(10000)
        mDatabind.progressBar.setProgressPercentage(100.0, true)
        getProgress()
    }

    private fun getProgress(){
        // Each call waits 90 ms, adds 0.5 and schedules itself again, so the text reaches 100%
        // after 200 steps, about 18 s. It uses postValue because it runs on the IO dispatcher, and
        // toInt truncates, so 2.5 shows "2%". lifecycleScope stops the chain on destroy.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(90)
            if (addProgress<100){
                addProgress +=  0.5
                mViewModel.progressTips.postValue("努力加载中${addProgress.toInt()}%")
                getProgress()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the ad views and releases the splash ad so neither outlives the activity.
        mDatabind.splashContainer.removeAllViews()
        mViewModel.destroySplash()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the back key stops the user leaving before the ad or config flow finishes.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }
}
