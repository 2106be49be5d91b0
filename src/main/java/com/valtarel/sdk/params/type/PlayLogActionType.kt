package com.valtarel.sdk.params.type

/**
 * Background and foreground switches are kept apart from plain pause and play.
 */
enum class PlayLogActionType {
    /** 播放状态 */
    STATE_PLAY,
    /** 暂停状态 */
    STATE_PAUSE,
    /** 切前台到后台 */
    STATE_PAUSE_BACKGROUND,
    /** 切后台到前台 */
    STATE_PLAY_FOREGROUND,

    /** 跳转 */
    STATE_SEEKED
}
