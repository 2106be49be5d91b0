/*
 * Lists search labels as plain text rows, and each tap passes its entity to the constructor's
 * callback. Entries are added at the top and the list can be emptied, each change sending a
 * matching row notification.
 */
package cn.belrafen.cinema.activity.pds.ui.search.adapter

import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.FileSearchLabelEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 搜索的file，历史等的adapter
 */
class FileSearchLabelAdapter(val onItemClickListener: (entity:FileSearchLabelEntity) -> Unit) :
    BaseQuickAdapter<FileSearchLabelEntity, BaseViewHolder>(R.layout.item_file_search_label) {
    /**
     * 在第一行插入数据
     */
    fun insertFirstData(fileSearchLabelEntity: FileSearchLabelEntity) {
        data.add(0, fileSearchLabelEntity)
        notifyItemInserted(0)
    }
    /**
     * 清空所有数据
     */
    fun removeAll() {
        if (data.isNotEmpty()) {
            val lastItemCount = data.size
            data.clear()
            // The count is saved before clearing, so the removed range covers every former row.
            notifyItemRangeRemoved(0, lastItemCount)
        }
    }
        override fun convert(helper: BaseViewHolder?, item: FileSearchLabelEntity?) {
        helper?.run {
            (this.itemView as TextView).text = item?.content ?: ""
            this.itemView.setOnClickListener {
                if(item!=null){
                    onItemClickListener.invoke(item)
                }
            }
        }
    }
}
