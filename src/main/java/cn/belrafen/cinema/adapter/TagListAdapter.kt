/*
 * Shows tag entries as square TagItemView cells sized by the shared itemWidth. setData replaces
 * the list and redraws all cells. Each cell stores its position in its tag and uses the click
 * listener given to the constructor.
 */
package cn.belrafen.cinema.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.entity.home.TagItemEntity
import cn.belrafen.cinema.view.TagItemView

/**
 * 标签适配器
 */
class TagListAdapter(val onclickListener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dataList: List<TagItemEntity>? = null

    override fun getItemCount(): Int {
        // While itemWidth is still 0, the adapter reports no items, so no zero-size cells are
        // created. After itemWidth is set, setData or a notify call is needed before items appear.
        if (itemWidth == 0) {
            return 0
        }
        return if (dataList == null) {
            0
        } else dataList!!.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (dataList == null) {
            return
        }
        val entity = dataList!![position]
        val v = holder.itemView as? TagItemView ?: return
        v.tag = position
        val tagName = entity.tag_name
        val tagImage = entity.tag_image
        v.setText(tagName, tagImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Width and height both use itemWidth. For example, 120 gives a 120 by 120 cell.
        val params = RecyclerView.LayoutParams(itemWidth, itemWidth)
        val v = TagItemView(parent.context)
        v.layoutParams = params
        v.setOnClickListener(onclickListener)
        // An anonymous holder is enough because binding reads the cell directly from itemView.
        val holder: RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(v) {}
        return holder
    }

    fun setData(dataList: List<TagItemEntity>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    companion object {
        /**
         * This value is shared by every TagListAdapter instance and must be above 0 before any
         * cells are shown.
         */
        var itemWidth: Int = 0
    }
}
