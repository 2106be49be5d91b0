/*
 * Request names and numeric list types for widget queries, plus null-tolerant bit helpers on
 * statusFlag and the effective_type strings that initStatusFlag matches.
 */
package cn.belrafen.cinema.entity.personwidget

// 请求类型
// 我的
internal const val REQUEST_MINE: String = "mine"
internal const val TYPE_MINE = 0
//限时
internal const val REQUEST_LIMIT: String = "time_limit"
internal const val TYPE_LIMITED = 1
// 即将
internal const val REQUEST_WILL: String = "coming_soon"
internal const val TYPE_COMING = 2


//官方饰品的ID
const val WIDGET_ID_OFFICIAL = "OFFICIAL_WIDGET"

/**
 * 修改和覆盖以及删除某些标志位都是在这些里面
 */
fun PersonWidgetEntity?.addFlag(mask: Int) {
    if (this == null)
        return
    statusFlag = statusFlag or mask
}

/**
 * Clears only the mask bits, so 53 with mask 4 becomes 49.
 */
fun PersonWidgetEntity?.clearFlag(mask: Int) {
    if (this == null)
        return
    statusFlag = statusFlag and (mask.inv())
}

/**
 * True if any mask bit is set, so a multi-bit mask matches on a single bit; a null receiver gives
 * false.
 */
fun PersonWidgetEntity?.containFlag(mask: Int): Boolean {
    if (this == null)
        return false
    return (statusFlag and mask) != 0
}

//饰品编辑的标志
const val WARE_FLAG = 1


//个人信息编辑页面
const val EDIT_USER_INFO = "person_edit_page"

const val WIDGET_FOREVER_TYPE = "forever"
const val WIDGET_COMING_TYPE = "coming"
const val WIDGET_OVER_TYPE = "over"
const val WIDGET_LIMIT_TYPE = "limit"
