package cn.belrafen.cinema.request

/**
 * tab 信息的 type
 */
const val TYPE_TAB_HOT = "search_hot"
/**
 * The value is used verbatim; changing its spelling changes what it matches.
 */
const val TYPE_TAB_FILTER = "seach_filter"
