package cn.belrafen.cinema.utils.notification_badge.imp

/**
 * Honor phones keep the Huawei launcher's badge provider.
 */
class HonorImp : HuaweiImp()
