/*
 * Shows a play control and a notify toggle whose icon and text follow a two-value status, and
 * forwards taps on either one to the listener. Taps never change the status: the notify tap only
 * reports the requested new state, and the host must call setStatus to redraw the toggle. Until
 * setStatus is first called, the notify icon and text stay as the inflated layout defines them.
 */
package cn.belrafen.cinema.activity.moviedetail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R

/**
 * 影片详情页播放按钮视图
 */
class MovieDetailPlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {
    val SELECT_STATUS = 1
    var DEFAULT_STATUS = 0
        private set
    /**
     * Holds SELECT_STATUS or DEFAULT_STATUS. Only setStatus writes it, so it reflects what the
     * host last confirmed rather than the last tap.
     */
    private var status = DEFAULT_STATUS

    private lateinit var layoutMovieDetailPlay: LinearLayout
    private lateinit var layoutMovieDetailNotify: LinearLayout
    private lateinit var layoutMovieDetailIvNotify: ImageView
    private lateinit var layoutMovieDetailTvNotify: TextView

    var listener: MovieDetailPlayButtonListener? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_movie_detail_play_button, this)

        layoutMovieDetailPlay = findViewById(R.id.layout_movie_detail_play_button_play)
        layoutMovieDetailNotify = findViewById(R.id.layout_movie_detail_play_button_notify)
        layoutMovieDetailIvNotify = findViewById(R.id.layout_movie_detail_play_button_iv_notify)
        layoutMovieDetailTvNotify = findViewById(R.id.layout_movie_detail_play_button_tv_notify)

        layoutMovieDetailPlay.setOnClickListener(this)
        layoutMovieDetailNotify.setOnClickListener(this)
    }

    /**
     * Any status other than SELECT_STATUS, including the initial 0, gets the unselected icon and
     * label.
     */
    private fun updateStatus() {
        if (status == SELECT_STATUS) {
            layoutMovieDetailIvNotify.setImageResource(R.drawable.icon_movie_detail_summary_select)
            layoutMovieDetailTvNotify.text = "已预约"
        } else {
            layoutMovieDetailIvNotify.setImageResource(R.drawable.icon_movie_detail_summary_unselect)
            layoutMovieDetailTvNotify.text = "预约"
        }
    }

    fun setStatus(isSelect: Boolean) {
        status = if (isSelect) SELECT_STATUS else DEFAULT_STATUS
        updateStatus()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_movie_detail_play_button_play -> {
                listener?.onPlayButtonClick()
            }
            R.id.layout_movie_detail_play_button_notify -> {
                // Reports the inverse of the current status: while status is 0 this passes true,
                // and while it is 1 it passes false. The status field itself is left unchanged.
                listener?.onStatusChange(status == DEFAULT_STATUS)
            }
        }
    }

    /**
     * 影片详情页播放按钮监听方法
     * @property onStatusChange 预约状态变更
     * @property onPlayButtonClick 播放按钮点击
     */
    interface MovieDetailPlayButtonListener {
        fun onStatusChange(isSelect: Boolean)
        fun onPlayButtonClick()
    }
}
