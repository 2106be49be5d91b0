package cn.belrafen.cinema.utils.notification_badge.imp

/**
 * Meizu launchers take the common badge broadcast.
 */
class MeizuImp : DefaultImp()
