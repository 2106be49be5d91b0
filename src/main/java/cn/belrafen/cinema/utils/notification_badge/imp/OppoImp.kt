package cn.belrafen.cinema.utils.notification_badge.imp

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * The OPPO launcher's badge provider (setAppBadgeCount).
 */
class OppoImp : DefaultImp() {

	override fun send(context: Context, count: Int) {
		val extras = Bundle()
		extras.putInt("app_badge_count", count)
		context.contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extras)
	}
}
