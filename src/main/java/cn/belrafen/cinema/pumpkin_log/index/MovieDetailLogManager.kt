/*
 * Reports clicks on the movie detail page to the shared VCLogGlobal instance. The from page is
 * built from the movie id with P0066. The two episode-selection events build their payload inline
 * as a string map with a hand-written element_id. The other two pass null or an E0947 payload. No
 * state is kept between calls.
 */
package cn.belrafen.cinema.pumpkin_log.index

import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

object MovieDetailLogManager {
    /**
     * 视频详情页点击选集事件
     * C1310
     */
    fun clickChooseCategory(
            movie_id: String,
            group_name: String,
            group_id: String,
            switch_movie_id: String,
            switch_movie_season_id: String
    ) {
        // One page value serves as both from and to, so choosing an episode is logged as staying
        // on that movie's detail page. movie_id itself is not added to the map; only the group and
        // switch target fields are.
        val page = PageManager.P0066(movie_id)
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1310",
                page, page,
                hashMapOf<String, String>().apply {
                    this["element_id"] = "E0869"
                    this["group_name"] = group_name
                    this["group_id"] = group_id
                    this["switch_movie_id"] = switch_movie_id
                    this["switch_movie_season_id"] = switch_movie_season_id
                }
        )
    }

    /**
     * 点击集选集后进入详情
     * C1311
     */
    fun clickChooseCategoryDetail(
            movie_id: String,
            movie_name:String
    ) {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C1311",
                PageManager.P0066(movie_id), PageManager.P0016(),
                hashMapOf<String, String>().apply {
                    this["element_id"] = "E0870"
                    this["movie_id"] = movie_id
                    this["movie_name"] = movie_name
                }
        )
    }

    /**
     * 点击电影详情页的选集的输入框
     * C0014
     */
    fun clickChooseSeries(movie_id: String) {
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0014",
                PageManager.P0066(movie_id), PageManager.P0524(),
                null
        )
    }

    /**
     * 影片详情页清单作者名称点击
     * C0340
     */
    fun clickFilmManName(movie_id: Int, filmName: String?) {
        // The Int id is converted to a string for P0066, so 42 becomes "42". filmName may be null
        // and is passed to E0947 unchanged.
        VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0340",
                PageManager.P0066(movie_id.toString()),
                PageManager.P0005(), ElementManager.E0947(filmName))
    }
}
