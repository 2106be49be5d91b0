/*
 * Binds the home top-ranking row, capped at 20 cards, on top of AbsHomeHorizontalListAdapter. Each
 * bind first runs the base bind, then resizes the card and its rank badge for that position, then
 * tags the badge with the position for the shared onClickListener. While a cover is loading the
 * badge is hidden. The lambda passed to GlideUtil shows it again.
 */
package cn.belrafen.cinema.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.RoundRectConstraintLayout
import com.belrafen.basic.view.screen.dp

class HomeTopHorizontalListAdapter : AbsHomeHorizontalListAdapter<HomeTopHorizontalListAdapter.HomeTopHorizontalItemViewHolder>() {

    val TAG = "HomeTopHorizontalListAdapter"

    /**
     * Limits the row to 20 items: 35 entries in dataList report 20, and 7 entries report 7.
     */
    override fun getItemCount(): Int {
        return if (super.getItemCount() > 20)
            20
        else
            super.getItemCount()
    }

    class HomeTopHorizontalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {

        init {
            (itemView.findViewById(R.id.home_top_horizontal_item_layout) as RoundRectConstraintLayout).setCornerRadius(4.dp)
        }

        /**前20的icon*/
        val topIcon = itemView.findViewById(R.id.view_home_top_item_tag_view) as ImageView

        /**
         * Sets the rank badge and card width from the position. Index 0 gets a 45 dp badge on a
         * 131 dp card. Indices 1 to 8 keep a 60 dp badge on a 140 dp card. Index 9 widens the
         * badge to 91 dp. Index 10 and above clear the image, set the badge width to 0 and narrow
         * the card to 120 dp. Every branch writes both widths, so a recycled holder never keeps
         * the sizes of an earlier position.
         */
        fun changeIcon(position: Int) {
            var iconWidth = 60.dp
            var itemWidth = 140.dp
            when (position) {
                0 -> {
                    topIcon.setImageResource(R.drawable.home_top_icon_first)
                    iconWidth = 45.dp
                    itemWidth = 131.dp
                }
                1 -> topIcon.setImageResource(R.drawable.home_top_icon_second)

                2 -> topIcon.setImageResource(R.drawable.home_top_icon_third)

                3 -> topIcon.setImageResource(R.drawable.home_top_icon_four)

                4 -> topIcon.setImageResource(R.drawable.home_top_icon_five)

                5 -> topIcon.setImageResource(R.drawable.home_top_icon_six)

                6 -> topIcon.setImageResource(R.drawable.home_top_icon_seven)

                7 -> topIcon.setImageResource(R.drawable.home_top_icon_eight)

                8 -> topIcon.setImageResource(R.drawable.home_top_icon_night)

                9 -> {
                    topIcon.setImageResource(R.drawable.home_top_icon_ten)
                    iconWidth = 91.dp
                }

                else -> {
                    topIcon.setImageBitmap(null)
                    itemWidth = 120.dp
                    iconWidth = 0
                }
            }
            // This changes the existing params in place. It depends on onCreateViewHolder having
            // assigned the card's params and on the inflated layout having given topIcon its
            // params.
            topIcon.layoutParams.width = iconWidth
            itemView.layoutParams.width = itemWidth
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTopHorizontalItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_home_top_horizontal_item_in_list, null)
        // The 140 dp width matches changeIcon's default and is replaced on each bind.
        view.layoutParams = ViewGroup.LayoutParams(140.dp, 160.dp)
        return HomeTopHorizontalItemViewHolder(view)
    }

    override fun loadImage(holder: HomeTopHorizontalItemViewHolder, staticUrl: String, gifUrl: String) {
        // The badge stays hidden until GlideUtil runs the trailing lambda, which makes it visible.
        holder.topIcon.visibility = View.GONE

        GlideUtil.loadImgThenLoadGif(holder.getImageView(), staticUrl, gifUrl, 0) {
            holder.topIcon.visibility = View.VISIBLE
        }
    }

    override fun onBindViewHolder(holder: HomeTopHorizontalItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Called on every bind, so the widths always follow the current position.
        holder.changeIcon(position)
        if (dataList == null) {
            holder.topIcon.setOnClickListener(null)
        } else {
            // As in HomeRecommendHorizontalListAdapter, the position travels in the tag so the
            // shared listener can tell which card was tapped.
            holder.topIcon.tag = position
            holder.topIcon.setOnClickListener(onClickListener)
        }
    }
}
