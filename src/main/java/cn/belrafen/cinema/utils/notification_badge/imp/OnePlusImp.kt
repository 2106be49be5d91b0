package cn.belrafen.cinema.utils.notification_badge.imp

/**
 * OnePlus launchers take the common badge broadcast.
 */
class OnePlusImp : DefaultImp()
