/*
 * Binds each cool-drama entry into a poster cell. It loads the entry's playlet_vertical_img
 * through GlideUtil, with the same placeholder drawable for loading and for errors. It tags the
 * image with the row's adapter position and sends image clicks back to clickListener with that
 * position. Each cell's height is recomputed from the screen width on every bind.
 */
package cn.belrafen.cinema.activity.main.fragment.cooldrama.adapter

import android.view.View
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.cooldrama.HomeCoolDramaEntity
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.getScreenWidth
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MainCoolDramaAdapter(
    val clickListener: (Int) -> Unit
) : BaseQuickAdapter<HomeCoolDramaEntity.Data, BaseViewHolder>(R.layout.item_main_cool_drama_image),
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The tag was set in convert to the adapter position at bind time, so the listener
        // receives that position.
        val index = view?.tag as Int
        clickListener(index)
    }

    override fun convert(holder: BaseViewHolder?, item: HomeCoolDramaEntity.Data?) {
        val imageView = holder?.getView<ImageView>(R.id.cool_drama_image) as ImageView
        GlideUtil.loadUrl(
            imageView, item?.playlet_vertical_img,
            R.drawable.ic_movie_placeholder,
            R.drawable.ic_movie_placeholder
        )
        imageView.tag = holder.absoluteAdapterPosition
        imageView.setOnClickListener(this)
        // The height is the screen width less four 14-dp gaps, scaled by 16/33 with integer
        // division. For example, a 1080 px screen with getDp(14) = 42 gives 1080 - 168 = 912, then
        // 912 * 16 / 33 = 442.
        val realWidth = getScreenWidth() - getDp(14) * 4
        val scaleWidth = realWidth * 16 / 33
        val layoutParams = holder.itemView.layoutParams
        layoutParams.height = scaleWidth
        holder.itemView.layoutParams = layoutParams
    }
}
