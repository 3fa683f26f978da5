// Small working replacement for JetpackMvvm's navigation extensions.
package me.hgj.jetpackmvvm.ext

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

private var lastNav: Pair<NavController, Long>? = null

fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

fun NavController.navigateAction(resId: Int, bundle: Bundle? = null, interval: Long = 500) {
    val now = SystemClock.elapsedRealtime()
    val last = lastNav
    if (last != null && last.first === this && now - last.second in 0L until interval) return
    lastNav = this to now
    navigate(resId, bundle)
}
