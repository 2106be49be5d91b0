/*
 * Lists a theater's episodes with a cover, season and episode title, duration and an add/selected
 * icon, and passes icon taps to onItemSelected along with the row position and item. Selection
 * state lives on each item's live_helper_selected_status. Notifying a row with the
 * PAYLOADS_SELECTED payload makes onBindViewHolder redraw only the icon through updateStatus,
 * instead of running a full convert that reloads the cover.
 */
package cn.belrafen.cinema.activity.privtecinema.helper.adapter

import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.helper.TheaterEpisodeEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.roundimageview.RoundedImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.TimeUtil

class SelectEpisodeAdapter(
    val onItemSelected: (position: Int, item: TheaterEpisodeEntity.TheaterEpisodeDataBean) -> Unit
) : BaseQuickAdapter<TheaterEpisodeEntity.TheaterEpisodeDataBean, BaseViewHolder>(R.layout.item_add_episode) {


    /**
     * The icon depends only on live_helper_selected_status, so a full bind and a payload bind show
     * the same state for the same item.
     */
    private fun updateStatus(
        item: TheaterEpisodeEntity.TheaterEpisodeDataBean,
        selectedView: ImageView
    ) {
        selectedView.setImageResource(
            if (item.live_helper_selected_status) {
                R.drawable.ic_episodes_selected
            } else {
                R.drawable.ic_episodes_add
            }
        )
    }

    override fun convert(helper: BaseViewHolder, item: TheaterEpisodeEntity.TheaterEpisodeDataBean) {
        helper.getView<RoundedImageView>(R.id.SelectEpisodeAdapter_riv_cover).apply {
            // The photo URL holds <width> and <height> placeholders that are filled with 280 and
            // 160, so a URL ending in <width>x<height>.jpg becomes 280x160.jpg.
            val episode = item.stage_photo.replace("<width>", "280")
                .replace("<height>", "160")
            GlideUtil.loadUrl(this, episode, R.drawable.serial_default, R.drawable.serial_default)
        }
        helper.setText(
            R.id.SelectEpisodeAdapter_tv_movie_name,
            mContext.getString(
                R.string.episode_current,
                item.movie_season_name_desc,
                item.movie_serious_name_desc
            )
        )
        helper.setText(R.id.SelectEpisodeAdapter_tv_episode_time, TimeUtil.formatTimeToString(item.movie_duration))
        helper.getView<ImageView>(R.id.SelectEpisodeAdapter_iv_selected).apply {
            updateStatus(item, this)
            setOnClickListener {
                // layoutPosition is read when the tap happens rather than at bind time, so the
                // reported position stays correct after rows are inserted or moved.
                onItemSelected.invoke(helper.layoutPosition, item)
            }
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, which the base adapter sends on to convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Partial refresh: only the selection icon is updated
            payloads.forEach { data ->
                when (data) {
                    PAYLOADS_SELECTED -> {
                        holder.getView<ImageView>(R.id.SelectEpisodeAdapter_iv_selected).run {
                            // The item is looked up in the adapter's data by position. Payloads
                            // other than PAYLOADS_SELECTED fall into the empty else branch and
                            // change nothing.
                            updateStatus(this@SelectEpisodeAdapter.data[position], this)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

}
