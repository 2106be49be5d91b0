/*
 * Binds downloaded AR-device movie entries into swipeable list rows, showing the poster, the name,
 * and either an episode count with a series label or a film label. onCreateViewHolder inflates
 * each row, and the holder looks up its child views once and turns on left swipe. The content area
 * and the delete button both report clicks to the single listener passed in, which reads the row
 * position from the clicked view's tag.
 */
package cn.belrafen.cinema.activity.ar_device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ArDeviceDownloadItem
import cn.belrafen.cinema.view.RoundRectLayout
import cn.belrafen.cinema.view.SwipeMenuView

import com.belrafen.basic.view.screen.getDp

open class ARDeviceDownloadAdapter(val onClickListener: View.OnClickListener) :
        BaseAdapterLibrary<ARDeviceDownloadAdapter.DownloadedViewHolder, ArDeviceDownloadItem>() {

    override fun onBindViewHolder(holder: DownloadedViewHolder, position: Int) {
        // A null item for this position leaves the row unbound.
        getDataListItem(position)?.let {
            GlideUtil.loadUrl(holder.downloadMovieImg, it.moviePic)
            holder.downloadMovieName.text = it.movieName
            // A series shows its count with a unit suffix, so an episodeNum of 12 gives "12个".
            if(it.isSignEpisodeNum()) {
                holder.downloadEpisode.visibility = View.VISIBLE
                holder.downloadEpisode.text = "${it.episodeNum}个"
                holder.downloadMovieContent.text = "电视剧"
            } else {
                // GONE rather than INVISIBLE, so the hidden count takes no layout space.
                holder.downloadEpisode.visibility = View.GONE
                holder.downloadMovieContent.text = "电影"
            }
            // The position tag lets the shared listener tell which item was clicked
            holder.downloadLayoutContent.tag = position
            holder.downloadLayoutContent.setOnClickListener(onClickListener)
            holder.downloadMovieDelete.tag = position
            holder.downloadMovieDelete.setOnClickListener(onClickListener)
            // RecyclerView will not reuse this holder for other positions, so the bound state and
            // position tags stay with this row.
            holder.setIsRecyclable(false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadedViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_ar_device_download_item, parent, false)
        return DownloadedViewHolder(view)
    }

    class DownloadedViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var downloadMovieRound: RoundRectLayout
        var downloadMovieImg: ImageView
        var downloadEpisode: TextView
        var downloadMovieName: TextView
        var downloadMovieContent: TextView
        var downloadMovieDelete: TextView
        var downloadLayoutContent: ViewGroup
        init {
            (itemView as SwipeMenuView).setLeftSwipe(true)
            downloadMovieRound = itemView.findViewById(R.id.item_ar_device_download_movie_round)
            // Converts 6 dp to pixels for the rounded poster corners.
            downloadMovieRound.setCornerRadius(6.getDp())
            downloadMovieImg = itemView.findViewById(R.id.item_ar_device_download_movie_bg)
            downloadEpisode = itemView.findViewById(R.id.item_ar_device_download_episode)
            downloadMovieName = itemView.findViewById(R.id.adapter_ar_device_download_item_movie_name)
            downloadMovieDelete = itemView.findViewById(R.id.adapter_ar_device_download_item_delete)
            downloadMovieContent = itemView.findViewById(R.id.adapter_ar_device_download_item_content_str)
            downloadLayoutContent = itemView.findViewById(R.id.item_ar_device_download_content)
        }
    }
}
