/*
 * Adapter for a row of ad cards: each card is a fixed 110 by 110 square, rounded when its root is
 * a RoundRectLayout. It overrides binding completely without calling super, so only the ad image
 * and its click listener are bound, and name, score and icon stay untouched. Its item count still
 * comes from the base class, including the four placeholders when dataList is null.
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

class HomeAdHorizontalListAdapter : AbsHomeHorizontalListAdapter<HomeAdHorizontalListAdapter.HomeAdHorizontalItemViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeAdHorizontalItemViewHolder {

        // The item is inflated against the parent without attaching it, and then its layout params
        // are replaced by the fixed card size.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_home_ad_item, parent, false)

        //更改 每一个item 的 宽度
        val layoutParam = RecyclerView.LayoutParams(110.dp, 110.dp)
        view.layoutParams = layoutParam

        //其他的初始化操作
        if (view is RoundRectLayout) {
            view.setCornerRadius(16.dp)
        }

        return HomeAdHorizontalItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: HomeAdHorizontalItemViewHolder, position: Int) {

        // Placeholder rows drop the image, the listener and the position tag so a recycled card
        // cannot trigger a click for a stale item.
        if (dataList == null) {

            holder.itemView.setOnClickListener(null)
            holder.iconImage.setImageDrawable(null)
            holder.iconImage.setOnClickListener(null)
            holder.iconImage.tag = null

            return
        }


        val item = dataList!![position]


        val pic = holder.iconImage
        pic.setImageDrawable(null)
        pic.setOnClickListener(onClickListener)
        pic.tag = position


        // Ad rows load ad_img rather than the movie poster URL used by the base binding.
        GlideUtil.loadUrl(holder.iconImage, item?.ad_img)

    }

    class HomeAdHorizontalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {
        /**
         * Found eagerly when the holder is built, unlike the base holder's lazily cached views.
         */
        val iconImage: ImageView = itemView.findViewById(R.id.view_home_ad_item_img)
    }

}
