/*
 * Once the player reports that playback has started, hides the row's centered play icon and its
 * watch-count label.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.welrafen.vd.BaseVideoView

internal class PlayStartListener(
    private val playIcon: ImageView,
    private val watchCountView: TextView
) : BaseVideoView.OnStartListener {
    override fun onStart() {
        // 隐藏中间开始播放按钮
        playIcon.visibility = View.GONE
        watchCountView.visibility = View.GONE
    }
}
