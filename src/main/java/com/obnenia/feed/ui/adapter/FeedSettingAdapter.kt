/*
 * Adapter for the feed settings list that shows only each item's text.
 */
package com.obnenia.feed.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.obnenia.feed.bean.FeedSettingModel
import com.obnenia.playlet.R

class FeedSettingAdapter : BaseQuickAdapter<FeedSettingModel.Item, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // Has a single view type, so every row uses item_feed_setting.
        return QuickViewHolder(R.layout.item_feed_setting, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: FeedSettingModel.Item?) {
        // A null item passes null text to the row.
        holder.setText(R.id.tvSettingText, item?.text)
    }
}
