/*
 * Builds the app's four dynamic launcher shortcuts. Each shortcut starts ModuleJumpActivity with
 * its own position as an extra. Four parallel arrays give each shortcut's id, labels and icon,
 * matched by index. The shortcuts are only built here; DynamicShortCutManagerKt installs them.
 */
package cn.belrafen.cinema.utils.module_jump.short_cut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Build

import androidx.annotation.RequiresApi

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ModuleJumpActivity

class DynamicShortCutManager {

	/**
	 * All four arrays are read at the same index. The loop runs over this array's size, so a
	 * shorter companion array throws.
	 */
	private val shortcutIds = arrayOf(
		"history_cut",
		"collect_cut",
		"scan_cut",
		"downloaded_cut"
	)

	private val shortLabels = arrayOf(
		"观影历史", "我的收藏", "扫一扫", "离线缓存"
	)

	private val longLabels = arrayOf(
		"观影历史", "我的收藏", "扫一扫", "离线缓存"
	)

	private val iconResIds = intArrayOf(
		R.drawable.icon_short_cut_history,
		R.drawable.icon_short_cut_collect,
		R.drawable.icon_short_cut_scan,
		R.drawable.icon_short_cut_download
	)

	private val activityClass = ModuleJumpActivity::class.java

	@RequiresApi(Build.VERSION_CODES.N_MR1)
	fun createShortcuts(context: Context): List<ShortcutInfo> {
		// Each pass builds one shortcut. For example, index 2 gives id "scan_cut", label 扫一扫 and
		// extra SHORT_CUT_INDEX = 2.
		val shortcuts = ArrayList<ShortcutInfo>(shortcutIds.size)
		for(index in shortcutIds.indices){
			val shortcutId = shortcutIds[index]
			val shortcutInfoBuilder = ShortcutInfo.Builder(context, shortcutId)
			shortcutInfoBuilder.setShortLabel(shortLabels[index])
			shortcutInfoBuilder.setLongLabel(longLabels[index])
			shortcutInfoBuilder.setIcon(Icon.createWithResource(context, iconResIds[index]))
			val intent = Intent()
			intent.action = "cn.belrafen.cinema.module_jump"
			intent.putExtra("SHORT_CUT_INDEX", index)
			// Every shortcut sets click_source to 1. The explicit class below decides which
			// activity opens.
			intent.putExtra("click_source", 1)
			intent.setClass(context,activityClass)
			shortcutInfoBuilder.setIntent(intent)
			val shortcutInfo = shortcutInfoBuilder.build()
			shortcuts.add(shortcutInfo)
		}
		return shortcuts
	}
}
