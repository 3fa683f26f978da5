/*
 * Glide loading helpers. The rounded variant crops the image to fill the view before it rounds the
 * corners.
 */
package com.example.lib_base.utils.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.lib_base.ext.dpToPx

object GlideUtils {

    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** [radius] in dp. */
    fun loadRoundImage(context: Context, url: String?, imageView: ImageView, radius: Float) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // Example: 4 dp at density 3 gives 12 px.
        Glide.with(context).load(url).transform(CenterCrop(), RoundedCorners(radius.dpToPx().toInt())).into(imageView)
    }
}
