/*
 * Failure listener that takes an optional message and ignores it.
 */
package cn.belrafen.cinema.activity.aiAssistant

private object InitDataSecondNoOpListener : (String?) -> Unit {
    override fun invoke(_failureMessage: String?) {
    }
}
