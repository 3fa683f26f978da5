/*
 * RecyclerView holder that keeps the data binding whose root view it wraps.
 */
package com.obnenia.feed.ui.binder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BaseBindingViewHolder<T : ViewDataBinding>(binding: T) : RecyclerView.ViewHolder(binding.root) {
    var binding: T? = binding
}
