/*
 * Base adapter for a grid of items that each show a title and an image. Subclasses create the
 * concrete GridLayoutViewHolder, which finds the title and image views. This class binds the data
 * to those views and sends item clicks to gridItemClickCallback.
 */
package cn.belrafen.cinema.activity.login.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.activity.login.adapter.holder.GridLayoutViewHolder
import cn.belrafen.cinema.activity.login.protocal.IGridItem
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class GridLayoutAdapter : BaseQuickAdapter<IGridItem, GridLayoutViewHolder>(mutableListOf()) {

    override fun convert(holder: GridLayoutViewHolder, item: IGridItem?) {
        val view = holder.itemView
        // A null item or title shows an empty title. The url is passed to GlideUtil unchanged,
        // even when it is null.
        holder.getTitleView(view).text = item?.title ?: ""
        val imageView = holder.getImageView(view)
        GlideUtil.loadUrl(imageView,item?.url)
    }

    /**
     * Clicks are ignored while this is null.
     */
    var gridItemClickCallback: GridItemClickCallback? = null

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): GridLayoutViewHolder {
        val vh = createGridViewHolder(parent, viewType)
        vh.itemView.setOnClickListener {
            // The item is looked up when the click happens, not when the holder is created.
            // getOrNull skips positions outside the data list.
            data.getOrNull(vh.layoutPosition)?.let {
                gridItemClickCallback?.click(vh.layoutPosition,it)
            }
        }
        return vh
    }

    /**
     * Called once for each new holder. The click listener is attached to its itemView afterwards.
     */
    abstract fun createGridViewHolder(parent: ViewGroup?,viewType:Int): GridLayoutViewHolder

    interface GridItemClickCallback {
        fun click(position: Int,data:IGridItem)
    }



}
