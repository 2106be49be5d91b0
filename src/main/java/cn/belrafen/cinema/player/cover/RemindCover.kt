/*
 * A cover that shows a tip text for a set time and then hides it. showRemindView shows the text,
 * sets its click listener and starts a fresh BelrafenTimer whose onFinish hides the text again.
 * hideRemind can hide the tip earlier. mTxtCartonTip is lateinit, so both methods need
 * onCreateCoverView to have run first.
 */
package cn.belrafen.cinema.player.cover

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.utils.BelrafenTimer
import com.belrafen.base.player.receiver.BaseCover

class RemindCover(context: Context) : BaseCover(context) {
    val TAG = PlayerLogCreater.TAG

    lateinit var mTxtCartonTip: TextView

    fun showRemindView(content: SpannableString, time: Long, clickListener: View.OnClickListener) {
        mTxtCartonTip.visibility = View.VISIBLE
        mTxtCartonTip.text = content
        // Cancelling the earlier countdown stops it from hiding the new tip early. For example, a
        // 5000 call followed by a second 5000 call three seconds later still shows the tip until
        // the second timer finishes.
        if (timer != null) {
            timer?.cancel()
        }
        timer = BelrafenTimer(time, 1000)
        // Ticks are ignored; only onFinish acts.
        timer!!.setListener(object : BelrafenTimer.BelrafenTimerListener {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                mTxtCartonTip.visibility = View.GONE
            }
        })
        timer?.start()
        mTxtCartonTip.setOnClickListener(clickListener)
    }


    /**
     * Keeps the running countdown between calls so the next showRemindView can cancel it; it is
     * null before the first call.
     */
    var timer: BelrafenTimer? = null


    override fun onCreateCoverView(context: Context?): View {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.remind_cover_layout, null)
        mTxtCartonTip = rootView.findViewById<TextView>(R.id.tv_tip_carton)
        return rootView
    }

    /**
     * The timer keeps running, so its onFinish still fires later.
     */
    fun hideRemind() {
        if (mTxtCartonTip.visibility == View.VISIBLE)
            mTxtCartonTip.visibility = View.GONE
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }


}
