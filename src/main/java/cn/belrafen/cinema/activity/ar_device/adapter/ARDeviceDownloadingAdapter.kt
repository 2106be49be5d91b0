/*
 * Shows a list of downloads in a RecyclerView and updates rows through diffs instead of full
 * reloads. loadData compares the held list with the new one through DiffUtil, sends the inserts,
 * removals, moves and changes to this adapter, and only then stores the new list. A changed row
 * whose progress or remaining time moved gets a Bundle payload, so the three-argument
 * onBindViewHolder repaints only the status text, colour and icon; other changes go through the
 * full bind. Row and delete clicks both go to the listener given at construction, with the view's
 * tag set to the row's current position.
 */
package cn.belrafen.cinema.activity.ar_device.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ARDownloadingEntity
import cn.belrafen.cinema.entity.ArDeviceDownloadItem
import cn.belrafen.cinema.view.RoundRectLayout
import cn.belrafen.cinema.view.SwipeMenuView

import com.belrafen.basic.view.screen.getDp

open class ARDeviceDownloadingAdapter(val onClickListener: View.OnClickListener) :
    BaseAdapterLibrary<ARDeviceDownloadingAdapter.DownloadedViewHolder, ArDeviceDownloadItem>() {


    /**
     * A null list counts as empty, so nothing shows before the first loadData.
     */
    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    private var mDataList: List<ARDownloadingEntity>? = null
    /**
     * Passing null clears the list. The callback reads mDataList as the old side, so the
     * assignment must stay after calculateDiff, which runs on the calling thread; passing true
     * makes DiffUtil also detect moved rows.
     */
    fun loadData(dataList: List<ARDownloadingEntity>?) {
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return mDataList?.size ?: 0
            }

            override fun getNewListSize(): Int {
                return dataList?.size ?: 0
            }

            // Identity depends on movie_type: type 2 rows match on movie_series_id, all others on
            // movie_id, and rows of different types never match; two type 2 rows with series id 7
            // are the same row even if their movie_id differs.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                if (mDataList.isNullOrEmpty() || dataList.isNullOrEmpty()) return false
                val oldItem = mDataList?.get(oldItemPosition)
                val newItem = dataList[newItemPosition]
                if (oldItem?.movie_type != newItem.movie_type) return false
                return if (oldItem?.movie_type == 2) {
                    oldItem?.movie_series_id == newItem.movie_series_id
                } else oldItem?.movie_id == newItem.movie_id
            }

            // This repeats the identity test, so two rows count as equal in content only if they
            // are also the same row.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                if (mDataList.isNullOrEmpty() || dataList.isNullOrEmpty()) return false
                val oldItem = mDataList?.get(oldItemPosition)
                val newItem = dataList[newItemPosition]
                val isSameItemUpdate = if (oldItem?.movie_type == 2) {
                    oldItem?.movie_series_id == newItem.movie_series_id
                } else oldItem?.movie_id == newItem.movie_id
                // A row whose progress, time_remaining or status changed counts as changed.
                return isSameItemUpdate && oldItem?.downloaded_length == newItem.downloaded_length &&
                        oldItem?.time_remaining == newItem.time_remaining &&
                        oldItem?.downloadStatus() == newItem.downloadStatus()
            }


            // A key is added for each field that differs: a new downloaded_length goes under the
            // progress key, and a changed time_remaining stores downloadStatus() under the status
            // key. If only the status changed, the bundle stays empty, DiffUtil's default null
            // payload is returned, and that row gets a full rebind.
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                val oldItem: ARDownloadingEntity? = mDataList?.get(oldItemPosition)
                val newItem: ARDownloadingEntity? = dataList?.get(newItemPosition)
                val bundle = Bundle()
                if (oldItem?.downloaded_length != newItem?.downloaded_length) {
                    bundle.putLong("PAYLOADS_UPLOAD_PROGRESS", newItem?.downloaded_length ?: 0L)
                }

                if (oldItem?.time_remaining != newItem?.time_remaining) {
                    bundle.putInt(
                        "PAYLOADS_UPLOAD_STATUS",
                        newItem?.downloadStatus() ?: 0
                    )
                }
                return if (bundle.isEmpty) {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                } else bundle
            }
        }, true)
        diffResult.dispatchUpdatesTo(this)
        mDataList = dataList

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadedViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ar_device_downloading, parent, false)
        return DownloadedViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: DownloadedViewHolder, position: Int) {
        // With no list held, the row is left as it was.
        val arDeviceDownloadItem = mDataList?.get(position) ?: return

        GlideUtil.loadUrl(holder.downloadMovieImg, arDeviceDownloadItem.moviePic)
        holder.downloadMovieName.text = arDeviceDownloadItem.movieName
        // isSignEpisodeNum chooses the series label over the film label, followed by the media
        // size.
        if (arDeviceDownloadItem.isSignEpisodeNum) {
            holder.downloadMovieContent.text = "电视剧/" + arDeviceDownloadItem.movieMediaSize
        } else {
            holder.downloadMovieContent.text = "电影/" + arDeviceDownloadItem.movieMediaSize
        }

        // Status 3 shows the percentage in green. The ratio is scaled to 100, cut to an Int and
        // turned back into a Float, so 1000 of 3000 bytes gives 33.33, then 33, then the text
        // 33.0%.
        if (arDeviceDownloadItem.downloadStatus() == 3) {
            holder.tvDownloadStatus.text =
                "已下载:${(arDeviceDownloadItem.downloadedLength() / arDeviceDownloadItem.fileLength.toDouble() * 100).toInt() / 1.0f}%"
            holder.tvDownloadStatus.setTextColor(holder.tvDownloadStatus.context.resources.getColor(R.color.green_37D836))
            holder.ivArDownloadStatus.setImageResource(R.drawable.icon_ar_downloading)
        } else {
            // Status 6 gets the retry icon and red text; any status other than 3 and 6 gets the
            // waiting icon and orange text. Both show downloadStatusDesc().
            holder.ivArDownloadStatus.setImageResource(if(arDeviceDownloadItem.downloadStatus() == 6) R.drawable.icon_ar_downloading_retry else R.drawable.icon_ar_dwonload_waiting)
            holder.tvDownloadStatus.text = arDeviceDownloadItem.downloadStatusDesc()
            holder.tvDownloadStatus.setTextColor(holder.tvDownloadStatus.context.resources.getColor(if(arDeviceDownloadItem.downloadStatus() == 6) R.color.red_F42C2C else R.color.orange_F28647))
        }
        holder.downloadLayoutContent.tag = position
        // The tag written at bind time goes stale once the diff moves rows without rebinding them.
        // So at click time the listener rewrites it with adapterPosition and ignores clicks on
        // rows that no longer have a position.
        val rowClickListener = View.OnClickListener { v ->
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@OnClickListener
            v.tag = currentPosition
            onClickListener.onClick(v)
        }
        holder.downloadLayoutContent.setOnClickListener(rowClickListener)
        holder.downloadMovieDelete.tag = position
        // The row body and the delete button share one listener, so the outer listener must tell
        // them apart by the view it receives.
        holder.downloadMovieDelete.setOnClickListener(rowClickListener)
    }

    override fun onBindViewHolder(
        holder: DownloadedViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the default super call forwards to the two-argument onBindViewHolder,
        // which does a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and only for its keys. Text and colours come from
            // the list item at this position, not from the bundle's values.
            val bundle = payloads.first() as? Bundle ?: return
            val downloadItem = mDataList?.get(position) ?: return
            for (key in bundle.keySet()) {
                when (key) {
                    "PAYLOADS_UPLOAD_PROGRESS" -> {
                        holder.tvDownloadStatus.text =
                            "已下载:${(downloadItem.downloadedLength() / downloadItem.fileLength.toDouble() * 100).toInt() / 1.0f}%"
                    }

                    "PAYLOADS_UPLOAD_STATUS" -> {
                        // This matches the status branch of the full bind, except that status 3
                        // sets no text here; only the progress key writes the percentage.
                        if (downloadItem.downloadStatus() == 3) {
                            holder.tvDownloadStatus.setTextColor(holder.tvDownloadStatus.context.resources.getColor(R.color.green_37D836))
                            holder.ivArDownloadStatus.setImageResource(R.drawable.icon_ar_downloading)
                        } else {
                            holder.ivArDownloadStatus.setImageResource(if(downloadItem.downloadStatus() == 6) R.drawable.icon_ar_downloading_retry else R.drawable.icon_ar_dwonload_waiting)
                            holder.tvDownloadStatus.text = downloadItem.downloadStatusDesc()
                            holder.tvDownloadStatus.setTextColor(holder.tvDownloadStatus.context.resources.getColor(if(downloadItem.downloadStatus() == 6) R.color.red_F42C2C else R.color.orange_F28647))
                        }
                    }
                }
            }

        }
    }

    class DownloadedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // The item layout's root must be a SwipeMenuView; any other root makes this cast throw
            // ClassCastException when the holder is created.
            val swipeMenuView = itemView as SwipeMenuView
            swipeMenuView.setLeftSwipe(true)
        }

        /**
         * The cover's container gets 6dp rounded corners once per holder, not on every bind.
         */
        var downloadMovieRound: RoundRectLayout =
            itemView.findViewById<RoundRectLayout>(R.id.item_ar_device_download_movie_round)
                .apply {
                    setCornerRadius(getDp(6))
                }
        var downloadMovieImg: ImageView =
            itemView.findViewById(R.id.item_ar_device_download_movie_bg)
        var downloadMovieName: TextView =
            itemView.findViewById(R.id.adapter_ar_device_download_item_movie_name)
        var downloadMovieContent: TextView =
            itemView.findViewById(R.id.adapter_ar_device_download_item_content_str)
        var downloadMovieDelete: TextView =
            itemView.findViewById<TextView>(R.id.adapter_ar_device_download_item_delete)
        var downloadLayoutContent: ViewGroup =
            itemView.findViewById(R.id.item_ar_device_download_content)
        var tvDownloadStatus: TextView = itemView.findViewById(R.id.tv_download_status)
        var ivArDownloadStatus: ImageView = itemView.findViewById(R.id.iv_ar_download_status)
    }
}
