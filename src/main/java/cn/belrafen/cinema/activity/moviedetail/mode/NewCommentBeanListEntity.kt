/*
 * Holds a nullable list of comments, their parent comment id, and a mutable tag.
 */
package cn.belrafen.cinema.activity.moviedetail.mode

import com.welrafen.api.connect.entity.NewCommentBean

class NewCommentBeanListEntity(
    val result: List<NewCommentBean>?,
    val parentCommentId: String?,
) {
    var tag: Int? = null
}
