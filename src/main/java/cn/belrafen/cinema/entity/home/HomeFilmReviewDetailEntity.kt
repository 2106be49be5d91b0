/*
 * Describes one film review with its text, images, author and praise state. Equality rests on _id
 * alone.
 */
package cn.belrafen.cinema.entity.home

data class HomeFilmReviewDetailEntity(
    val _id: String? = "",
    val comment_content: String? = "",
    val image_url: String? = "",
    val movie_id: String? = "",
    val user_id: String? = "",
    val comment_status: Int? = 0,
    val posters_url: List<String>? = null,
    val aspect_ratio: String? = "1",
    val user_name: String? = "",
    val user_head: String? = "",
    var praise_count: Int? = 0,   //影评点赞的数量
    var is_praise: Boolean = false,    //当前的影评是否点赞？
    var praise_count_format: String? = "0" //点赞总数
) {
    val aspectRatio: Float
        get() {
            // Parses aspect_ratio, falling back to 1 when it is null or unparsable: "1.5" gives
            // 1.5f and "wide" gives 1f.
            return try {
                aspect_ratio?.toFloat() ?: 1f
            } catch (e: Exception) {
                1f
            }
        }

    /**
     * Only _id counts, so two copies of a review with different praise counts still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is HomeFilmReviewDetailEntity -> false
            this._id != other._id -> false
            else -> true
        }
    }

    /**
     * A null _id hashes to 0, which agrees with equals treating two null ids as equal.
     */
    override fun hashCode(): Int {
        return _id?.hashCode() ?: 0
    }
}
