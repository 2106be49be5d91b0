/*
 * Lays out two children that are built in code: an animated booking button placed by centerView
 * and a 40dp detail icon placed by centerVertical. Assigning data sets the booked state and the
 * button's label. Clicking the button sends a reservation add or remove request and flips the
 * booked state only when the request succeeds. Clicking the icon logs the jump and opens the movie
 * detail screen at the player's current position. The view is as wide as its width spec allows and
 * as tall as the booking button.
 */
package cn.belrafen.cinema.activity.splendid.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.splendid.SplendidPreviewActivity
import cn.belrafen.cinema.entity.home.OrderEntity
import cn.belrafen.cinema.entity.PreviewPlayListItemEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.splendid_preview.SplendidPreviewLogManager
import cn.belrafen.cinema.theme.centerVertical
import cn.belrafen.cinema.theme.centerView
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.AnimatedPlayButton

/**
 * 精彩预告底部控制View
 */
class SplendidTrailerBottomView(
        context: Context,
        attributeSet: AttributeSet? = null
) : ViewGroup(context, attributeSet) {

    /**
     * Declared before both children because property initializers run in order, and their apply
     * blocks pass this listener to setOnClickListener.
     */
    private val clickEvent = OnClickListener {
        if (it == playButton) {
            // The value asked for is the opposite of the current state: 1 when not booked, to add
            // a reservation, and 0 when booked, to remove it.
            val isBooked = if (!booked) 1 else 0
            SplendidPreviewLogManager.clickBooking(isBooked.toString(), data?.movie_id)
            RequestManager.add_or_del_reservation(data?.movie_id ?: "", isBooked, object : ObserverCallback<OrderEntity>() {
                override fun onFailed(message: String?) {
                    ToastUtil.showToast(message ?: "失败")
                }

                // The data parameter here shadows the view's data property. The toggle reads
                // booked when the reply arrives, not when the click happened.
                override fun onSuccess(data: OrderEntity?) {
                    setBooked(!booked)
                }
            })
        } else if (it == splendidBottomDetailBtn) {
            //跳转详情页
            SplendidPreviewActivity.IS_APP_GOING_BACKGROUND = false
            VCLogGlobal.getInstance().setActionLog("JC3｜${data?.movie_id}")

            SplendidPreviewLogManager.jumpToDetail(data?.movie_id)
            PlayerLogCreater.stopPlayLogNumber4()
            // Only an empty viewSource gives "-25". A null viewSource or null data makes the
            // length null, which is not 0, so that case takes the else branch and joins temId with
            // the player constant.
            val url = if (data?.viewSource?.length == 0) {
                "-25"
            } else {
                "${data?.temId}｜${Config.SPLENDID_PREVIEW_PLAYER}"
            }

            // Passes SinglePlayer.currentPosition truncated to Int.
            IntentUtil.jumpMovieDetailAndCommentActivity(context,
                    data?.movie_id.toString(), data?.movie_type.toString(), "",
                    "", url,
                    true, position = SinglePlayer.currentPosition.toInt())
        }

    }

    /**
     * addView inside apply attaches the button while the view is still being constructed.
     */
    private val playButton: AnimatedPlayButton = AnimatedPlayButton(context).apply {
        layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        minWidth = getDp(190)
        setOnClickListener(clickEvent)
        addView(this)
    }

    private val splendidBottomDetailBtn: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.icon_home_daily_detail)
        setOnClickListener(clickEvent)
        // A 40dp square with 10dp padding on each side leaves 20dp for the icon itself.
        layoutParams = LayoutParams(getDp(40), getDp(40))
        setPadding(getDp(10), getDp(10), getDp(10), getDp(10))
        addView(this)
    }

    private var booked = false
    var data: PreviewPlayListItemEntity? = null
        set(value) {
            // setBooked runs before the field is stored, and it rebuilds the text only when the
            // state changes. That text would still use the old data, so the call on the next line
            // but one rebuilds it with the new data.
            setBooked(value?.booking_status == 1)
            field = value
            updateBtnStatus()
        }

    internal fun setBooked(value: Boolean) {
        // Skips a repeated text rebuild when the state is unchanged.
        if (this.booked == value) return
        this.booked = value
        updateBtnStatus()
    }

    private fun updateBtnStatus() {
        // With a null movie_release_time and booked true, the label is " 已预约" with its leading
        // space.
        playButton.text = buildString {
            append(data?.movie_release_time ?: "")
            append(if (booked) " 已预约" else " 预约")
        }
    }

    /**
     * Ignores the bounds it is given and positions the children against this view.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        playButton.centerView(this)
        splendidBottomDetailBtn.centerVertical(this, getDp(20))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Every child is measured with the parent's own specs, but the height follows the booking
        // button only.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = playButton.measuredHeight
        setMeasuredDimension(w, h)
    }

    /**
     * 设置播放按钮状态
     *
     * @param state
     */
    fun setPlayButtonStatus(state: Int) {
        // A booked movie always stops the animation. Otherwise any nonzero state runs it and 0
        // stops it.
        if (booked) {
            playButton.animationRunning = false
        } else {
            playButton.animationRunning = state != 0
        }
    }
}
