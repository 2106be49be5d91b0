/*
 * Shows a top notification with a countdown that invites the user into another user's hall,
 * loading the inviter's avatar with Glide. When the countdown is dismissed, it tells a registered
 * OnNotificationFinish listener. onCreateCoverView must run before setData, because it sets the
 * lateinit notification view and registers this cover for the countdown callbacks. Player, error
 * and receiver events are ignored.
 */
@file:JvmName("CloseFriendCoverKt")

package cn.belrafen.cinema.player.cover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.TopNotificationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.vcinemalibrary.entity.ReceiveOpenLoverFriendsHall

class CloseFriendCover(context: Context) : BaseCover(context), TopNotificationView.OnCountdownDismiss {
    private lateinit var topNotificationView: TopNotificationView
    private var notificationFinishListener: OnNotificationFinish? = null
    override fun onCreateCoverView(context: Context?): View {
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, and the returned view is handed back to BaseCover.
        val coverView = inflater.inflate(R.layout.cover_close_friend, null)
        topNotificationView = coverView.findViewById(R.id.top_notification)
        topNotificationView.setOnCountdownDismiss(this)
        return coverView
    }

    override fun getCoverLayer(): Int {
        // Layer value 128, which is bit 7.
        return 1 shl 7
    }

    override fun getCoverPriority(): Int {
        return 0x3f
    }

    override fun onCountdown(time: Int, tv: TextView) {
        // Called on each countdown tick with the remaining seconds, and writes them into the
        // prompt text.
        tv.text = "${time}s后将与密友相聚"
    }

    fun setData(loverFriendsHall: ReceiveOpenLoverFriendsHall?) {
        // Null data does nothing, so no notification text is set and the countdown never starts.
        loverFriendsHall?.apply {
            // loadAvatar passes the URL and target image view to this lambda. The custom target
            // sets the bitmap when it is ready and restores the placeholder when the load is
            // cleared.
            topNotificationView.loadAvatar(head_photo) { url, view ->
                Glide.with(view).asBitmap().load(url).into(object :
                    CustomTarget<Bitmap>() {
                    var bitmap: Bitmap? = null
                    override fun onLoadCleared(placeholder: Drawable?) {
                        view.setImageDrawable(placeholder)
                        bitmap = null
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        bitmap = resource
                        view.setImageBitmap(resource)
                    }
                })
            }
            topNotificationView.inviteInfo = "${hall_user_name} 要和你一起观看 $movie_name"
            // Starts the countdown, which calls onCountdown on each tick and onCountdownDismiss
            // when it ends.
            topNotificationView.start(time)
        }
    }

    fun setOnNotificationFinish(listener: OnNotificationFinish) {
        notificationFinishListener = listener
    }

    override fun onCountdownDismiss() {
        // With no listener registered, the dismissal is ignored.
        notificationFinishListener?.onNotificationFinish()
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    interface OnNotificationFinish {
        fun onNotificationFinish()
    }
}

// 密友相聚
const val COVER_CLOSE_FRIEND = "close_friend"
