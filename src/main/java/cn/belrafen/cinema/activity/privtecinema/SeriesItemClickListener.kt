/*
 * Handles a tap on an episode in the series list. Handling stops early in four cases: checkTag
 * returns true, there is no live activity, the position is out of range, or the tapped movie is
 * already current. Otherwise it scans every season for the tapped movie id. For each match, it
 * tells the live activity to switch to that season index and episode, and it stores the new movie
 * id on the fragment. FY39 is logged for every tap that gets past the early returns, even when no
 * season matches.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.view.View
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import cn.belrafen.cinema.utils.ResumeCheckUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 系列选片项点击监听。
 */
internal class SeriesItemClickListener(
    private val fragment: SeriesFragment
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        baseQuickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A true result from checkTag with tag "series" and 600 ends handling here.
        if (ResumeCheckUtil.checkTag("series", 600)) {
            return
        }
        val liveActivity = fragment.getBaseLiveActivity() ?: return
        if (position < 0 || position >= fragment.adapter.data.size) {
            return
        }
        // A null entry in the data list ends handling here.
        val data = fragment.adapter.data[position] as MovieSeriesListEntity.ContentBean.MovieSeriousListBean? ?: return
        // Tapping the episode that is already current does nothing.
        if (fragment.movieId == data.movie_id) {
            return
        }
        val seasons = fragment.seasonEntities
        for (s in seasons) {
            val seriesList = s.movie_serious_list
            for (series in seriesList) {
                if (series.movie_id == data.movie_id) {
                    // movie_season_now_number is treated as 1-based, so season 1 gives index 0.
                    val seasonIndex = s.movie_season_now_number - 1
                    // The loops never break, so a movie id found in more than one season triggers
                    // more than one switch.
                    liveActivity.changeTelteleplay(seasonIndex, data)
                    val movieId = data.movie_id
                    fragment.setMovieId(movieId)
                }
            }
        }
        VCLogGlobal.getInstance().setActionLog("FY39", data.movie_id)
    }
}
