/*
 * Callback pair that separates single taps from double taps; events may be null.
 */
package cn.belrafen.cinema.activity.loverfriends.core

import android.view.MotionEvent

interface IMetaTapListener {

    fun singleTap(event: MotionEvent?)

    fun doubleTap(event: MotionEvent?)
}
