/*
 * Turns a press held for at least one second into a single listener callback. Callers pass touch
 * events to onTouch: a down starts a timer with a one-second period on the main thread, and an up
 * or cancel disposes it. The isHaveOneMinute flag lets only the first tick notify, so a press
 * released before one second produces no callback.
 */
package cn.belrafen.cinema.activity.videoplay.chat

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import com.belrafen.vcinemalibrary.utils.PkLog

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class VoiceImageView @JvmOverloads  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {

    var listener: TouchListener? = null
    var dispose: Disposable? = null
    /**
     * Set by the first tick of the current press so later ticks stay silent; each down resets it.
     */
    var isHaveOneMinute = false

    fun onTouch(event: MotionEvent?) {
        // This is the unmasked action; a null event gives null, which matches no branch.
        val action = event?.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                PkLog.d("nihao","down  开始")
                /**
                 * 开始 计时  1s
                 */
                isHaveOneMinute = false
                // The first emission comes after one second, then one every second, until the
                // subscription is disposed.
                Observable.interval(1, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Long> {
                            override fun onNext(t: Long) {
                                if (!isHaveOneMinute){
                                    isHaveOneMinute = true
                                    PkLog.d("nihao","down  next  :   "+t)
                                    listener?.ontouch()
                                }
                            }

                            override fun onComplete() {
                            }

                            override fun onError(e: Throwable) {
                            }

                            override fun onSubscribe(d: Disposable) {
                                // Kept so the up or cancel branch can stop this timer.
                                dispose = d
                            }

                        })
            }
            MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP-> {
                if (dispose!=null && !dispose!!.isDisposed){
                    PkLog.d("nihao","取消")
                    /**
                     * 取消 计时
                     */
                    dispose?.dispose()
                }
            }
        }
    }

    interface TouchListener {
        fun ontouch()
    }
}
