package cn.belrafen.cinema.utils.notification_badge.imp

import android.content.Context
import android.content.Intent

/**
 * The vivo launcher's notification-number broadcast.
 */
class VivoImp : DefaultImp() {

	override fun send(context: Context, count: Int) {
		val launcher = launcherClassName(context) ?: return
		context.sendBroadcast(Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
			.putExtra("packageName", context.packageName)
			.putExtra("className", launcher)
			.putExtra("notificationNum", count))
	}
}
