@file:JvmName("PdsListViewTypeKt")

package cn.belrafen.cinema.activity.pds.iinterface

/**
 * 共享列表数据ViewType
 */
const val PDS_LIST_SIMPLE_TYPE = 0x1
/**
 * 0x1 is 1 and 0x10 is 16; keep the view types distinct from each other.
 */
const val PDS_LIST_ACTION_SELECT_TYPE = 0x10
