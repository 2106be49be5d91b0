/*
 * A player cover that reacts to the network type. After either of two player events it waits 50
 * ms, then checks the network. Network observer callbacks trigger the same check. On mobile data
 * it pauses and shows the remind overlay if the user has not agreed before, or a one-time toast if
 * they have. Switching to Wi-Fi hides both and resumes a paused player. The cover registers with
 * PumpkinNetObserved on bind and unregisters on unbind. OnRemindShowListener hears true when the
 * overlay appears and false when it goes away. onCreateCoverView must run before videoSize is set
 * or anything is shown, because the lateinit views are assigned there.
 */
package cn.belrafen.cinema.list_player.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import cn.welrafen.entity.PlayStatusMessage
import cn.welrafen.view.CustomMobilePlayToast
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.fragment.newarrival.IS_SHOWED_MOBILE_TOAST
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.SPUtils

class NetRemindCover constructor(context: Context) : BaseCover(context), NetObserver, View.OnClickListener {

    private lateinit var mobileRemindView : MobileRemindView
    private lateinit var tvMobilePlayToast : CustomMobilePlayToast
    private var remindShowListener : OnRemindShowListener?= null
    /**
     * Created on first use and bound to the main looper, so the delayed network check always runs
     * on the UI thread.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * The setter writes to the lateinit overlay before storing the value, so assigning before
     * onCreateCoverView throws. The "50M" default reaches the overlay title only when assigned
     * again.
     */
    var videoSize: String = "50M"
        set(value) {
            mobileRemindView.setSize(value)
            field = value
        }

    companion object{
        const val COVER_NET_REMIND_COVER = "cover_net_remind_cover"
    }

    override fun onCreateCoverView(context: Context?): View {
        val view = View.inflate(context, R.layout.layout_net_cover, null)
        mobileRemindView = view.findViewById(R.id.mobie_remind_view)
        tvMobilePlayToast = view.findViewById(R.id.tv_mobile_play_toast)
        // The overlay already saves the preference and resumes the player; this only forwards
        // "hidden" to the cover's listener.
        mobileRemindView.setMobileRemindListener(object : MobileRemindView.MobileRemindListener{
            override fun continuePlay() {
                getOnRemindShowListener()?.onRemindShowListener(false)
            }
        })
        return view
    }

    override fun getCoverPriority(): Int {
        return 60
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }


    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // Only these two codes start a check, and every other event is ignored. The check reads
        // the network type as it is 50 ms later, not at event time.
        if(eventCode == -99018
                || eventCode == -99006){
            mainHandler.postDelayed({
                // The value "0" takes the mobile branch. Every other value, including an
                // unrecognised one, is handled as Wi-Fi.
                if(PumpkinNetObserved.getInstance().nowNetType == "0"){ //移动网络
                    if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND",false)){
                            showMobileToast()
                    }else{
                        showRemindView()
                    }

                }else{ //Wifi网络
                    nowNetIsWifi()
                }
            },50)
        }
    }

    /**
     * 显示继续播放UI
     */
    private fun showRemindView(){
        val playstatusMessage = PlayStatusMessage()
        playstatusMessage.btnText = "继续播放"
        playstatusMessage.type = 1
        playstatusMessage.videoSize = videoSize
        mobileRemindView.show()
        val playerStateGetter = playerStateGetter
        // Pauses only when the player state is 3 and leaves any other state untouched; the
        // listener is told true either way.
        if (playerStateGetter != null && playerStateGetter.state == 3){
            requestPause(null)
        }
        remindShowListener?.onRemindShowListener(true)
    }

    /**
     * 显示移动网络播放Toast
     */
    private fun showMobileToast(){
        // IS_SHOWED_MOBILE_TOAST is a top-level variable, so the toast appears once per process
        // for all covers, and it appears again only after the process restarts.
        if (!IS_SHOWED_MOBILE_TOAST){ //若之前没有弹出过
            tvMobilePlayToast.show()
            IS_SHOWED_MOBILE_TOAST = true
        }
    }

    /**
     * 首次使用移动网络观影
     */
    fun isFistMobileTip():Boolean{
        // True only while on mobile data and before the user has chosen to continue.
        return (PumpkinNetObserved.getInstance().nowNetType == "0"
                && !SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND",false))
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        PumpkinNetObserved.getInstance().addNetObserver(this)
    }

    override fun onReceiverUnBind() {
        PumpkinNetObserved.getInstance().removeNetObserver(this)
        super.onReceiverUnBind()
    }

    override fun netChange(available: Boolean) {
        if (!available){
            // Losing the network pauses playback and shows a toast. Regaining it does not resume
            // here; only the Wi-Fi path resumes.
            requestPause(null)
            ToastUtil.showToast(R.string.your_net_is_no_good)
        }
    }

    override fun nowNetIsMobile() {
        if (SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND",false)){
            showMobileToast()
        }else{
            // With an empty size, the overlay could not show the data cost, so the toast is shown
            // instead. The player-event path calls showRemindView without this check.
            if (TextUtils.isEmpty(videoSize)){ // 当视频大小为空时，则需要显示移动网络观影Toast
                showMobileToast()
            }else{
                showRemindView()
            }
        }
    }

    override fun nowNetIsWifi() {
        val coverView = view
        // Returns early when the cover view exists but its window lacks focus, leaving the overlay
        // and toast as they are. A null view does not stop the method.
        if(coverView != null && !coverView.hasWindowFocus()){
            return
        }
        mobileRemindView.dismiss()
        tvMobilePlayToast.dismiss()
        val playerStateGetter = playerStateGetter

            // Resumes only from state 4, so a player in any other state is not restarted.
            if (playerStateGetter != null && playerStateGetter.state == 4) {
                requestResume(null)
            }
            remindShowListener?.onRemindShowListener(false)
    }

    /**
     * Any click routed here asks the player to resume, whichever view was tapped.
     */
    override fun onClick(v: View?) {
        requestResume(null)
    }

    fun getOnRemindShowListener() : OnRemindShowListener? {
        return this.remindShowListener
    }

    fun setOnRemindShowListener(listener : OnRemindShowListener?){
        this.remindShowListener = listener
    }

    interface OnRemindShowListener{
        fun onRemindShowListener(isShow : Boolean)
    }
}
