@file:JvmName("ModuleJumpManagerKt")

package cn.belrafen.cinema.utils.module_jump

/**
 * 跳转 action
 */
const val SCHEME_JUMP_ACTION: String = "cn.belrafen.cinema.scheme_jump"

/**
 * 跳转类型标记
 */
const val JUMP_TYPE: String = "type"
const val MOVIE_ID: String = "id" // 电影id
const val BACK_URL: String = "backurl" // 回跳地址
const val VIEW_SOURCE: String = "viewsource" // 数据来源

const val KEY_CLOUD_USER_ID = "user_id" // 用户id 参数
const val KEY_CLOUD_SHARE_ID = "share_id" // 分享id 参数
