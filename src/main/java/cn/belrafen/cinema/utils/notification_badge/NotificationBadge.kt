package cn.belrafen.cinema.utils.notification_badge

import android.content.Context

/**
 * @description 通知角标
 */
interface NotificationBadge {
	/**
	 * 发送通知角标
	 * @param context 上下文
	 * @param msgCount 消息数量
	 */
	fun sendMsg(context: Context,msgCount: Int)

	/**
	 * 清除通知角标
	 */
	fun clearBadge()
}
