/*
 * Binds preview cards. Each bind stores the data entry in the item view's tag for the shared click
 * listener, and clears then reloads the cover and title images. It shows the tag icon only for
 * trailer entries that have an icon URL, and recolors the ring's stroke from the entry's color
 * string. Cards are sized 110 by 134 dp. Unlike the sibling adapters, it does not call
 * super.onBindViewHolder.
 */
package cn.belrafen.cinema.adapter.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.GlideUtil
import com.belrafen.basic.view.screen.getDp

class HomePreviewHorizontalListAdapter : AbsHomeHorizontalListAdapter<HomePreviewHorizontalListAdapter.HomePreviewHorizontalItemViewHolder>() {

    override fun onBindViewHolder(holder: HomePreviewHorizontalItemViewHolder, position: Int) {
        val dataList = dataList
        if (dataList == null) {
            holder.itemView.setOnClickListener(null)
            holder.iconImage.setImageDrawable(null)
            holder.nameIcon.setImageDrawable(null)
            return
        }
        holder.itemView.setOnClickListener(onClickListener)
        val currentData = dataList[position]
        // The tag carries the whole entity, not its position, for whatever handles
        // onClickListener.
        holder.itemView.tag = currentData

        // Clearing first keeps a recycled holder from showing the previous row's images while the
        // new ones load.
        holder.iconImage.setImageDrawable(null)
        holder.nameIcon.setImageDrawable(null)
        GlideUtil.loadUrl(holder.iconImage, currentData.img)
        GlideUtil.loadUrl(holder.nameIcon, currentData.movie_name_img)

        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift between
        // rows.
        holder.tagIcon.visibility = if (!TextUtils.isEmpty(currentData.movie_icon) &&
            TextUtils.equals(currentData.movie_category_type, Constants.MOVIE_CATEGORY_TRAILER)
        ) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // The icon URL is loaded even when the icon is hidden.
        GlideUtil.loadUrl(holder.tagIcon, currentData.movie_icon)

        // mutate() gives this view its own drawable state, so changing the stroke does not recolor
        // other views built from the same resource.
        val drawable = holder.circleImage.background?.mutate()
        val gradientDrawable = if (drawable is GradientDrawable) {
            drawable
        } else {
            null
        }

        if (gradientDrawable != null) {
            if (currentData.pic_backgroud_color.isNullOrEmpty()) {
                // The stroke width is 4 px. White is used when the entry has no color.
                gradientDrawable.setStroke(4, Color.parseColor("#ffffff"))
            } else {
                try {
                    // An unparsable color string throws; the exception is ignored and the stroke
                    // keeps whatever it had before.
                    gradientDrawable.setStroke(4, Color.parseColor(currentData.pic_backgroud_color))
                } catch (e: Exception) {
                }
            }
        }

        // A null name shows as empty text.
        holder.getMovieNameText().text = currentData.movie_name ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomePreviewHorizontalItemViewHolder {
        // Inflating with the parent and attachToRoot false lets the XML resolve against the
        // parent; the explicit params below then override the size.
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.view_home_preview_horizontal_item_in_list, parent, false)
        rootView.layoutParams = RecyclerView.LayoutParams(getDp(110), getDp(134))
        return HomePreviewHorizontalItemViewHolder(rootView)
    }

    class HomePreviewHorizontalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {
        val iconImage: ImageView = itemView.findViewById(R.id.home_preview_horizontal_item_source_image)
        val circleImage: View = itemView.findViewById(R.id.home_preview_horizontal_item_circle)
        val nameIcon: ImageView = itemView.findViewById(R.id.home_preview_horizontal_item_name_icon)
        val tagIcon: ImageView = itemView.findViewById(R.id.home_daily_recommend_trailer_time_tag)
    }
}
