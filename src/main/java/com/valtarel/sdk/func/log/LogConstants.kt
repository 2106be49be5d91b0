/*
 * Holds log constants and the play log types passed to the player logger; each type carries an
 * integer code, and the codes run 0 to 8 and then jump to 11.
 */
package com.valtarel.sdk.func.log

object LogConstants {

    const val START_KIND = "0"

    const val VIEW_SOURCE_DEF = "-168"

    /**
     * 播放日志类型
     */
    enum class PlayLogType (var type:Int) {
        /** 播放开始状态 */
        PLAY_START_STATE(0),
        /** 拖动进度 */
        PLAY_SEEK_STATE(1),
        /** 暂停状态 */
        PLAY_PAUSE_STATE(2),
        /** 从暂停开始 */
        PLAY_PAUSE_START_STATE(3),
        /** 播放从版本退出 */
        PLAY_RETURN_STATE(4),
        /** 缓冲 */
        PLAY_BUFFER_STATE(5),
        /** 播放异常 */
        PLAY_ERROR_STATE(6),
        /** 其他 */
        PLAY_OTHER_STATE(7),
        /** 播放结束 */
        PLAY_COMPLETE_STATE(8),
        /** 清晰度切换 */
        PLAY_CHANGE_RATE(11),

    }
}
