/*
 * View helpers: set up a RecyclerView in one chained call, convert dp to pixels, and block long
 * clicks on bottom navigation tabs.
 */
package com.example.lib_base.ext

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView

fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    layoutManager = layoutManger
    adapter = bindAdapter
    // Passing false turns off nested scrolling, for a list inside another scrolling parent.
    isNestedScrollingEnabled = isScroll
    return this
}

/**
 * Uses the system display metrics, so no Context is needed; at density 3, 4f gives 12f.
 */
fun Float.dpToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/** Long clicks on the given tabs are consumed, so no tooltip or toast shows. */
fun BottomNavigationView.interceptLongClick(ids: List<Int>) {
    ids.forEach { findViewById<View>(it)?.setOnLongClickListener { true } }
}
