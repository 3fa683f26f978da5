// Small working replacement for BaseRecyclerViewAdapterHelper's QuickViewHolder.
package com.chad.library.adapter.base.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class QuickViewHolder(layoutResId: Int, parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) {

    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) = apply { getView<TextView>(id).text = text }

    fun setTextColor(id: Int, color: Int) = apply { getView<TextView>(id).setTextColor(color) }

    fun setVisible(id: Int, visible: Boolean) = apply {
        getView<View>(id).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
