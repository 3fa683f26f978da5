/*
 * Centered popup that loads a captcha page from url into an embedded AgentWeb and takes the code
 * the user types. Refresh reloads the page by rebuilding the web view, and confirm passes the
 * trimmed code to the callback and closes the popup. onDismiss destroys the web view so it does
 * not outlive the popup.
 */
package com.obnenia.feed.ui.dialog

import android.app.Activity
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity

import com.example.lib_base.utils.click.ClickUtil
import com.hjq.shape.view.ShapeEditText
import com.hjq.shape.view.ShapeTextView
import com.hjq.toast.Toaster
import com.just.agentweb.AgentWeb
import com.lxj.xpopup.core.CenterPopupView
import com.obnenia.playlet.R

class CaptchaCodeDialog(context: FragmentActivity, private var url: String, private val confirm: (code:String) -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_captcha_code

    private var agentWeb: AgentWeb? = null

    override fun onCreate() {
        super.onCreate()
        val etInput = findViewById<ShapeEditText>(R.id.etInput)
        val flWeb = findViewById<FrameLayout>(R.id.flWeb)

        initWeb(url, flWeb)
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvRefresh).setOnClickListener {
            // The page is rebuilt only when ClickUtil.enableClick() returns true.
            if(ClickUtil.enableClick()){
                initWeb(url, flWeb)
            }
        }
        val tvConfirm = findViewById<ShapeTextView>(R.id.tvConfirm)
        tvConfirm.setOnClickListener {
            // Input of only whitespace trims to empty, so it gets the toast and the popup stays
            // open without calling confirm.
            val code = etInput.text.toString().trim()
            if (TextUtils.isEmpty(code)) {
                Toaster.show("请输入验证码")
                return@setOnClickListener
            }
            // The callback always receives a non-empty code and runs before the popup closes.
            confirm.invoke(code)
            dismiss()
        }
    }

    private fun initWeb(url: String, flWeb: FrameLayout) {
        // A new AgentWeb is built into flWeb each time, after the previous one is destroyed and
        // removed. -1, -1 are MATCH_PARENT for both sides. The context must be an Activity.
        agentWeb?.webLifeCycle?.onDestroy()
        flWeb.removeAllViews()
        agentWeb = AgentWeb.with(context as Activity)
            .setAgentWebParent(
                flWeb,
                LinearLayout.LayoutParams(-1, -1)
            )
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(url)
    }


    override fun onDismiss() {
        super.onDismiss()
        // This is the same teardown initWeb does before a rebuild, and nulling agentWeb makes any
        // later teardown skip it.
        agentWeb?.webLifeCycle?.onDestroy()
        agentWeb = null
    }

}
