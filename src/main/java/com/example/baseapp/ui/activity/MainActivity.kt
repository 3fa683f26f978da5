/*
 * Hosts the fragment navigation host and decides what the back button does: it navigates up inside
 * the graph, but on the feed home screen it asks for a second press within 2000 ms before opening
 * ExitDialog. Its watch action starts a reward video tagged "退出挽留弹窗". When rewardVideoData reports
 * status 1 for that tag, the view model requests the exit reward, and exitRewardResult then shows
 * GetRewardDialog. App-level events relaunch SplashActivity: a resume becomes a hot splash when
 * enabled and not in debug, and a restart request becomes a plain cold start.
 */
package com.example.baseapp.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import com.example.baseapp.R
import com.example.baseapp.databinding.ActivityMainBinding
import com.example.baseapp.viewmodel.MainViewModel
import com.example.lib_base.BaseApplication
import com.example.lib_base.appViewModel
import com.example.lib_base.base.BaseActivity
import com.example.lib_base.base.BaseDialog
import com.example.lib_base.utils.qmui.QMUIStatusBarHelper
import com.example.lib_base.utils.user.UserUtils
import com.hjq.toast.Toaster
import com.obnenia.feed.ui.dialog.ExitDialog
import com.obnenia.feed.ui.dialog.GetRewardDialog
import com.obnenia.lib_ad.utils.ADCodeUtils

class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>() {

    /**
     * Time of the last "press again" toast; starting at 0 makes the first back press always show
     * the toast.
     */
    private var exitTime: Long = 0

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        //设置 沉浸式 状态栏
        QMUIStatusBarHelper.translucent(this)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navController = Navigation.findNavController(this@MainActivity, R.id.hostFragment)
                // A null destination is treated like the home screen, so back never calls
                // navigateUp with nothing to pop.
                if (navController.currentDestination == null || navController.currentDestination?.id == R.id.feedMainFragment) {
                    // Example: toast at 10000 ms, next press at 11500 gives 1500, which is within
                    // 2000, so the dialog opens; a press at 12500 shows the toast again and resets
                    // the time.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        Toaster.show(resources.getString(R.string.main_finish))
                        exitTime = System.currentTimeMillis()
                    } else {
                        // The watch button plays the exit-retention reward video; the other action
                        // finishes the activity.
                        ExitDialog(
                            this@MainActivity
                        ) {
                            mViewModel.showReward(this@MainActivity, "退出挽留弹窗")
                        }.setCommonBtnClickListener(BaseDialog.BtnClickListener {
                            finish()
                        }).showDialog()
                    }
                } else {
                    // Any other destination only pops the back stack, so the exit flow is
                    // reachable only from the home screen.
                    navController.navigateUp()
                }
            }
        })
    }

    override fun createObserver() {
        appViewModel.isAppOnResume.observeInActivity(this) {
            if (ADCodeUtils.isShowSplashHotAD()) {
                // Debug builds never show the hot-start ad, even when it is enabled.
                if (BaseApplication.isDebug()) return@observeInActivity
                val intent = Intent(this@MainActivity, SplashActivity::class.java)
                intent.putExtra("IS_HOT_SPLASH", true)
                startActivity(intent)
            }
        }

        appViewModel.isRestart.observeInActivity(this) {
            startActivity(Intent(this@MainActivity, SplashActivity::class.java))
        }

        mViewModel.rewardVideoData.observe(this) {
            // The ad-type string must match the tag given to showReward exactly; other reward
            // videos, or a status other than 1, do not pay the exit reward.
            if (it.status == 1 && it.adType == "退出挽留弹窗") {
                mViewModel.getExitReward()
            }
        }

        mViewModel.exitRewardResult.observe(this) {
            GetRewardDialog(
                this@MainActivity,
                it.money,
                "0",
                true,
                BaseDialog.BtnClickListener { }
            ).showDialog()
            // Cleared once the reward has been shown.
            UserUtils.showExitDialog = false
        }
    }
}
