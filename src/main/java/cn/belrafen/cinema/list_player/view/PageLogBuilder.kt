/*
 * Builds the page part of an action log for page P0110 from a narrate item. A null item or null
 * video id, movie id or index becomes an empty string, and the scroll flag comes from
 * isNoSimpleId.
 */
package cn.belrafen.cinema.list_player.view

import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.utils.ActionLogExt

internal class PageLogBuilder(private val bean: VideoNarrateResultEntity.ContentBean.DataBean?, private val view: ListPlayerView) : (ActionLogExt.PageBean) -> String {
    override fun invoke (it: ActionLogExt.PageBean): String = it.pageBean(
            "\"page_id\": \"P0110\"",
            it.shortVideoId(bean?.video_id ?: ""),
            it.movieId(bean?.movie_id ?: ""),
            it.pageIsCanScroll(view.isNoSimpleId()),
            it.videoNarrateIndex(bean?.index ?: "")
        )
}
