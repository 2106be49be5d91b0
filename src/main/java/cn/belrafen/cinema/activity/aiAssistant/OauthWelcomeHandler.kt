/*
 * Stores the welcome content and its session and message ids on the activity, then loads history,
 * which appends the welcome. If dialogue mode is already on, listening restarts.
 */
package cn.belrafen.cinema.activity.aiAssistant

import cn.belrafen.cinema.entity.aiassistant.WelcomeContent

//欢迎语回调
internal class OauthWelcomeHandler(
    private val activity: AiAssistantActivity
) : (WelcomeContent) -> Unit {
    override fun invoke(it: WelcomeContent) {
        activity.mAiAssistantWelcomeEntity = it
        activity.mChatMsgSessionId = it.session_id
        activity.mChatMsgMsgId = it.message_id
        activity.actionLoadHistoryList()
        if (activity.mIsDialogue) {
            activity.mHandler.sendMessage(activity.mHandler.obtainMessage(activity.DIALOGUE_MODE))
        }
    }
}
