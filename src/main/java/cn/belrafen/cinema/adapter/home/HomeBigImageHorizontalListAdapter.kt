/*
 * Adapter for the tall 162 by 324 movie cards with 4dp corners. After the shared poster, name,
 * score and icon binding, it loads one extra image from movie_name_img. In placeholder mode it
 * clears that image as well.
 */
package cn.belrafen.cinema.adapter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.RoundRectLayout
import com.belrafen.basic.view.screen.dp

class HomeBigImageHorizontalListAdapter : AbsHomeHorizontalListAdapter<HomeBigImageHorizontalListAdapter.HomeBigImageHorizontalItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBigImageHorizontalItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_home_default_horizontal_item_in_list, null)
        val layoutParam = RecyclerView.LayoutParams(162.dp, 324.dp)

        view.layoutParams = layoutParam
        return HomeBigImageHorizontalItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: HomeBigImageHorizontalItemViewHolder, position: Int) {


        // Super returns early only from its own body in placeholder mode, so this method needs its
        // own null check below.
        super.onBindViewHolder(holder, position)


        if (dataList == null) {

            holder.nameImageView.setImageResource(0)

            return
        }


        // Positions always fall within dataList here because getItemCount reports its size
        // whenever the list is non-null.
        val item = dataList!![position]

        GlideUtil.loadUrl(holder.nameImageView, item?.movie_name_img)

    }


    class HomeBigImageHorizontalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {

        init {
            // Unlike the base holder's optional rounded layout, this lookup is typed non-null, so
            // the layout must contain this id.
            val round: RoundRectLayout = itemView.findViewById(R.id.home_default_horizontal_item_layout)
            round.setCornerRadius(4.dp)
        }

        var nameImageView: ImageView = itemView.findViewById(R.id.home_big_image_name_image)

    }

}
