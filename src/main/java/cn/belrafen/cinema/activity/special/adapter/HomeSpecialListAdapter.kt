/*
 * Shows a row of thumbnail images for special-topic entries in a RecyclerView, loading each image
 * through GlideUtil and reporting taps by adapter position to an optional callback. Until setData
 * supplies a list, four blank placeholder items are shown, and passing null again brings them
 * back. Each setData call replaces the whole list and redraws every item.
 */
package cn.belrafen.cinema.activity.special.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.utils.GlideUtil

/**
 * context is used only to inflate item layouts; onClickListener gets the tapped position, not the
 * entity, so the caller must look the entry up in its own copy of the list.
 */
class HomeSpecialListAdapter(private val context: Context,val onClickListener: ((index: Int)->Unit)? = null) :
    RecyclerView.Adapter<HomeSpecialListAdapter.ViewHolder>() {

    private var dataList: List<HomeCategoryItemEntity.CatgItemListEntity>? = null

    // 数据未加载时显示 4 个占位项
    override fun getItemCount(): Int {
        // Only null gives placeholders: an empty list gives zero items.
        if(dataList==null)
            return 4
        return dataList!!.size
    }

    /*
   加载数据
    */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<HomeCategoryItemEntity.CatgItemListEntity>?) {
        this.dataList = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val iv_special_thumb = holder.iv_special_thumb
        // A recycled holder can still carry a previous entry's image and click handler, so both
        // are cleared for placeholder items.
        if(dataList==null){
            iv_special_thumb.setOnClickListener(null)
            iv_special_thumb.setImageResource(0)
            return
        }
        val entity = dataList!![position]
        entity?.let {
            GlideUtil.loadUrl(iv_special_thumb,it.column_img)
            iv_special_thumb.setOnClickListener {
                // The position is read when the tap happens, not captured at bind time, so the
                // index reported matches the holder's current place after list changes.
                onClickListener?.invoke(holder.absoluteAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeSpecialListAdapter.ViewHolder {
        val item = LayoutInflater.from(context).inflate(R.layout.item_home_special_list,parent,false)
        return ViewHolder(item)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_special_thumb: ImageView = itemView.findViewById(R.id.iv_special_thumb)
    }
}
