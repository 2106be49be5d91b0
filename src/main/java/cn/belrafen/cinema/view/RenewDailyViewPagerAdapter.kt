/*
 * A RecyclerView adapter that shows one image per list entry, loading vertical_img through
 * GlideUtil. It reports taps by position through the optional OnItemClick listener. The list is
 * given at construction and the listener is assigned afterwards, and nothing happens on a tap
 * while the listener is null.
 */
package cn.belrafen.cinema.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.config.ActivityListEntity
import cn.belrafen.cinema.utils.GlideUtil

class RenewDailyViewPagerAdapter(private val dataList: List<ActivityListEntity.ContentBean.GroupListBean>) :
    RecyclerView.Adapter<RenewDailyViewPagerAdapter.ImageViewHolder>() {
    var onItemClick: OnItemClick? = null
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        GlideUtil.loadUrl(holder.imageView, dataList[position].vertical_img)
        holder.imageView.setOnClickListener {
            // The listener is read at tap time, so a listener set after binding still receives the
            // tap. The position passed is the one captured when the item was bound.
            onItemClick?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_renew_pager_item, parent, false)
        return ImageViewHolder(view)
    }

    interface OnItemClick {
        fun onItemClick(position: Int)
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.renew_pager_image)
    }

}
