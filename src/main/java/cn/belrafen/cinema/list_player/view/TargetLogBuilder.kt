/*
 * Takes the same fields as the page builder but passes them to targetBean, building the target
 * part of a P0110 action log. Null item fields become empty strings.
 */
package cn.belrafen.cinema.list_player.view

import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.utils.ActionLogExt

internal class TargetLogBuilder(private val bean: VideoNarrateResultEntity.ContentBean.DataBean?, private val view: ListPlayerView) : (ActionLogExt.PageBean) -> String {
    override fun invoke (it: ActionLogExt.PageBean): String = it.targetBean(
        "\"page_id\": \"P0110\"",
        it.shortVideoId(bean?.video_id ?: ""),
        it.movieId(bean?.movie_id ?: ""),
        it.pageIsCanScroll(view.isNoSimpleId()),
        it.videoNarrateIndex(bean?.index ?: "")
    )
}
