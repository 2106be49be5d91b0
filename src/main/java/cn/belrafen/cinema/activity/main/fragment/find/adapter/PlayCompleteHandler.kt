/*
 * Reacts to a trailer finishing in a list row. Rows before the last hand the row position and
 * final player position to the adapter's playCompleteListener. The last row stays put, switching
 * the player to its completion UI and showing the description and play icon.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.welrafen.vd.BaseVideoView
import cn.welrafen.view.PumpkinSmallVideoView

import com.chad.library.adapter.base.BaseViewHolder

internal class PlayCompleteHandler(
    private val adapter: BaseFindListServiceAdapterNew,
    private val viewHolder: BaseViewHolder,
    private val smallVideoView: PumpkinSmallVideoView,
    private val descriptionView: TextView,
    private val playIcon: ImageView
) : BaseVideoView.OnCompleteListener {
    /**
     * A row counts as not last when adapterPosition < data.size - 1. For example, with 5 items,
     * rows 0–3 notify the listener (if one is set) and row 4 stays on the completion screen. When
     * no listener is set, earlier rows do nothing at all.
     */
    override fun onComplete(mCurrentPosition: Int) {
        // 播放完成，判断是不是列表的最后一个条目已经播放完成，如果不是，就通知播放完成监听，如果是，就停在播放完成界面
        if (viewHolder.adapterPosition < adapter.data.size - 1) {
            val playCompleteListener = adapter.playCompleteListener
            if (playCompleteListener != null) {
                playCompleteListener.playComplete(viewHolder.adapterPosition, mCurrentPosition)
            }
        } else {
            // 显示影片描述和播放按钮，停留在当前页面
            smallVideoView.changeUiToComplete()
            descriptionView.visibility = View.VISIBLE
            playIcon.visibility = View.VISIBLE
        }
    }
}
