/*
 * Shows the reminder panel for a voice recording in one of three states: cancel by sliding up,
 * cancel on finger up, or a final countdown. It ends the recording after voiceLength seconds.
 * Callers start the per-second timer with startTimer, switch panels with showRecordingView and
 * showFingerUpView, and end the session with hideView. Every state change goes through setStatus,
 * which makes the view visible and shows one child panel. hideView sets isShowOver, after which
 * both show methods return early, and no method here sets it back to false.
 */
package cn.belrafen.cinema.activity.videoplay.chat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.ai_assistant.VoiceWaveView

import com.belrafen.vcinemalibrary.utils.PkLog

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class VoiceSendRemindView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {


    interface VoiceTimerListener {
        fun timeOver()
    }

    lateinit var mWaveView: VoiceWaveView
    lateinit var ll_timer_remind: View
    lateinit var ll_cancel_send_finger_up: View
    lateinit var ll_cancel_send_in_playing: View
    val TAG = "VoiceSendRemindView_tag"
    var disposable: Disposable? = null
    lateinit var tv_delay_desc: TextView
    var isDelayShowing: Boolean =  false
    /**
     * FINGER_UP equals FINGER_UP_CANCEL_SEND, and RECORDING and SCROLL_UP_CANCEL_SEND are both 0,
     * so the recording state is the slide-up panel.
     */
    val FINGER_UP = 1
    var RECORDING = 0
        private set
    var isShowOver = false
    val FINGER_UP_CANCEL_SEND: Int = 1
    var SCROLL_UP_CANCEL_SEND: Int = 0
        private set
    val TIMER_DELAY_CANCEL_SEND: Int = 2
    var voiceTimerListener: VoiceTimerListener? = null
    var voiceLength: Int = 60
    init {
        init()
    }

    /**
     * -1 means no panel is shown; hideView resets it to -1, and setStatus ignores a repeat of the
     * current value.
     */
    var currentStatus = -1
    /**
     * 录音 正在进行中
     */
    fun showRecordingView() {
        if (isShowOver) {
            PkLog.d(TAG, "showRecordingView   isShowOver  return   :  " + isShowOver)
            return
        }
        // Returns when the slide-up panel or the countdown is already showing, so the countdown is
        // never replaced here, only by hideView.
        if (currentStatus == RECORDING || currentStatus ==TIMER_DELAY_CANCEL_SEND) {
            PkLog.d(TAG, "showRecordingView   currentStatus  return   :  " + currentStatus)
            return
        }
        // Once the final seconds have begun, moving back restores the countdown rather than the
        // slide-up panel.
        if (isDelayShowing) {
            setStatus(TIMER_DELAY_CANCEL_SEND)
        } else {
            setStatus(SCROLL_UP_CANCEL_SEND)
        }
    }

    /**
     * 手指 按下滑出
     */
    fun showFingerUpView() {

        if (isShowOver) {
            return
        }
        // Allowed from any state, including the countdown, and the timer then leaves this panel in
        // place until time runs out.
        setStatus(FINGER_UP_CANCEL_SEND)
    }

    /**
     * 显示 录音时的波形
     */
    fun invalidateWave(data: Short) {
        mWaveView.addData(data)
    }

    /**
     * 隐藏控件
     */
    fun hideView() {
        // Blocks later show calls and stops the timer before hiding.
        isShowOver = true
        cancelDisposable()
        currentStatus = -1
        visibility = View.GONE
    }

    /**
     * 倒计时
     */
    @SuppressLint("CheckResult")
    fun startTimer() {
        isDelayShowing = false
        cancelDisposable()
        // Emits 0, 1, 2 and so on, once a second starting immediately; the filter passes only
        // ticks 0 to voiceLength.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .filter {
                    PkLog.d("nihao_delay", "filter   :   " + it)
                    it < voiceLength+1
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onNext(t: Long) {
                        // With voiceLength 60, ticks 55 to 59 give len 5 down to 1, which is shown
                        // as text, and tick 60 gives 0, which hides the view and calls timeOver.
                        if (t > voiceLength-6) {
                            isDelayShowing = true
                            PkLog.d("nihao_delay", "currentStatus   :   " + currentStatus)
                            var len = voiceLength.toLong() - t
                            // The finger-up panel keeps priority over the countdown panel.
                            if (currentStatus != FINGER_UP_CANCEL_SEND) {
                                setStatus(TIMER_DELAY_CANCEL_SEND)
                            }
                            // setStatus has already run for this tick, but hideView then sets the
                            // status back to -1 and hides the view.
                            if (len == 0L) {
                                isDelayShowing = false
                                hideView()
                                cancelDisposable()
                                voiceTimerListener?.timeOver()
                            } else {

                                tv_delay_desc.text = len.toString()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }
                })

    }

    /**
     * 设置  状态
     */
    @SuppressLint("SetTextI18n")
    private fun setStatus(status: Int) {
        // A repeated status leaves the panels untouched; a value that matches no branch only makes
        // the view visible.
        if (status == currentStatus) return
        currentStatus = status
        PkLog.d("nihao_zmq_currentStatus", "setStatus  ：  " + status)
        visibility = View.VISIBLE
        when (status) {
            SCROLL_UP_CANCEL_SEND -> {
                ll_cancel_send_in_playing.visibility = View.VISIBLE
                ll_cancel_send_finger_up.visibility = View.GONE
                ll_timer_remind.visibility = View.GONE
            }
            FINGER_UP_CANCEL_SEND -> {
                ll_cancel_send_in_playing.visibility = View.GONE
                ll_cancel_send_finger_up.visibility = View.VISIBLE
                ll_timer_remind.visibility = View.GONE
            }
            TIMER_DELAY_CANCEL_SEND -> {
                ll_cancel_send_in_playing.visibility = View.GONE
                ll_cancel_send_finger_up.visibility = View.GONE
                ll_timer_remind.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 取消 计时
     */
    private fun cancelDisposable() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable?.dispose()
            }
        }
    }

    fun clearWave() {
        mWaveView.clear()
    }

    /**
     * Inflates the layout into this view and caches its children; it runs from the initializer, so
     * the lateinit fields are set before any public method runs.
     */
    fun init() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.send_voice_remind_layout, this)
        ll_timer_remind =inflate.findViewById(R.id.ll_timer_remind)
        tv_delay_desc =inflate.findViewById(R.id.tv_delay_desc)
        ll_cancel_send_finger_up =inflate.findViewById(R.id.ll_cancel_send_finger_up)
        ll_cancel_send_in_playing =inflate.findViewById(R.id.ll_cancel_send_in_playing)
        mWaveView =inflate.findViewById(R.id.wv_wave_view)
        setBackgroundResource(R.drawable.corners_6dp_1c1c1c_bg)

    }

}
