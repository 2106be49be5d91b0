/*
 * Lets a control bar fade as the parent layout's translation changes.
 */
package cn.belrafen.cinema.view.personal_center.behavior

interface BehaviorControlBar {
    fun alphaChange(percent: Float)
}
