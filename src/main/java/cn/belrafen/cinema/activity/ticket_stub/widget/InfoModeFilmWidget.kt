/*
 * A film card for a ticket stub: a poster, a tip with the stub count, the film name, an info line
 * and one action button chosen by the stub's mode. setData pulls the name, count and two durations
 * out of the entity and passes them to setMode. setMode hides the mode container's children, then
 * reveals the button for the mode along with matching info text. Button taps are passed on by view
 * id to an optional callback, and with no callback set they do nothing.
 */
package cn.belrafen.cinema.activity.ticket_stub.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ticket_stub.enum_.TicketStubMode
import cn.belrafen.cinema.entity.ticket.TicketStubMovieInfoEntity
import cn.belrafen.cinema.utils.GlideUtil

import com.belrafen.vcinemalibrary.utils.TimeUtil

class InfoModeFilmWidget : FrameLayout, View.OnClickListener {


    private var mFilmImg : ImageView? = null

    private var mTipView : TextView? = null

    private var mFilmName : TextView? = null

    private var mInfoText : TextView? = null

    private var mModeLayout : FrameLayout? = null

    private var mBtnUnFinished : TextView? = null

    private var mBtnNoReceived : TextView? = null

    private var mBtnReceived : TextView? = null

    private var mBtnVodReceived: LinearLayout?= null

    private var mBtnVodNoBuy : TextView? = null

    private var mBtnVodPlay: TextView?  = null

    /**
     * This two-argument constructor is the only one defined, so creating the widget needs an
     * AttributeSet, which layout inflation supplies. The layout is inflated into this FrameLayout
     * before any child is looked up.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.widget_ticket_stub_info_mode_film, this)

        mFilmImg = findViewById(R.id.widget_ticket_stub_info_mode_film_image)
        mTipView = findViewById(R.id.widget_ticket_stub_info_mode_film_tip)
        mFilmName = findViewById(R.id.widget_ticket_stub_info_mode_film_name)
        mInfoText = findViewById(R.id.widget_ticket_stub_info_mode_film_info)
        mModeLayout = findViewById(R.id.widget_ticket_stub_info_mode_layout_parent)
        mBtnUnFinished = findViewById(R.id.widget_ticket_stub_info_mode_film_unfinished)
        mBtnNoReceived = findViewById(R.id.widget_ticket_stub_info_mode_film_not_received)
        mBtnReceived = findViewById(R.id.widget_ticket_stub_info_mode_film_received)
        mBtnVodReceived = findViewById(R.id.widget_ticket_stub_info_mode_film_received_demand)
        mBtnVodNoBuy = findViewById(R.id.widget_ticket_stub_info_mode_film_vod_no_buy)
        mBtnVodPlay = findViewById(R.id.widget_ticket_stub_info_mode_film_received_demand_play)
        mBtnUnFinished?.setOnClickListener(this)
        mBtnNoReceived?.setOnClickListener(this)

        mBtnReceived?.setOnClickListener(this)
        mBtnVodReceived?.setOnClickListener(this)
        mBtnVodNoBuy?.setOnClickListener(this)
        mBtnVodPlay?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.widget_ticket_stub_info_mode_film_unfinished -> {
                onClickModeListener?.onClickUnFinished()
            }
            R.id.widget_ticket_stub_info_mode_film_not_received -> {
                onClickModeListener?.onClickNotReceived()
            }
            R.id.widget_ticket_stub_info_mode_film_received_demand_play -> {
                onClickModeListener?.onClickVodPlay()
            }
            R.id.widget_ticket_stub_info_mode_film_vod_no_buy -> {
                onClickModeListener?.onClickVodBy()
            }
        }
    }

    fun setMoviePoster(moviePosterUrl: String) {
        // Nothing happens if the poster view was not found in the inflated layout.
        mFilmImg?.let {
            GlideUtil.loadUrl(it, moviePosterUrl, R.drawable.movie_detail_default_pic, R.drawable.movie_detail_default_pic)
        }
    }


    fun setData(entity: TicketStubMovieInfoEntity?) {
        // A null entity leaves whatever the widget showed before untouched.
        if (entity == null) {
            return
        } else {
            val movieEntity = entity.movie_info

            mTipView?.text = "解锁电子票根 ${entity.ticket_stub_num}"
            mFilmName?.text = movieEntity?.movie_name ?: ""

            val ticketStubEntity = entity.ticket_stub
            // Missing stub data or durations count as 0L before formatting, so the texts still
            // render. For example, a stub with no remaining time formats 0L.
            val playbackDuration = ticketStubEntity?.playback_duration ?: 0L
            val remaidualDuration = ticketStubEntity?.remaining_playback_time ?: 0L
            val vevDuration = TimeUtil.formatTimeToString3(playbackDuration)
            val remaidualD = TimeUtil.formatTimeToString3(remaidualDuration)
            // The mode comes from the entity itself. The formatted watched and remaining durations
            // are used only by the NOT_VIEWED branch.
            setMode(entity.getTicketStubMode(), vevDuration, remaidualD)
        }
    }

    fun setMode(mode: TicketStubMode, viewDuration: String? = "", remaidualDuration: String? = "") {
        // Every direct child of the mode container is hidden first, so a view revealed by an
        // earlier call does not stay visible next to the one shown now.
        mModeLayout?.children?.forEach {
            it.visibility = View.GONE
        }

        when (mode) {
            TicketStubMode.NOT_BUY_VOD -> {
                mBtnVodNoBuy?.visibility = View.VISIBLE
                mInfoText?.text = "需要购买影片，即可获得电子票根"
            }
            TicketStubMode.NOT_VIEWED -> {
                mBtnUnFinished?.visibility = View.VISIBLE
                // The duration parameters default to empty strings, so setMode(NOT_VIEWED) called
                // without them shows the prompt with no time in it.
                mBtnUnFinished?.text = "再观看" + remaidualDuration + " 即可领取"
                mInfoText?.text = "累计观看 " + viewDuration

            }
            // RECEIVED and NOT_RECEIVED set the same info text and differ only in which button is
            // shown.
            TicketStubMode.RECEIVED -> {
                mBtnReceived?.visibility = View.VISIBLE
                mInfoText?.text = "已观看完成"
            }
            TicketStubMode.RECEIVED_VOD -> {
                mBtnVodReceived?.visibility = View.VISIBLE
                mInfoText?.text = "已点播过"
            }
            TicketStubMode.NOT_RECEIVED -> {
                mBtnNoReceived?.visibility = View.VISIBLE
                mInfoText?.text = "已观看完成"
            }

            else -> {

            }
        }
    }

    /**
     * The listener is read on each click, so the host can set or replace it at any time.
     */
    var onClickModeListener: OnClickModeCallback? = null

    interface OnClickModeCallback {
        fun onClickUnFinished()
        fun onClickNotReceived()
        fun onClickVodBy()
        fun onClickVodPlay()
    }
}
