/*
 * Shows a chat message item that carries a feed ad in a list, with multitype calling
 * onCreateViewHolder to inflate a data-bound row and onBindViewHolder for each item shown. Binding
 * sets the item on the layout, shows or collapses the row from the item's hide flag, and then
 * moves the item's own ad frame into the row's container.
 */
package com.obnenia.feed.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity

import com.example.lib_base.model.chat_group.MessageLeftADBean
import com.obnenia.lib_ad.ad.FeedADUtils
import com.obnenia.lib_ad.utils.UIUtils
import com.obnenia.playlet.R
import com.obnenia.playlet.databinding.ChatGroupLeftAdViewBinding

import me.drakeet.multitype.ItemViewBinder
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

class ChatLeftADViewBinder: ItemViewBinder<MessageLeftADBean, BaseBindingViewHolder<ChatGroupLeftAdViewBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseBindingViewHolder<ChatGroupLeftAdViewBinding> {
        val binding: ChatGroupLeftAdViewBinding = DataBindingUtil.inflate(
            inflater, R.layout.chat_group_left_ad_view,
            parent, false
        )
        return BaseBindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseBindingViewHolder<ChatGroupLeftAdViewBinding>,
        item: MessageLeftADBean
    ) {
        holder.binding?.apply {
            this.item = item
            // A null hide flag counts as false, so the row is shown unless the item asks to hide
            // it.
            setADVisible(holder, !(item.getHideAD() ?: false))

            // Load the ad only once per item, into the item's own frame, which then moves into
            // the row that shows the item, so a recycled row never keeps another item's ad.
            if (item.loadedAD == false) {
                item.loadedAD = true
                item.adView = FrameLayout(holder.itemView.context)
                FeedADUtils(holder.itemView.context as FragmentActivity).load("聊天群消息", 2, item.adView)
            }
            // Clears the frame that a recycled row still holds for its earlier item.
            flAdContainer.removeAllViews()
            item.adView?.let {
                // A View can have only one parent, so the frame is detached from any row that
                // showed this item before; addView would throw otherwise.
                UIUtils.removeFromParent(it)
                flAdContainer.addView(it)
            }

            // Applies the bound item now rather than on the next frame, so the row is measured
            // with this item's data.
            executePendingBindings()
        }
    }

    /**
     * Collapses the row to GONE with zero width and height, or restores it with match-parent width
     * and wrap-content height; each branch returns early when the row is already in that state.
     */
    private fun setADVisible(holder: BaseBindingViewHolder<ChatGroupLeftAdViewBinding>, isVisible: Boolean) {
        if (isVisible) {
            if (holder.itemView.visibility == View.VISIBLE) return
            holder.itemView.visible()
            val layoutParams =  holder.itemView.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemView.layoutParams = layoutParams
        } else {
            if (holder.itemView.visibility == View.GONE) return

            holder.itemView.gone()
            val layoutParams =  holder.itemView.layoutParams
            layoutParams.height = 0
            layoutParams.width = 0
            holder.itemView.layoutParams = layoutParams
        }
    }

}
