package cn.belrafen.cinema.activity.main.fragment.newarrival

/** 标记，是否显示过非 wifi 状态网络，防止多次显示 */
var IS_SHOWED_MOBILE_TOAST: Boolean = false

/**
 * The key string is identical to the constant's name.
 */
const val KEY_IS_FROM_PRIVACY = "KEY_IS_FROM_PRIVACY"
