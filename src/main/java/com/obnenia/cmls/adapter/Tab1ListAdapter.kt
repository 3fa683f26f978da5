/*
 * Shows each ListInfoData.InfoData as a row built from item_tab_1_list, filling its title and
 * synopsis text and loading the item's url into its image view through GlideUtils.
 */
package com.obnenia.cmls.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.example.lib_base.utils.image.GlideUtils
import com.obnenia.cmls.R
import com.obnenia.cmls.bean.ListInfoData

class Tab1ListAdapter : BaseQuickAdapter<ListInfoData.InfoData, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ListInfoData.InfoData?) {
        // A null item binds nothing, so a recycled row keeps whatever it showed for its previous
        // item.
        item?.let { infoData ->
            val picImage: ImageView = holder.getView(R.id.title_image)
            holder.setText(R.id.title, infoData.title)
            holder.setText(R.id.synopsis, infoData.synopsis)
            // The image is loaded with the adapter context's application context rather than the
            // adapter context itself.
            GlideUtils.loadImage(context.applicationContext, infoData.url, picImage)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // viewType is ignored, so every row uses the same layout.
        return QuickViewHolder(R.layout.item_tab_1_list, parent)
    }
}
