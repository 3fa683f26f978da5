/*
 * Inflates the native ad layout and fills in its title, description and image. getView builds the
 * view for a feed ad and then registers it with the ad and the given listener. createView only
 * builds the view and is also used for banner-style views.
 */
package com.obnenia.lib_ad.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.example.lib_base.utils.image.GlideUtils
import com.obnenia.lib_ad.R
import com.obnenia.lib_ad.utils.UIUtils

/**
 * 自渲染信息流广告视图，style 1：信息流 2：Banner
 */
class FeedADWidget {

    fun getView(activity: FragmentActivity, style: Int, container: ViewGroup?, ad: TTFeedAd?, listener: TTNativeAd.AdInteractionListener): View? {
        // A null ad yields null without inflating anything.
        ad ?: return null
        // Only the ad's first image is used. With no images the URL is null and the image view is
        // hidden.
        val view = createView(activity, style, container, ad.title, ad.description, ad.imageList?.firstOrNull()?.imageUrl)
        // The built view is passed in as well as in a list that holds only that view. No creative
        // view list is given.
        ad.registerViewForInteraction(view, mutableListOf<View>(view), null, listener)
        return view
    }

    fun createView(context: Context, style: Int, container: ViewGroup?, title: String?, desc: String?, imageUrl: String?): ViewGroup {
        // Inflated with attachToRoot false, so the caller must add the view itself even when a
        // container is passed.
        val view = LayoutInflater.from(context).inflate(R.layout.ad_native_feed_view, container, false) as ViewGroup
        view.findViewById<TextView>(R.id.tvADTitle).text = title
        view.findViewById<TextView>(R.id.tvADDesc).text = desc
        val iv = view.findViewById<ImageView>(R.id.ivADImage)
        // Style 1 gives a 160 dp image height, and every other style gives 72 dp.
        iv.layoutParams.height = UIUtils.dp2px(context, if (style == 1) 160f else 72f)
        if (imageUrl.isNullOrEmpty()) iv.visibility = View.GONE else GlideUtils.loadImage(context, imageUrl, iv)
        return view
    }
}
