package cn.belrafen.base.util_lib.base

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of items: setData replaces the list and redraws, rows read
 * their item with getDataListItem.
 */
abstract class BaseAdapterLibrary<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>() {

    private var items: List<T>? = null

    open fun setData(list: List<T>?) {
        items = list
        notifyDataSetChanged()
    }

    /** The item at the position, or null past the end. */
    fun getDataListItem(position: Int): T? = items?.getOrNull(position)

    override fun getItemCount(): Int = items?.size ?: 0
}
