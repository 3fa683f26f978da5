/*
 * Binds UserCenterItemInfo.Result.ItemInfo items through data binding. Each VH inflates an
 * ItemUserCenterBinding into its parent, and each bind sets the item as that layout's data
 * variable.
 */
package com.obnenia.cmls.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.obnenia.cmls.bean.UserCenterItemInfo
import com.obnenia.cmls.databinding.ItemUserCenterBinding

class UserCenterAdapter : BaseQuickAdapter<UserCenterItemInfo.Result.ItemInfo, UserCenterAdapter.VH>() {
    /**
     * The default argument inflates the binding when the holder is built, passing false so that
     * RecyclerView, not the inflater, attaches the row.
     */
    class VH(parent: ViewGroup, val binding: ItemUserCenterBinding = ItemUserCenterBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: UserCenterItemInfo.Result.ItemInfo?) {
        val binding = holder.binding
        // A null item leaves the previous binding data in place.
        if (null == item) return
        binding.data = item
        // Applies the new data right away, so the row shows this item when it is laid out rather
        // than on a later frame.
        binding.executePendingBindings()
    }
}
