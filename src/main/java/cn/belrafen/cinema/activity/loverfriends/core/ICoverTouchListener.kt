/*
 * Callback that receives raw touch events, which may be null.
 */
package cn.belrafen.cinema.activity.loverfriends.core

import android.view.MotionEvent

interface ICoverTouchListener {
    fun onTouch(event: MotionEvent?)
}
