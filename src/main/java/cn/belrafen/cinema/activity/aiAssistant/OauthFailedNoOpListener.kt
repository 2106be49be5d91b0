/*
 * Failure listener that takes an optional message and ignores it.
 */
package cn.belrafen.cinema.activity.aiAssistant

private object OauthFailedNoOpListener : (String?) -> Unit {
    override fun invoke(_failureMessage: String?) {
    }
}
