@file:JvmName("CloudDiskShareUserListEntityKt")

package cn.belrafen.cinema.entity.clouddisk

/**
 * These values match enhanced_friend_status; -1 is also its fallback when absent.
 */
const val RELATION_ACTION_NO_SHOW = -1 //不显示

const val RELATION_ACTION_ATTENTION_EACH = 0 //互相关注

const val RELATION_ACTION_REQUEST_ATTENTION = 1 //请求关注

const val RELATION_ACTION_CHUO = 2 //戳

const val RELATION_ACTION_HUI = 3 //灰

const val RELATION_ACTION_TO_ATTENTION = 4 //关注
