/*
 * Callback for scroll gestures that passes both events and the scroll distances.
 */
package cn.belrafen.cinema.activity.loverfriends.core

import android.view.MotionEvent

interface IMetaScrollListener {

    fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float)
}
