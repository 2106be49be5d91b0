/*
 * Picks one badge implementation for the device's manufacturer and sends message counts through
 * it. The choice happens once, when the object is first accessed, so it stays fixed for the rest
 * of the process.
 */
package cn.belrafen.cinema.utils.notification_badge

import android.content.Context
import android.os.Build

import cn.belrafen.cinema.utils.notification_badge.imp.DefaultImp
import cn.belrafen.cinema.utils.notification_badge.imp.HonorImp
import cn.belrafen.cinema.utils.notification_badge.imp.HuaweiImp
import cn.belrafen.cinema.utils.notification_badge.imp.MeizuImp
import cn.belrafen.cinema.utils.notification_badge.imp.OnePlusImp
import cn.belrafen.cinema.utils.notification_badge.imp.OppoImp
import cn.belrafen.cinema.utils.notification_badge.imp.SamsungImp
import cn.belrafen.cinema.utils.notification_badge.imp.VivoImp
import cn.belrafen.cinema.utils.notification_badge.imp.XiaomiImp

object NotificationBadgeManager {

	private var badge: NotificationBadge? = null

	/**
	 * Checks run in order and the first case-insensitive match wins. For example, "HUAWEI" matches
	 * HUAWEI, "HONOR" matches HONOR, and any unlisted brand gets DefaultImp. Since every branch
	 * assigns an implementation, badge is never null once init has run.
	 */
	init {
		when {
			BrandConstant.XIAOMI.equals(Build.MANUFACTURER, ignoreCase = true) -> {
				badge = XiaomiImp()
			}
			BrandConstant.HUAWEI.equals(Build.MANUFACTURER, ignoreCase = true) -> {
				badge = HuaweiImp()
			}
			BrandConstant.VIVO.equals(Build.MANUFACTURER, ignoreCase = true) -> {
				badge = VivoImp()
			}
			BrandConstant.OPPO.equals(Build.MANUFACTURER, ignoreCase = true) -> {
				badge = OppoImp()
			}
			BrandConstant.MEIZU.equals(Build.MANUFACTURER, ignoreCase = true) -> {
				badge = MeizuImp()
			}
			BrandConstant.ONEPLUS.equals(Build.MANUFACTURER, ignoreCase = true) -> {
				badge = OnePlusImp()
			}
			BrandConstant.SAMSUNG.equals(Build.MANUFACTURER, ignoreCase = true) -> {
				badge = SamsungImp()
			}
			BrandConstant.HONOR.equals(Build.MANUFACTURER, ignoreCase = true) -> {
				badge = HonorImp()
			}
			else -> {
				badge = DefaultImp()
			}
		}
	}


	/**
	 * <p>Title:sendNotificationMsgCount</p>
	 * <p>Description: 根据不同的手机（目前只做这些手机）来设置应用角标消息数量</p>
	 * @param context 上下文参数
	 * @param msgCount 消息条数
	 */
	fun sendNotificationMsgCount(context: Context, msgCount: Int) {
		//如果有对应的角标实现，才发送
		badge?.sendMsg(context,msgCount)
	}
}
