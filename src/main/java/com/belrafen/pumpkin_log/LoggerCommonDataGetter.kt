package com.belrafen.pumpkin_log

/**
 * 日志公共字段的来源（设备、网络、用户）
 */
object LoggerCommonDataGetter {

    interface DataProvider {
        fun getUserState(): Int?
        fun getFreeMemory(): String?
        fun getTotalMemory(): String?
        fun getBoxNumber(): String?
        fun getIp(): String?
        fun getIspName(): String?
        fun getTerminal_category(): String?
        fun isLowRamDeviceValue(): String?
    }

    /** 应用启动时设置的公共字段来源 */
    @JvmStatic
    var dataProvider: DataProvider? = null
}
