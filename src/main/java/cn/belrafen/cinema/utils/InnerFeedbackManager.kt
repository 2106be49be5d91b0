/*
 * Process-wide mutable flag canFeedBack, false until a caller sets it.
 */
package cn.belrafen.cinema.utils

object InnerFeedbackManager {

    var canFeedBack: Boolean = false
}
