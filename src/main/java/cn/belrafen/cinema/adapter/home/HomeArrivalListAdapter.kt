/*
 * Adapter for a row of upcoming releases with 110 by 197 cards. It first runs the base binding for
 * poster, name, score and icon. It then shows the release time and a reserve icon chosen from
 * booking_status. The reserve button shares onClickListener with the poster, and both carry the
 * adapter position as their tag.
 */
package cn.belrafen.cinema.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import com.belrafen.basic.view.screen.dp

class HomeArrivalListAdapter : AbsHomeHorizontalListAdapter<HomeArrivalListAdapter.HomeArrivalItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeArrivalItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_home_arrival_horizontal_item_in_list, null)
        val layoutParam = ViewGroup.LayoutParams(110.dp, 197.dp)
        view.layoutParams = layoutParam

        return HomeArrivalItemViewHolder(view)
    }

    /**
     * Calling super first handles placeholders and the common fields; this method then always
     * continues to bind its own views.
     */
    override fun onBindViewHolder(holder: HomeArrivalItemViewHolder, position: Int) {


        super.onBindViewHolder(holder, position)

        // item is null for placeholder rows, so the release time and reserve icon are left cleared
        // then.
        val item = if (dataList != null) {
            dataList?.get(position)
        }else null


        // Both views are reset before the item is applied, so a recycled holder never keeps the
        // previous item's time or icon.
        holder.arrival_time.text = ""
        holder.reserve_img.setImageDrawable(null)
        item?.run {
            holder.arrival_time.text = movie_release_time
            // booking_status 1 selects the red success icon; any other value, including 0, shows
            // the unselected icon.
            if (booking_status == 1) {
                holder.reserve_img.setImageResource(R.drawable.icon_video_detail_collect_success_red)
            } else {
                holder.reserve_img.setImageResource(R.drawable.icon_movie_detail_summary_unselect)
            }
        }
        // The position tag and listener are set on placeholder rows too, where dataList is null.
        holder.reserve_layout.tag = position
        holder.reserve_layout.setOnClickListener(onClickListener)
    }

    class HomeArrivalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {
        /**
         * These views are found eagerly, so the layout must contain all three ids or construction
         * fails on the cast.
         */
        var reserve_layout: FrameLayout = itemView.findViewById<View>(R.id.item_arrival_movie_reserve) as FrameLayout
        var reserve_img: ImageView = itemView.findViewById<View>(R.id.item_arrival_movie_reserve_img) as ImageView
        var arrival_time: TextView = itemView.findViewById<View>(R.id.item_arrival_time) as TextView
    }
}
