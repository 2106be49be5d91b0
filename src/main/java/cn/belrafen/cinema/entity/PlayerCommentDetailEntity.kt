/*
 * Serializable holder that pairs an item type with a comment and one of its replies.
 */
package cn.belrafen.cinema.entity

import com.welrafen.api.connect.entity.NewCommentBean

import java.io.Serializable

class PlayerCommentDetailEntity : Serializable {
    var itemType = 0
    var entityOne: NewCommentBean? = null
    var entityTwo: NewCommentBean.ReplyCommentInfo? = null
}
