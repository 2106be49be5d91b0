/*
 * Callbacks for the phases of a touch on a preview seek view: start, each move with progress and
 * source, end with whether it was a click, and plain end.
 */
package cn.belrafen.cinema.view.video_control.preview.listener

import cn.belrafen.cinema.view.video_control.preview.BelrafenPreviewVideoSeekView

interface BelrafenPreviewSeekViewChangeListener {
    fun onTouchStart(mSeekView: BelrafenPreviewVideoSeekView?)
    fun onTouchMove(mSeekView: BelrafenPreviewVideoSeekView, currProgress: Int, formUser: Boolean)
    fun onTouchEndFormUser(mSeekView: BelrafenPreviewVideoSeekView, isClickProgress: Boolean)
    fun onTouchEnd(mSeekView: BelrafenPreviewVideoSeekView)
    /**
     * 记录拖动进度条关键事件的回调，用于埋点统计
     */
    fun onTouchStartForLog(mSeekView: BelrafenPreviewVideoSeekView?)
    /**
     * Empty default, so implementers may leave it out.
     */
    fun onTouchEndForLog(mSeekView: BelrafenPreviewVideoSeekView) {}
}
