/*
 * Shows or hides a play icon over the player, toggles play and pause on single taps, reports
 * double taps and network type changes to a listener, and pauses or resumes the shared
 * SinglePlayer as network quality changes. onCreateCoverView must run first, because binding and
 * player events read the icon it sets. Network callbacks arrive only between window attach and
 * detach, while the cover is registered with PumpkinNetObserved. While isHaveShowMobie is set on
 * the app global, single taps are ignored and the play icon is not shown.
 */
package cn.belrafen.cinema.list_player.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.BasePhoneCover
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal

import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.base.player.touch.OnTouchGestureListener
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved

/**视频鉴赏播放Cover*/
class VideoNarrateCover(context:Context?):BasePhoneCover(context),OnTimerUpdateListener,OnTouchGestureListener,NetObserver{

    /**获取播放Button*/
    lateinit  var icon_video_narrate_play: ImageView

    /**双击喜欢及网络状态的监听*/
    var videoNarrateCoverListener:VideoNarrateCoverListener?=null

    /**执行暂停和播放*/
    private var onPlayOrPause:((Boolean,Boolean)->Unit)?=null

    /**
     * The callback gets two flags: clickScreen passes true first when it resumes and false when it
     * pauses, and this class always passes false as the second flag.
     */
    fun setOnPlayOrPause(onPlayOrPause:((Boolean,Boolean)->Unit)){
        this.onPlayOrPause = onPlayOrPause
    }

    override fun onCreateCoverView(context: Context?): View {
        // Inflated with a null parent, so the root's layout params are not resolved against any
        // container.
        val root = LayoutInflater.from(context).inflate(R.layout.video_narrate_cover_layout, null)
        icon_video_narrate_play = root.findViewById(R.id.icon_video_narrate_play)
        return root

    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
    }

    /**移动网络时*/
    override fun nowNetIsMobile() {
        // The call is forwarded only when the observed type string matches, so a callback that
        // disagrees with the current type is dropped.
        if (PumpkinNetObserved.getInstance().nowNetType != "0") return
        videoNarrateCoverListener?.nowNetIsMobile()
    }

    /**WIFI*/
    override fun nowNetIsWifi() {
        // Same check as the mobile case, so the listener hears about Wi-Fi only when the observed
        // type string agrees.
        if (PumpkinNetObserved.getInstance().nowNetType != "1") return
        videoNarrateCoverListener?.nowNetIsWifi()
    }

    override fun netChange(isGoodNet: Boolean) {
        /**
         * 监听手机网络情况，来判断视频播放状态
         *      网络可用时恢复播放，网络不可用时暂停
         */
        if (!isGoodNet &&SinglePlayer.getState() == 3) {
            SinglePlayer.pause("BasePhoneCover_tag_netChange")
        } else if (isGoodNet &&SinglePlayer.getState() == 4) {
            SinglePlayer.resume()
        }
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // Registered here and removed in the detach hook, so the observer singleton stops calling
        // this cover once it leaves the window.
        PumpkinNetObserved.getInstance().addNetObserverUpdate(this)

    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        PumpkinNetObserved.getInstance().removeNetObserver(this)

    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        // Shows the icon when the cover is bound while the player is already in state 4, which the
        // code treats as paused.
        this.updatePlayIconStatus()
    }

    override fun onReceiverUnBind() {
        if (this.icon_video_narrate_play != null) {
            // Unbinding hides the icon whatever the player state is.
            this.icon_video_narrate_play.visibility = View.GONE
        }
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        // Event codes -99006 and -99004 hide the icon and -99005 shows it; the show branch also
        // respects isHaveShowMobie.
        when (eventCode) {
            // 隐藏播放按钮
            -99006, -99004
            -> if (this.icon_video_narrate_play != null && this.icon_video_narrate_play.visibility == View.VISIBLE) {
                this.icon_video_narrate_play.visibility = View.GONE
            }

            // 显示播放按钮
            -99005
            -> if (!PumpkinAppGlobal.getInstance().isHaveShowMobie && this.icon_video_narrate_play != null
                && this.icon_video_narrate_play.visibility != View.VISIBLE
            ) {
                this.icon_video_narrate_play.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 如果是暂停状态，显示播放Icon
     */
    private fun updatePlayIconStatus() {
        if (!PumpkinAppGlobal.getInstance().isHaveShowMobie
            && SinglePlayer.getState() == 4
        ) {
            this.icon_video_narrate_play.visibility = View.VISIBLE
        }
    }

    private fun netChangeGood() {
    }

    /**
     * 单击屏幕时切换播放和暂停
     */
   private fun clickScreen() {
        // Reads the state from the cover's own state getter, not from SinglePlayer. In state 4 it
        // requests resume and hides the icon, and in state 3 it requests pause and shows it. Any
        // other state, or a null getter, changes nothing.
        if (this.getPlayerStateGetter() != null && this.getPlayerStateGetter()!!.getState() == 4) {
            requestResume(null)
            onPlayOrPause?.invoke(true,false)
            this.icon_video_narrate_play.visibility = View.GONE
        } else if (this.getPlayerStateGetter() != null && this.getPlayerStateGetter()!!.getState() == 3) {
            requestPause(null)
            onPlayOrPause?.invoke(false,false)
            this.icon_video_narrate_play.visibility = View.VISIBLE
        }
    }

    /**设置点击喜欢回调*/
    interface VideoNarrateCoverListener{
        /**非WiFi网络状态下的提示*/
        fun nowNetIsMobile()
        /**Wifi网络状态*/
        fun nowNetIsWifi()
        /**双击喜欢回调*/
        fun doubleClickLike()
    }

    override fun onDown(event: MotionEvent?) {
    }

    /**单击*/
    override fun onSingleTapConfirm(event: MotionEvent?) {
        // Single taps do nothing while isHaveShowMobie is set, which matches the rule that keeps
        // the play icon hidden.
        if (PumpkinAppGlobal.getInstance().isHaveShowMobie)return
        clickScreen()
    }

    override fun onSingleTapUp(event: MotionEvent?) {
    }

    /**双击回调*/
    override fun onDoubleTap(event: MotionEvent?) {
        // Double taps skip that check and always reach the listener if one is set.
        videoNarrateCoverListener?.doubleClickLike()
    }

    override fun onLongPress(event: MotionEvent?) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {
    }

    override fun onEndGesture() {


    }
}
