@file:JvmName("DesktopModuleIntentParserKt")

package cn.belrafen.cinema.utils.module_jump.parser

//通知跳转的频道
const val MODULE_JUMP_ACTION = "cn.belrafen.cinema.module_jump"
const val MODULE_JUMP_ACTION_HISTORY = "cn.belrafen.cinema.module_jump_history"
const val MODULE_JUMP_ACTION_FAVORITE = "cn.belrafen.cinema.module_jump_favorite"
const val MODULE_JUMP_ACTION_SCAN = "cn.belrafen.cinema.module_jump_scan"
const val MODULE_JUMP_ACTION_OFFLINE = "cn.belrafen.cinema.module_jump_offline"
//静态桌面快捷方式的跳转
const val MODULE_JUMP_ACTION_DEFAULT = "cn.belrafen.cinema.module_jump_default"

//这是一组，按照index排列的跳转参数
const val HISTORY_JUMP = 0
/**
 * These must match the SHORT_CUT_INDEX values put into intents and the cases in typeFromIndex.
 * Renumbering changes the resolved type.
 */
const val FAVORITE_JUMP = 1
const val SCAN_JUMP = 2
const val OFFLINE_CACHE_JUMP = 3
const val PLAY_MOVIE_JUMP = 4
