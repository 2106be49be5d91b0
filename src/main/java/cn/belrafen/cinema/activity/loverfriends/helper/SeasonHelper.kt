/*
 * Picks the season to fetch next when episodes are paged. Pulling down steps to the season before
 * the first loaded episode's season. Loading further steps to the season after the last loaded
 * episode's season.
 */
package cn.belrafen.cinema.activity.loverfriends.helper

import android.text.TextUtils

import cn.belrafen.cinema.entity.privatelive.SeasonList
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity

object SeasonHelper {
    fun obtainPagingSeasonId(
        currSeasonId: String?,
        seasonIdList: List<SeasonList>,
        seriesDataList: MutableList<MovieSeriesListEntity.ContentBean.MovieSeriousListBean>?,
        isPullLoad: Boolean?
    ): String? {
        // With no seasons, or no paging direction, the current season id is returned unchanged.
        if (seasonIdList.isEmpty() || isPullLoad == null) {
            return currSeasonId
        }
        if (isPullLoad) {    // 下拉翻页
            var findIndex = -1
            val seasonId = seriesDataList?.firstOrNull()?.seasonId
            seasonIdList.forEachIndexed { index, seasonList ->
                // 只取第一个匹配项
                if (findIndex == -1 && TextUtils.equals(seasonList.movie_id, seasonId)) {
                    findIndex = index
                }
            }
            // A miss leaves -1, so this gives -2 and the range check returns null. A match at
            // index 0 gives -1, which is also null.
            findIndex -= 1
            if (findIndex in 0 until seasonIdList.size) {
                return seasonIdList[findIndex].movie_id
            }
            return null
        } else {
            var findIndex = -1
            val seasonId = seriesDataList?.lastOrNull()?.seasonId
            seasonIdList.forEachIndexed { index, seasonList ->
                // 只取第一个匹配项
                if (findIndex == -1 && TextUtils.equals(seasonList.movie_id, seasonId)) {
                    findIndex = index
                }
            }
            findIndex += 1
            // A miss gives 0, which the range starting at 1 rejects. A match on the last season
            // gives the list size, which is also out of range, so null.
            if (findIndex in 1 until seasonIdList.size) {
                return seasonIdList[findIndex].movie_id
            }
            return null
        }
    }
}
