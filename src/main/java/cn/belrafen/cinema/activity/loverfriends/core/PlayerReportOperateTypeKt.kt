package cn.belrafen.cinema.activity.loverfriends.core

/**
 * 播放暂停
 */
const val REPORT_OPERATE_PLAY_PAUSE_TYPE = 1


/**
 * 播放继续
 */
const val REPORT_OPERATE_PLAY_RESUME_TYPE = 2


/**
 * 播放进度改变
 */
const val REPORT_OPERATE_PROGRESS_CHANGED_TYPE = 4

/**
 * 手机光线
 */
const val REPORT_CHANGE_VIDEO_LIGHT_TYPE = 5

/**
 * 音量改变
 */
const val REPORT_CHANGE_VIDEO_VOICE = 6
