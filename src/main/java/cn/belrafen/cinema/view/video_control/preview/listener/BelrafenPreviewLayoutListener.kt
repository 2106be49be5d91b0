/*
 * Callback told whether a preview seek view's preview is now showing.
 */
package cn.belrafen.cinema.view.video_control.preview.listener

import cn.belrafen.cinema.view.video_control.preview.BelrafenPreviewVideoSeekView

interface BelrafenPreviewLayoutListener {
    fun onVisibilityChanged(seekView: BelrafenPreviewVideoSeekView, isShowPreview: Boolean)

}
