/*
 * Adapter for the user entries of a chat group result. Each row shows the item's image, name,
 * time, and amount followed by the 元 suffix.
 */
package com.obnenia.feed.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.example.lib_base.model.chat_group.ChatGroupResultModel
import com.example.lib_base.utils.image.GlideUtils
import com.obnenia.playlet.R

class RedPaperResultAdapter : BaseQuickAdapter<ChatGroupResultModel.UserItem, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_red_paper_result, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ChatGroupResultModel.UserItem?) {
        // A null item returns early, so the recycled row keeps whatever the previous binding set.
        item ?: return
        // Uses the adapter's context, with 4 dp corners on an image cropped to fill.
        GlideUtils.loadRoundImage(context, item.touxiang, holder.getView<ImageView>(R.id.ivRecordHead), 4f)
        holder.setText(R.id.tvRecordName, item.name)
        holder.setText(R.id.tvRecordTime, item.time)
        // The amount is shown as given, followed by 元: "0.88" becomes "0.88元".
        holder.setText(R.id.tvRecordMoney, "${item.money}元")
    }
}
