package cn.belrafen.cinema.activity.loverfriends.core

/** 拖动进度开始 */
const val START_PROGRESS = 0

/** 拖动进度条 */
const val DRAG_PROGRESS = 1

/** 停止拖动进度条 */
const val STOP_PROGRESS = 2

/** 默认类型 */
const val DEFAULT_TYPE = -1

/** 进度条显示 */
const val PROGRESS_VIEW_TYPE = 5

/** 全部显示 */
const val USER_CLICK_TYPE = 4

/** 切换视频一丢丢显示 */
const val CHANGE_VIDEO_ALL_SHOW_TYPE = 4

/** 倒退或快进 */
const val BACK_OR_FAST_TYPE = 6

/** 切换剧集全部隐藏 */
const val CHANGE_VIDEO_COMPLETE_TYPE = 7

/** 双击 */
const val DOUBLE_CLICK_TYPE = 7

/** 单击 */
const val SINGLE_CLICK_TYPE = 8

/** mqtt类型 */
const val MQTT_TYPE = 8
