/*
 * Centered popup that shows withdrawal progress as start of end videos watched; confirm runs the
 * caller's callback and then closes the popup, and the close icon only closes it.
 */
package com.obnenia.feed.ui.dialog

import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity

import com.hjq.shape.layout.ShapeLinearLayout
import com.lxj.xpopup.core.CenterPopupView
import com.obnenia.playlet.R

class AddWithDrawNumDialog(
    context: FragmentActivity,
    private var start: Int,
    private var end: Int,
    private val confirm: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_add_with_draw_num

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvTitle).text = "观看 $end 个视频即可提现"
        findViewById<TextView>(R.id.tvProgress).text = "$start/$end"
        // Integer percentage, so end must not be zero; for example, start 3 and end 8 give 300 / 8
        // = 37.
        findViewById<ProgressBar>(R.id.progressBar).progress = (start * 100 / end)
        findViewById<ShapeLinearLayout>(R.id.llConfirm).setOnClickListener {
            confirm()
            dismiss()
        }
    }

}
