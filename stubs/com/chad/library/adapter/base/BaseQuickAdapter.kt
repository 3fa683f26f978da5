// Small working replacement for BaseRecyclerViewAdapterHelper's BaseQuickAdapter over RecyclerView.Adapter.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseQuickAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    var items: List<T> = emptyList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
        private set
    private var listener: OnItemClickListener<T>? = null
    private var emptyViewEnable = false
    private var emptyLayoutId = 0

    abstract fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH

    abstract fun onBindViewHolder(holder: VH, position: Int, item: T?)

    private fun showEmpty() = emptyViewEnable && emptyLayoutId != 0 && items.isEmpty()

    override fun getItemCount() = if (showEmpty()) 1 else items.size

    override fun getItemViewType(position: Int) = if (showEmpty()) EMPTY_VIEW else 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == EMPTY_VIEW) {
            val view = LayoutInflater.from(parent.context).inflate(emptyLayoutId, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }
        val holder = onCreateViewHolder(parent.context, parent, viewType)
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener?.onClick(this, v, position)
        }
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == EMPTY_VIEW) return
        onBindViewHolder(holder as VH, position, getItem(position))
    }

    fun getItem(position: Int): T? = items.getOrNull(position)

    fun submitList(list: List<T>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        this.listener = listener
    }

    fun setEmptyViewEnable(enable: Boolean) {
        emptyViewEnable = enable
    }

    /**
     * The context argument is ignored here. The layout is inflated later, into the list's parent,
     * each time the empty row is created. The library instead inflates it from the given context
     * when this is called.
     */
    fun setEmptyViewLayout(context: Context, layoutResId: Int) {
        emptyLayoutId = layoutResId
    }

    fun interface OnItemClickListener<T : Any> {
        fun onClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int)
    }

    companion object {
        private const val EMPTY_VIEW = 0x10000555
    }
}
