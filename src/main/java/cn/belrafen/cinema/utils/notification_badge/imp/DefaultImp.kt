package cn.belrafen.cinema.utils.notification_badge.imp

import android.content.Context
import android.content.Intent

import cn.belrafen.cinema.utils.notification_badge.NotificationBadge

/**
 * The badge through the launcher broadcast most launchers understand (count, package and the
 * launcher activity). clearBadge clears it on the context of the last count sent.
 */
open class DefaultImp : NotificationBadge {

	private var appContext: Context? = null

	override fun sendMsg(context: Context, msgCount: Int) {
		appContext = context.applicationContext
		try {
			send(context, msgCount)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun clearBadge() {
		appContext?.let { sendMsg(it, 0) }
	}

	protected open fun send(context: Context, count: Int) {
		val launcher = launcherClassName(context) ?: return
		context.sendBroadcast(Intent("android.intent.action.BADGE_COUNT_UPDATE")
			.putExtra("badge_count", count)
			.putExtra("badge_count_package_name", context.packageName)
			.putExtra("badge_count_class_name", launcher))
	}

	protected fun launcherClassName(context: Context): String? =
		context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
}
