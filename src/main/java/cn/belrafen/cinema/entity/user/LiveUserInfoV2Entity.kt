/*
 * Holds the live-room view of a user: the outer entity wraps one Content carrying mute and report
 * flags plus an optional base profile record. Every level is Serializable, so the whole tree can
 * be serialized together.
 */
package cn.belrafen.cinema.entity.user

import com.belrafen.vcinemalibrary.base.BaseEntity
import java.io.Serializable

data class LiveUserInfoV2Entity(
	var content: LiveUserInfoV2Entity.Content
) : BaseEntity(), Serializable {

	/**
	 * user_base_info is a nullable var, so callers must null-check it before reading profile
	 * fields. The three status flags are non-null.
	 */
	data class Content(        //用户信息
		var user_base_info: UserBaseInfo?,
		//禁言信息
		val block_status: Boolean,
		val speak_status: Boolean,
		//举报状态
		val report_status: Boolean
	) : Serializable {

		data class UserBaseInfo(
			/**
			 * 用户评论数量
			 */
			val comment_count: Int,
			/**
			 * 用户粉丝数量
			 */
			val user_fans_count: Int,
			/**
			 * 用户关注数量
			 */
			val user_follow_count: Int,
			/**
			 * 用户ID
			 */
			val user_id: String,
			/**
			 * 用户等级
			 */
			val user_level: String,
			/**
			 * 用户昵称
			 */
			val user_name: String,
			/**
			 * 用户性别
			 */
			val user_gender: String,
			/**
			 * 头像URL
			 */
			val user_img: String? = "",
			/**
			 * 头像挂件URL
			 */
			val widget_url: String? = "",
			/**
			 * 是否是已关注
			 */
			val follow_status: Int//0是未关注1是已关注
		) : Serializable
	}

}
