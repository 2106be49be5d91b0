/*
 * Contract for animating a preview layout in and out beside a seek view, with cancellation.
 */
package cn.belrafen.cinema.view.video_control.preview.anim

import android.view.View

interface PreviewAnimInterface {
    fun show(previewLayout: View?, mSeekView: View)

    fun cancel(previewLayout: View?, mSeekView: View)

    fun hide(previewLayout: View?, mSeekView: View)
}
