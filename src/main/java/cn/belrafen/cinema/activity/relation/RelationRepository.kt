/*
 * Integer request codes for which friend list to fetch and for follow versus unfollow.
 */
package cn.belrafen.cinema.activity.relation

/**
 * 关注关系相关的请求参数
 */
object RelationRepository {

	const val PARAMS_REQUEST_FRIENDS = 0
	const val PARAMS_REQUEST_LOVER_FRIENDS = 1

	const val PARAMS_TO_ATTENTION = 1
	const val PARAMS_TO_CANCEL_ATTENTION = 2

}
