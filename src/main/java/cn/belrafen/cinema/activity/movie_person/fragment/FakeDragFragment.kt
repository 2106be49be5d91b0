/*
 * Plays a delayed hint animation that nudges one list item up and back by scrolling the inner
 * list, and reports start and end through the constructor callbacks. start() waits 1500 ms on the
 * main-thread handler, then sets up and starts the shared animator. onPause and onResume pause and
 * resume it on API 19 and up, and onDestroyView drops pending posts and stops a running animation
 * without firing onPlayEnd.
 */
package cn.belrafen.cinema.activity.movie_person.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R

/**
 * Length of one pass; with repeatCount 2 the animation runs three passes, 7500 ms in total.
 */
const val ANIMATION_DURATION = 2500L

/**
 * Every parameter has a default, so the system can re-create the fragment after rotation or process
 * death. Such an instance has no list and its start() does nothing.
 */
class FakeDragFragment(
    private val currentPos: Int = 0,
    private val vpList: RecyclerView? = null,
    val onPlayStart: () -> Unit = {},
    val onPlayEnd: (FakeDragFragment) -> Unit = {}
) : Fragment() {

    val mHandler = Handler(Looper.getMainLooper())

    val valueAnimator: ValueAnimator by lazy {
        ValueAnimator()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_fake_drag, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the delayed start so it cannot run after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        if (valueAnimator.isRunning) {
            // Listeners are removed first so that ending the animation here does not call
            // onPlayEnd.
            valueAnimator.removeAllListeners()
            valueAnimator.end()
            valueAnimator.cancel()
        }
    }


    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) valueAnimator.pause()
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) valueAnimator.resume()
    }


    fun start() {
        // Instances re-created with default arguments have no list, so nothing is scheduled. Each
        // run of the delayed block adds another pair of listeners, so repeated calls stack them.
        if (vpList == null) return

        mHandler.postDelayed({
            // Goes 8% of the list height upward and back; for a 1000 px list the offset runs 0,
            // -80, 0.
            valueAnimator.setIntValues(0, -(0.08 * vpList.height).toInt(), 0)
            valueAnimator.duration = ANIMATION_DURATION
            valueAnimator.interpolator = LinearInterpolator()
            valueAnimator.repeatCount = 2
            valueAnimator.repeatMode = ValueAnimator.REVERSE
            valueAnimator.addUpdateListener {
                // The list's first child must be a RecyclerView with a LinearLayoutManager or the
                // casts throw. The offset shifts currentPos up by that many pixels and 0 puts it
                // back.
                val offset = it.animatedValue as Int
                (vpList.getChildAt(0) as RecyclerView).run {
                    (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(currentPos, offset)
                }
            }

            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    onPlayEnd(this@FakeDragFragment)
                }

                override fun onAnimationStart(animation: Animator?) {
                    onPlayStart()
                }
            })
            valueAnimator.start()
        }, 1500)

    }
}
