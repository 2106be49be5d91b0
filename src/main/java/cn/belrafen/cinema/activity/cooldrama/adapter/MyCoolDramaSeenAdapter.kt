/*
 * Binds each followed-drama row inside a swipe menu, with cover, title, category, episode summary
 * and watched-progress text. The row content and its delete button carry the row's adapter
 * position as their tag. Both are registered as child-click targets, so the adapter's child click
 * listener handles opening and deleting.
 */
package cn.belrafen.cinema.activity.cooldrama.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.cooldrama.HomeCoolDramaEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.SwipeMenuView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 我的追剧适配器
 */
class MyCoolDramaSeenAdapter : BaseQuickAdapter<HomeCoolDramaEntity.Data, BaseViewHolder>(R.layout.item_my_cool_drama_seen) {

    override fun convert(holder: BaseViewHolder?, item: HomeCoolDramaEntity.Data?) {
        val swipeView = holder!!.itemView as SwipeMenuView
        // Swiping is enabled on every bind, since recycled rows reuse the same SwipeMenuView.
        swipeView.setLeftSwipe(true)
        val constraintLayout:ConstraintLayout = holder.getView(R.id.constraint_layout)
        val myCoolDramaImage:ImageView = holder.getView(R.id.my_cool_drama_image)
        val myCoolDramaTitle:TextView = holder.getView(R.id.my_cool_drama_title)
        val myCoolDramaType:TextView = holder.getView(R.id.my_cool_drama_type)
        val myCoolDramaAllEpisode:TextView = holder.getView(R.id.my_cool_drama_all_episode)
        val myCoolDramaHaSseen:TextView = holder.getView(R.id.my_cool_drama_has_seen)
        val coolDramaDelect:TextView = holder.getView(R.id.cool_drama_delect)
        GlideUtil.loadUrl(myCoolDramaImage,
            item?.playlet_vertical_img,
            R.drawable.ic_movie_placeholder,
            R.drawable.ic_movie_placeholder
        )

        myCoolDramaTitle.text = item?.playlet_name
        myCoolDramaType.text = item?.playlet_category

        // Appends " 已完结" only when finish_status is exactly true; for example, a summary of "共30集"
        // becomes "共30集 已完结".
        myCoolDramaAllEpisode.text = "${item?.playlet_desc}${if (item?.finish_status==true) " 已完结" else ""}"
        myCoolDramaHaSseen.text = item?.playlet_number_str
        // Tags are reset on each bind so a recycled view reports its current position.
        constraintLayout.tag = holder.absoluteAdapterPosition
        coolDramaDelect.tag = holder.absoluteAdapterPosition

        // Taps on these two views go to the adapter's child click listener, not to a per-row
        // lambda.
        holder.addOnClickListener(R.id.constraint_layout)
        holder.addOnClickListener(R.id.cool_drama_delect)

    }
}
