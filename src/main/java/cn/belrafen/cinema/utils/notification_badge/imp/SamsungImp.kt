package cn.belrafen.cinema.utils.notification_badge.imp

/**
 * Samsung launchers take the common badge broadcast.
 */
class SamsungImp : DefaultImp()
