/*
 * Opens the chat screen through IntentUtil, optionally tagging the call with a source string.
 */
package cn.belrafen.cinema.utils

import android.content.Context

/**
 * desc   : 聊天页面跳转工具类
 */

object UrlUtils {

    const val URL_FROM_CLOUD = "cloud"

    /**
     * 跳转到聊天页面
     */
    fun jumpToChat(
        context: Context?,
        contact_user_id: String?,
        nickName:String,
        from: String?
    ) {
        // A null contact id means no navigation at all.
        contact_user_id ?: return
        IntentUtil.jumpChatActivity(
            context,
            contact_user_id,
            nickName,
            from
        )
    }

    /**
     * 以cloud为来源跳转到聊天页面
     */
    fun jumpToCloudChat(
        context: Context?,
        contact_user_id: String?,
        nickName:String
    ) {
        // Same as jumpToChat, with the source fixed to URL_FROM_CLOUD.
        jumpToChat(
            context,
            contact_user_id,
            nickName,
            URL_FROM_CLOUD
        )
    }
}
