package cn.belrafen.cinema.entity.jumpentity

/**
 * 衍生跳转实体
 */

data class JumpMovieDetailEntity(
    val commentId: String?, //评论跳转id
    val userId: String? = null,
    val movie_id: String? = null,
    val svip: String? //0非svip、1svip
)
