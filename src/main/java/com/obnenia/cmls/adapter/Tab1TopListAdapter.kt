/*
 * Shows string labels where only the position held in mPosition is drawn as selected, with its
 * background view shown and white text. Every other row gets a hidden background and translucent
 * black text.
 */
package com.obnenia.cmls.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.obnenia.cmls.R

class Tab1TopListAdapter : BaseQuickAdapter<String, QuickViewHolder>(){
    /**
     * Starts at 0, so the first label is selected until setSelect is called.
     */
    private var mPosition: Int = 0
    /**
     * Only stores the position, so the caller must notify the adapter for rows to redraw.
     */
    fun setSelect(position: Int) {
        mPosition = position
    }
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        holder.setText(R.id.name, item)
        // Each row is reset to the unselected look first, so a recycled holder does not keep an
        // earlier selected style.
        holder.setVisible(R.id.bg, false)
        holder.setTextColor(R.id.name, Color.parseColor("#66000000"))
        // Compares the holder's absoluteAdapterPosition rather than the position parameter.
        if (holder.absoluteAdapterPosition == mPosition) {
            holder.setVisible(R.id.bg, true)
            holder.setTextColor(R.id.name, Color.parseColor("#ffFFFFFF"))
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_tab_1_top_list, parent)
    }
}
