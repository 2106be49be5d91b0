package cn.belrafen.cinema.activity.search

//是否是点击清理来关闭(在退出页面时做判别依据)
const val FLAG_CLICK_CLEAN_IS_CLOSE_PAGE = "FLAG_CLICK_CLEAN_IS_CLOSE_PAGE"
/**
 * Value matches the constant name, like the flag above.
 */
const val FLAG_SEARCH_TEXT = "FLAG_SEARCH_TEXT"
