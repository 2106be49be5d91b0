/*
 * Lists player states: prepared, playing, paused, stopped, completed and error.
 */
package com.valtarel.sdk.params.type

enum class PlayLogPlayStateType {
    /** 播放器已经准备好 */
    STATE_PREPARED,
    /** 播放，暂停，停止状态*/
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_STOPPED,
    /** 播放完毕 */
    STATE_COMPLETED,
    /** 播放器错误 */
    STATE_ERROR
}
