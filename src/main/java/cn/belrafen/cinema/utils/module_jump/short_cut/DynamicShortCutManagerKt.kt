/*
 * Installs the dynamic shortcuts on API 25 and above. It installs them when none are set. It
 * reinstalls the whole set when the first shortcut's intent targets a class other than
 * ModuleJumpActivity.
 */
package cn.belrafen.cinema.utils.module_jump.short_cut

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build

import cn.belrafen.cinema.activity.ModuleJumpActivity

/**
 * 添加动态快捷方式
 */
fun addShortcuts(context: Context) {
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
		val shortcutManager = context.getSystemService(ShortcutManager::class.java)
		if(shortcutManager.dynamicShortcuts.size == 0){
			shortcutManager.dynamicShortcuts = DynamicShortCutManager().createShortcuts(context)
		} else {
			//需要判断一下，如果已经添加的活动不是当前的ModuleJumpActivity，则重新添加
			val shortcutInfo = shortcutManager.dynamicShortcuts[0] ?: return
			val intent = shortcutInfo.intent ?: return
			val realClassName = intent.component!!.className
			//如果不是当前的活动名称，重新设置快捷活动
			if(realClassName != ModuleJumpActivity::class.java.name) {
				// Assigning dynamicShortcuts replaces the whole list, not just the stale entry.
				shortcutManager.dynamicShortcuts = DynamicShortCutManager().createShortcuts(context)
			}
		}
	}
}
