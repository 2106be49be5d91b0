package cn.belrafen.cinema.utils.notification_badge.imp

/**
 * Xiaomi launchers take the common badge broadcast.
 */
class XiaomiImp : DefaultImp()
