package cn.belrafen.cinema.entity

/**
 * <pre>
 *     desc   : 影片是否收藏的事件实体
 * </pre>
 */
data class MovieDetailEventEntity(
    var movieId: Int?,
    var isCollect: Boolean
)
