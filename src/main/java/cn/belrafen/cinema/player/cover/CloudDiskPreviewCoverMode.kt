/*
 * The three trial states that switchMode displays: not started, previewing, finished.
 */
package cn.belrafen.cinema.player.cover

enum class CloudDiskPreviewCoverMode {
    /**
     * 未点击试看
     */
    MODE_NOT_VIEWED,
    /**
     * 试看中
     */
    MODE_VIEW_ING,
    /**
     * 试看播放完毕
     */
    MODE_VIEWED,
}
