/*
 * Contract for a radar item view: it reports identity, size, a distance value and whether to keep
 * it, and holds mutable position, angle, radius, bounds and animator slots.
 */
package cn.belrafen.cinema.view.radar

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.Rect
import android.view.View

interface IAvatarView {
    fun isKeep(): Boolean
    fun distance(): Float
    fun distanceText(): String
    fun id(): Int
    fun createView(): View
    fun size(): Point
    var locationX: Int
    var locationY: Int
    var currentAngle: Float
    var radius: Float
    var rect:Rect
    var rotationAnimator: ValueAnimator?
    var animatorSet: AnimatorSet?
}
