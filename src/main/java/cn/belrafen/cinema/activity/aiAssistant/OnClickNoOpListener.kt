/*
 * Listener that takes an optional string and ignores it.
 */
package cn.belrafen.cinema.activity.aiAssistant

private object OnClickNoOpListener : (String?) -> Unit {
    override fun invoke(_repositoryType: String?) {
    }
}
