/*
 * Binds movie entries into one of two row layouts and asks the host for the next page when a row
 * near the end is bound during a scroll. The scroll listener is added on attach and records the
 * latest scroll state. Every call to convert passes the row's position to checkPreload, which
 * reads that state, the isPreloading and noNext flags, and the item count. When all checks pass it
 * sets isPreloading and hands the page number and this adapter to onPreload. Nothing in this class
 * clears isPreloading again, so that is left to whoever holds the public property.
 */
package cn.belrafen.cinema.activity.other.adater

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieInfo
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.ScoreImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.screen.getDp
import com.belrafen.vcinemalibrary.utils.ScreenUtils

import kotlin.math.max

class OtherMovieListAdapter(
    private val onPreload: (page: Int, adapter: OtherMovieListAdapter) -> Unit,
    private val onItemClick: (type: Int, info: CommentChooseMovieInfo?) -> Unit,
) : BaseMultiItemQuickAdapter<CommentChooseMovieInfo, BaseViewHolder>(null) {
    /**
     * How many rows before the last one the preload trigger sits; with 30 items the trigger row is
     * 27.
     */
    private var preloadItemCount = 2
    /**
     * Last scroll state seen; 0 is idle, so rows bound while the list is at rest, such as on first
     * layout, never start a preload.
     */
    private var scrollState = 0

    init {
        // Types 0 and 1 are the same values convert branches on: 0 is the scored cover cell, 1 the
        // wide poster cell with a name.
        addItemType(0, R.layout.item_other_cover)
        addItemType(1, R.layout.item_other_like)
    }

    fun checkPreload(position: Int) {
        // Only the one exact position fires, and max keeps it at 0 or above. A full first page of
        // 30 is required. For example, with 60 items the trigger is position 57, and the page
        // asked for is 2.
        if (position == max(itemCount - 1 - preloadItemCount, 0) && scrollState != 0 && !isPreloading && !noNext && itemCount >= 30) {
            isPreloading = true
            onPreload(currentPage(), this)
        }
    }

    /**
     * Integer division by the page size of 30, so 45 items gives page 1.
     */
    fun currentPage() = itemCount / 30

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollState = newState
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Without this listener scrollState stays 0 and preloading never fires.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Removing the listener on detach stops it from staying on a RecyclerView this adapter no
        // longer serves.
        recyclerView.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Set by checkPreload to block repeat requests until cleared from outside.
     */
    var isPreloading = false

    /**
     * Once true, checkPreload never calls onPreload again.
     */
    var noNext = false

    override fun convert(holder: BaseViewHolder, item: CommentChooseMovieInfo?) {
        if (item == null) return
        if (holder.itemViewType == 0) {
            val scoreImageView = holder.getView<ScoreImageView>(R.id.smv_cover)
            scoreImageView.score = item.movie_score.orEmpty()
            val padding = mContext.resources.getDimension(R.dimen.space_14) * 4
            // The shorter screen side is used, so covers keep the same size in landscape.
            val screenWidth = if (ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext) < ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)) {
                ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext)
            } else {
                ScreenUtils.getScreenHeight(PumpkinGlobal.getInstance().mContext)
            }
            // About 24/71 of the usable width. With a side of 1080 px and padding of 168 px,
            // (912*24/71) gives 308 wide, and 308*119/82+1 gives 447 high.
            val coverWidth = ((screenWidth - padding) * 24 / 71).toInt()
            val coverHeight = coverWidth * 119 / 82 + 1
            Glide.with(scoreImageView).load(item.movie_image_url.dealImageUrl(coverWidth, coverHeight)).run {
                this
                    .centerCrop()
                    .placeholder(R.drawable.picdefault)
                    .error(R.drawable.picdefault)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(getDp(5))))
                    .into(scoreImageView)
            }
            GlideUtil.run {
                val textView = holder.getView<ImageView>(R.id.tv_pumpkin_vod_flag)
                // A null or empty icon hides the badge, so a recycled row does not keep an old
                // badge visible.
                if (TextUtils.isEmpty(item.movie_icon)) {
                    textView.visibility = View.GONE
                } else {
                    textView.visibility = View.VISIBLE
                    loadUrl(textView, item.movie_icon)
                }
            }
            holder.itemView.setOnClickListener {
                onItemClick(0, item)
            }
            checkPreload(holder.layoutPosition)
        } else {
            val imageView = holder.getView<ImageView>(R.id.iv_movie_cover)
            // The URL's <width> and <height> markers are filled with a fixed 440 by 249, not with
            // the measured cover size used above.
            Glide.with(imageView)
                .load(item.movie_image_url?.replace("<width>", "440")?.replace("<height>", "249"))
                .error(R.drawable.default_detail_poster_bg)
                .placeholder(R.drawable.default_detail_poster_bg)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(getDp(4))))
                .into(imageView)
            holder.setText(R.id.tv_movie_desc, item.movie_name)
            holder.itemView.setOnClickListener {
                onItemClick(1, item)
            }
            checkPreload(holder.layoutPosition)
        }
    }
}
