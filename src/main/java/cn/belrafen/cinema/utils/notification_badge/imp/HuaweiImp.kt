package cn.belrafen.cinema.utils.notification_badge.imp

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * The Huawei launcher's badge provider (change_badge).
 */
open class HuaweiImp : DefaultImp() {

	override fun send(context: Context, count: Int) {
		val launcher = launcherClassName(context) ?: return
		val extras = Bundle()
		extras.putString("package", context.packageName)
		extras.putString("class", launcher)
		extras.putInt("badgenumber", count)
		context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extras)
	}
}
