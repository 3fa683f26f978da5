/*
 * Adapter for withdrawal records that shows the amount, time and status text on each row.
 */
package com.obnenia.feed.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.obnenia.feed.bean.WithDrawRecordModel
import com.obnenia.playlet.R

class WithDrawRecordAdapter : BaseQuickAdapter<WithDrawRecordModel.Record, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_with_draw_record, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: WithDrawRecordModel.Record?) {
        // A null item leaves the recycled row's previous texts in place.
        item ?: return
        // Example: "1.00" shows as "提现1.00元". The status text is shown as received, with no
        // mapping.
        holder.setText(R.id.tvRecordMoney, "提现${item.money}元")
        holder.setText(R.id.tvRecordTime, item.time)
        holder.setText(R.id.tvRecordStatus, item.status)
    }
}
