/*
 * Inflates a layout holding a background view and, once start is called, grows that view's width
 * and height over one second. The touch overrides only log each event and keep the default
 * dispatch. The base size is read from the view's layout params in a posted runnable, so an
 * animation started before that runnable runs grows from zero.
 */
package cn.belrafen.cinema.activity.videoplay.chat

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.dp2px

import com.belrafen.vcinemalibrary.utils.PkLog

class VoiceFocusAnimView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var send_voice_bg: View
    var anim = ValueAnimator.ofFloat(0f, 100f)
    var h: Int = 0
    var w: Int = 0
    var w_big: Float = dp2px(72)
    var h_big: Float = dp2px(72)


    init {
        init()
    }

    fun init() {
        LayoutInflater.from(context).inflate(R.layout.send_voice_focus_anim_layout, this)
        send_voice_bg = findViewById(R.id.send_voice_bg)
        // Posting defers the read until queued work runs after inflation; w and h hold the
        // starting size that every animation frame adds to.
        send_voice_bg.post {
            w = send_voice_bg.layoutParams.width
            h = send_voice_bg.layoutParams.height
        }
        anim.duration = 1000
        anim.addUpdateListener {
            val curr = it.animatedValue as Float
            var layoutParams = send_voice_bg.layoutParams

            // curr runs from 0 to 100, so currScale runs from 0 to 1; at curr 50 each side is the
            // base size plus half of dp2px(32).
            var currScale = curr / 100
            layoutParams.width = (w + (currScale * dp2px(32))).toInt()
            layoutParams.height = (h + (currScale * dp2px(32))).toInt()
            // Assigning layoutParams back requests a new layout with the changed size.
            send_voice_bg.layoutParams = layoutParams
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        PkLog.d("zmq_touch", "dispatchTouchEvent  " + getAction(ev))
        return super.dispatchTouchEvent(ev)
    }


    /**
     * Maps the masked action to a log label; other actions give an empty string, and a null event
     * throws because of !!.
     */
    fun getAction(ev: MotionEvent?): String {
        return when (ev!!.actionMasked) {
            MotionEvent.ACTION_DOWN -> "VoiceFocusAnimView  down"
            MotionEvent.ACTION_UP -> "VoiceFocusAnimView  up"
            MotionEvent.ACTION_MOVE -> "VoiceFocusAnimView  move"
            MotionEvent.ACTION_CANCEL -> "VoiceFocusAnimView  cancel"
            else -> ""
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        PkLog.d("zmq_touch", "onInterceptTouchEvent  " + getAction(ev) + "X   :   " + ev?.x + "   y    :  " + ev?.y)
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        PkLog.d("zmq_touch", "onTouchEvent  " + getAction(event))
        return super.onTouchEvent(event)
    }
    fun start(){
        anim.start()
    }

}
