/*
 * Declares a callback interface for when a reply to a reply is sent successfully.
 */
package cn.belrafen.cinema.view.comments.interfaces

import com.welrafen.api.connect.entity.NewCommentBean

interface OnReplyEventInterface {

	/**
	 * 回复一条回复的回调
	 */
	fun onReplySuccess(parentEntity: NewCommentBean?, data: NewCommentBean.ReplyCommentInfo)
}
