/*
 * Minimal browser screen: a title bar above an AgentWeb view that fills the rest. The title and
 * url arrive as intent extras. Callers use start to build that intent, and onDestroy forwards to
 * AgentWeb's lifecycle.
 */
package com.example.lib_base.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.just.agentweb.AgentWeb

/** Shows a title bar with the given title and loads the given url. */
class WebActivity : AppCompatActivity() {

    private var agentWeb: AgentWeb? = null

    /**
     * Uses only its arguments and no state of the instance it is called on; a null context makes
     * it do nothing.
     */
    fun start(context: Context?, title: String?, url: String?) {
        context ?: return
        context.startActivity(Intent(context, WebActivity::class.java).putExtra(TITLE, title).putExtra(URL, url))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleBar = TitleBar(this)
        titleBar.title = intent.getStringExtra(TITLE)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                // The title bar's left button closes the page.
                finish()
            }
        })
        val webParent = FrameLayout(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar)
            // -1 is MATCH_PARENT, so the web area fills the space under the title bar.
            addView(webParent, LinearLayout.LayoutParams(-1, -1))
        })
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(webParent, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(intent.getStringExtra(URL))
    }

    override fun onDestroy() {
        // Lets AgentWeb release its web view before the activity is destroyed.
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    companion object {
        const val TITLE = "title"
        const val URL = "url"
    }
}
