/*
 * Shows episode cards, each with a title, a formatted duration, a rounded stage photo and a marker
 * on the episode that is playing. Callers fill it through addData or setNewData, which first
 * record a series title for each item in seriesMap and then pass the items to the base adapter, so
 * convert can look the title up when a row is bound. updateMovieId stores the playing movie id and
 * redraws every row, and clearData empties both the map and the list so they stay in step.
 */
package cn.belrafen.cinema.activity.privtecinema.adapter

import android.view.View
import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.utils.customSetVisibility
import cn.belrafen.cinema.utils.glide.GlideUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.TimeUtil

import java.util.HashMap

class SeriesAdapter : BaseQuickAdapter<MovieSeriesListEntity.ContentBean.MovieSeriousListBean, SeriesAdapter.SeriesViewHolder>(R.layout.item_fragment_series_layout) {
    /**
     * Holds the series title each episode item was added with. convert reads it only when
     * movieNameShow is 1, and uses an empty string when an item has no entry.
     */
    private val seriesMap = HashMap<MovieSeriesListEntity.ContentBean.MovieSeriousListBean, String>()
    private var movieNameShow: Int = 0 // 是否显示电影名称，1 显示，其他不显示
    private var movieId = ""
    /**
     * 新增集数列表数据
     */
    fun addData(seriesTitle: String, index: Int = -1, newData: Collection<MovieSeriesListEntity.ContentBean.MovieSeriousListBean>) {
        newData.forEach {
            seriesMap[it] = seriesTitle
        }
        // A non-negative index inserts the batch at that position, and the default of -1 appends
        // it at the end.
        if (index >= 0) {
            addData(index, newData)
        } else {
            addData(newData)
        }
    }

    /**
     * 清空集数列表数据
     */
    fun clearData() {
        seriesMap.clear()
        super.setNewData(null)
    }


    fun setMovieNameShowing(value: Int) {
        movieNameShow = value
    }

    /**
     * 设置新的集数数据信息
     */
    fun setNewData(seriesTitle: String, data: List<MovieSeriesListEntity.ContentBean.MovieSeriousListBean>) {
        // Cleared first so titles from the replaced list do not linger.
        seriesMap.clear()
        data.forEach {
            seriesMap[it] = seriesTitle
        }
        super.setNewData(data)
    }

    private val cardWidth = ResolutionUtil.dp2px(BaseApplication.getContext(), 140.0f)
    /**
     * Photo request size is 140dp wide at 16:9. For example, a width of 280px gives 280*9/16 =
     * 157.5, which is cut to 157.
     */
    private val cardHeight = (cardWidth * 9f / 16).toInt()
    override fun convert(helper: SeriesViewHolder, item: MovieSeriesListEntity.ContentBean.MovieSeriousListBean) {
        helper.itemView.setOnClickListener(SeriesItemClickListener(this, helper))
        // With names shown, the format gets the series title and then the episode text. Otherwise
        // the episode text fills the first slot and the second slot is empty.
        val sereiesTitle = if (movieNameShow == 1) {
            mContext.getString(R.string.frg_viewer_list_title_text, seriesMap[item] ?: "", item.movie_numer_desc)
        } else {
            mContext.getString(R.string.frg_viewer_list_title_text, item.movie_numer_desc, "")
        }
        helper.setText(R.id.item_series_tv_title, sereiesTitle)
        // A non-numeric duration clears the subtitle, so a reused row shows no old duration.
        item.movie_duration.toIntOrNull()?.let {
            helper.setText(R.id.item_series_tv_subtitle, if (it > 0) TimeUtil.formatTimeToString2(it.toLong()) else "0分钟")
        } ?: helper.setText(R.id.item_series_tv_subtitle, "")
        val stagePhotoUrl = GlideUtils.getHandleWHUrl(item.stage_photo, cardWidth, cardHeight)
        GlideUtils.loadRounderImageView(
            mContext,
            stagePhotoUrl,
            helper.getView<ImageView>(R.id.item_frg_series_iv_photo),
            4f,
            R.drawable.serial_default
        )
        // Both branches set visibility because rows are recycled. Without the else, a reused row
        // would keep the marker of an earlier episode.
        if (item.movie_id == movieId) {
            helper.getView<View>(R.id.item_frg_series_iv_playing).customSetVisibility(View.VISIBLE)
        } else {
            helper.getView<View>(R.id.item_frg_series_iv_playing).customSetVisibility(View.GONE)
        }
    }

    /**
     * 更新正在播放的集数信息
     */
    fun updateMovieId(movieId: String) {
        this.movieId = movieId
        // Every row is redrawn because the markers on both the old and the new playing episode
        // change, and their positions are not tracked.
        notifyDataSetChanged()
    }

    class SeriesViewHolder(view: View) : BaseViewHolder(view)
}
