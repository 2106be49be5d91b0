@file:JvmName("PdsFileEntityKt")

package cn.belrafen.cinema.entity.pukpds

/**
 * 排序规则
 */
const val PDS_DESC = "DESC"
const val PDS_ASC = "ASC"

/**
 * 文件列表的排序，那列进行排序的枚举
 */
const val PDS_ORDER_BY_NAME = "name"
const val PDS_ORDER_BY_SIZE = "size"
/**
 * Sort keys differ from entity fields: create_time sorts as created_at.
 */
const val PDS_ORDER_BY_CREATE_AT = "created_at"
const val PDS_ORDER_BY_UPDATE_AT = "updated_at"
