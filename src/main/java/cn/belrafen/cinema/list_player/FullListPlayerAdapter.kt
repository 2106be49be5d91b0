/*
 * Multi-type adapter for the full-screen list player: narrated-video rows show a cover image, and
 * ad rows load an AdvertiseView. Types are registered in init and resolved in getDefItemViewType,
 * where an unset type of -1 falls back to the default.
 */
package cn.belrafen.cinema.list_player

import android.view.View
import android.widget.ImageView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.advertise.AdConstants
import cn.belrafen.cinema.advertise.AdvertiseView
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.list_player.data.ListPlayerData
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

class FullListPlayerAdapter : BaseMultiItemQuickAdapter<ListPlayerData, BaseViewHolder>(
        null
) {
    init {
        addItemType(VideoListSource.SOURCE_DEFAULT.type, R.layout.item_full_list_player)
        // An ad source without its own coverId layout uses item_video_ad.
        addItemType(VideoListSource.TYPE_NARRATE_AD.type, VideoListSource.TYPE_NARRATE_AD.sourceConfig.coverId
                ?: R.layout.item_video_ad)
    }

    override fun getDefItemViewType(position: Int): Int {
        val item = mData[position] as MultiItemEntity
        // 未指定类型时按默认类型展示
        return if (item.itemType == -1) {
            VideoListSource.SOURCE_DEFAULT.type
        } else {
            item.itemType
        }
    }

    override fun convert(holder: BaseViewHolder, data: ListPlayerData) {
        if (holder.itemViewType == VideoListSource.SOURCE_DEFAULT.type) {
            if (data is VideoNarrateResultEntity.ContentBean.DataBean) {
                // Cover URLs are templates: "<width>" becomes 1080 and "<height>" becomes 607, so
                // ".../<width>x<height>.jpg" loads ".../1080x607.jpg".
                GlideUtil.loadUrl(holder.getView(R.id.iv_cover),
                        data.video_horizontal_img?.replace("<width>", "1080")?.replace("<height>", "607"), R.drawable.im_video_placeholder, R.drawable.im_video_placeholder)
                // Preloads the next row's cover so it is cached before scrolling. For the last
                // row, or when the next item is not a narrated video with an image, binding ends
                // here.
                val nextPosition = holder.bindingAdapterPosition + 1
                if (nextPosition >= itemCount) {
                    return
                }

                (getData()[nextPosition] as? VideoNarrateResultEntity.ContentBean.DataBean)?.video_horizontal_img?.let {
                    cn.belrafen.cinema.utils.GlideUtil.preLoadUrl(it.replace("<width>", "1080").replace("<height>", "607"))
                } ?: return
            }
        } else if (holder.itemViewType == VideoListSource.TYPE_NARRATE_AD.type) {
            (holder.itemView as AdvertiseView).loadData(AdConstants.AdMessageInfoId, true)
        }

    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // A re-attached row always starts with its cover visible, whatever state it was left in.
        holder.itemView.findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
    }

}
