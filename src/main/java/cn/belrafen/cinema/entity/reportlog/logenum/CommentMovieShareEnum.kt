/*
 * Enum mapping each movie-comment share destination to the string shareId it is reported with.
 */
package cn.belrafen.cinema.entity.reportlog.logenum

/**
 * 电影评论通用分享枚举
 */
enum class CommentMovieShareEnum(val shareId: String) {
    MOVIE_COMMENT_SHARE_LOCAL_SAVE("LOCAL_SAVE"),
    MOVIE_COMMENT_WECHAT_FRIENDS("WECHAT_FRIENDS"),
    MOVIE_COMMENT_WECHAT_CIRCLE("WECHAT_CIRCLE"),
    MOVIE_COMMENT_WEIBO_DEFAULT("WEIBO_DEFAULT")
}
