/*
 * Manufacturer names that NotificationBadgeManager compares with Build.MANUFACTURER, ignoring
 * case.
 */
package cn.belrafen.cinema.utils.notification_badge

object BrandConstant {
	const val XIAOMI = "xiaomi"
	const val HUAWEI = "huawei"
	const val HONOR = "honor"
	const val VIVO = "vivo"
	const val OPPO = "oppo"
	const val MEIZU = "meizu"
	const val ONEPLUS = "oneplus"
	const val SAMSUNG = "Samsung"
}
