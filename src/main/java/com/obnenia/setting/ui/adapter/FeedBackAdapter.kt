/*
 * Binds each feedback upload model to one inflated item row through data binding.
 */
package com.obnenia.setting.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.lib_base.model.FeedBackUpLoadModel
import com.obnenia.setting.databinding.ItemFeedBackBinding

class FeedBackAdapter : BaseQuickAdapter<FeedBackUpLoadModel, FeedBackAdapter.VH>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        VH(parent)

    /**
     * item can be null, in which case the binding's data is set to null.
     */
    override fun onBindViewHolder(holder: VH, position: Int, item: FeedBackUpLoadModel?) =
        holder.binding.run {
            data = item
            // Applies the binding at once, so a recycled row does not briefly show the previous
            // item's values.
            executePendingBindings()
        }

    class VH(
        parent: ViewGroup,
        val binding: ItemFeedBackBinding = ItemFeedBackBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
