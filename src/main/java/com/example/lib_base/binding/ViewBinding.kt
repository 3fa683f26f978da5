/*
 * Data-binding adapters that let layout XML set visibility, ConstraintLayout size ratios and click
 * handlers that ignore repeat taps. Each adapter is a JvmStatic function on the object, so
 * generated binding code can call it directly. The click guard stores the time of the last
 * accepted click as a view tag. It is kept on the Activity's DecorView when sharing is on, and on
 * the clicked view otherwise.
 */
package com.example.lib_base.binding

import android.os.SystemClock
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.example.lib_base.R
import com.example.lib_base.aspect.VoiceClick
import com.example.lib_base.utils.data.ComponentUtils

/**
 *@discribe view的viewbinding处理
 */
object ViewBinding {

    /**
     * 显示
     *
     * @param view 视图
     * @param show 是否显示
     */
    @JvmStatic
    @BindingAdapter("visibleGone")
    fun visibleGone(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }


    @JvmStatic
    @BindingAdapter("visibleInvisible")
    fun visibleInvisible(view: View, show: Boolean) {
        // INVISIBLE keeps the view's space in the layout, while GONE in visibleGone removes it.
        view.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * dimensionRatio getter()只有setter
     * view的宽的高的比例, 格式： 宽:高  或者  宽/高；入：16:9 或者 16/9， 前者表示 宽比高，后者表示 宽/高。
     */
    @JvmStatic
    @BindingAdapter("constraintDimensionRatio")
    fun setConstraintDimensionRatio(view: View, ratio: String) {
        // Other parents do not use ConstraintLayout.LayoutParams, so the cast below would fail;
        // the ratio is ignored for them.
        if (view.parent !is ConstraintLayout) {
            return
        }
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = ratio
        // Setting layoutParams again makes the view lay itself out anew, so the new ratio takes
        // effect.
        view.layoutParams = params
    }

    /**防重点击
     * @param interval         间隔时间，默认800毫秒
     * @param isShareSingleClick 是否共享点击事件，在 DecorView 上记录时间点，默认为 true
     * @param listener          OnSingleClickListener 入参（View.OnClickListener 的回调方法触发
     */
    @BindingAdapter(
        value = ["singleClickInterval", "isShareSingleClick", "onSingleClick"],
        requireAll = false
    )
    /**
     * With requireAll = false, data binding passes null for any attribute left out of XML, not the
     * Kotlin defaults. So the fallbacks below matter, and sharing is off unless isShareSingleClick
     * is set to true.
     */
    @JvmStatic
    fun View.onSingleClick(
        interval: Long? = INTERVAL_TIME,
        isShareSingleClick: Boolean? = true,
        listener: ((View) -> Unit)
    ) {
        setOnClickListener(
            object : View.OnClickListener {
                @VoiceClick
                override fun onClick(v: View) {
                    // 共享时把上次点击时间记在所属 Activity 的 DecorView 上
                    val target = if (isShareSingleClick == true) {
                        // When sharing is on, every view in one Activity shares a single
                        // timestamp, so a tap on one view also blocks taps on the others. If no
                        // Activity is found, the view keeps its own timestamp.
                        ComponentUtils.getActivityWithView(this@onSingleClick)?.window?.decorView
                            ?: this@onSingleClick
                    } else {
                        this@onSingleClick
                    }
                    // A missing tag, or a tag that is not a Long, counts as 0, so the first click
                    // passes.
                    val lastClickTime =
                        (target.getTag(R.id.single_click_tag_last_single_click_millis) as? Long) ?: 0L
                    // Example with the 800 ms default: last accepted click at 10000, tap at 10500
                    // gives 500 < 800 and is dropped; tap at 10800 gives 800 >= 800, runs and
                    // stores 10800. Dropped taps do not reset the timer.
                    if (SystemClock.uptimeMillis() - lastClickTime >= (interval ?: INTERVAL_TIME)) {
                        target.setTag(R.id.single_click_tag_last_single_click_millis, SystemClock.uptimeMillis())
                        listener(this@onSingleClick)
                    }
                }
            }
        )
    }

    private const val INTERVAL_TIME = 800L

}
