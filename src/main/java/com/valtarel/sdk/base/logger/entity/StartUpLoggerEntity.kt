/*
 * Captures device and network state at app start-up as a Gson-serializable record whose fields are
 * all strings under keys a_0 to a_10 plus a_t. The no-argument constructor fills ip, network type,
 * memory sizes, CPU ABI and record time when the object is built. Start kind, start time, push ID,
 * GPS and package names stay null until a caller sets them. The getEntityToStringLog extension
 * then prints every field with its JSON key to the debug log.
 */
package com.valtarel.sdk.base.logger.entity

import android.os.Build
import com.valtarel.sdk.InfoManager
import com.valtarel.sdk.base.logger.base.BaseLoggerGlobal
import com.valtarel.sdk.base.logger.util.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SDCardHelper
import cn.belrafen.base.util_lib.ServerDateUtils
import com.welrafen.api.utils.LogUtil
import com.google.gson.annotations.SerializedName

/**
 * 启动日志数据封装
 */
class StartUpLoggerEntity {


    /**
     * 日志产生时间
     */
    @SerializedName("a_0")
    var logRecordTime: String? = null

    /**
     * 启动方式
     */
    @SerializedName("a_1")
    var startKind: String? = null

    /**
     * 启动时间
     */
    @SerializedName("a_2")
    var startTime: String? = null

    /**
     * 当前设备推送ID
     */
    @SerializedName("a_3")
    var pushId: String? = null

    /**
     * 当前ip
     */
    @SerializedName("a_4")
    var ip: String? = null

    /**
     * 网络访问类型
     */
    @SerializedName("a_5")
    var networkType: String? = null

    /**
     * gps 信息
     */
    @SerializedName("a_6")
    var gps: String? = null

    /**
     * 总内存
     */
    @SerializedName("a_7")
    var totalMemory: String? = null

    /**
     * 可用内存
     */
    @SerializedName("a_8")
    var freeMemory: String? = null

    /**
     *cpu ABI
     */
    @SerializedName("a_9")
    var cpuInfo: String? = null

    /**
     *包名
     */
    @SerializedName("a_10")
    var packageNames: String? = null

    /**
     * 动作类型
     */

    @SerializedName("a_t")
    var actionType: String? = "0"

    /**
     * Each instance snapshots the device at the moment it is built, so a record made early and
     * sent later still reports those earlier values.
     */
    constructor() {
        ip = NetworkUtil.getLocalIPV4Address()
        // Stored as the text of whatever getNetState returns, keeping the field a string like
        // every other field.
        networkType = "${NetworkUtil.getNetState()}"
        // Prepending an empty string turns the if-expression result into text. Without an
        // application context, both memory fields read "0" instead of querying SDCardHelper.
        totalMemory = "" +
                if (InfoManager.applicationContext != null) {
                    SDCardHelper.getTotalMemorySize(InfoManager.applicationContext)
                } else {
                    0
                }
        freeMemory = "" +
                if (InfoManager.applicationContext != null) {
                    SDCardHelper.getOccupyMemorySize(InfoManager.applicationContext)
                } else {
                    0
                }
        cpuInfo = Build.CPU_ABI
        // The record time comes from the server clock helper rather than the device clock, and is
        // kept as its string form.
        logRecordTime = "${ServerDateUtils.getServerTime()}"
    }
}

/**
 * Builds one line per field in the form name = key---->value, so each field can be matched against
 * its serialized key. Unset fields print as null.
 */
fun StartUpLoggerEntity.getEntityToStringLog(){
        val s = "\nactionType = a_t---->${this.actionType}" +
        "\nlogRecordTime = a_0---->${this.logRecordTime}" +
        "\nstartKind = a_1---->${this.startKind}" +
        "\nstartTime = a_2---->${this.startTime}" +
        "\npushId = a_3---->${this.pushId}"+
        "\nip = a_4---->${this.ip}" +
        "\nnetworkType = a_5---->${this.networkType}" +
        "\ngps = a_6---->${this.gps}" +
        "\ntotalMemory = a_7---->${this.totalMemory}" +
        "\nfreeMemory = a_8---->${this.freeMemory}" +
        "\ncpuInfo = a_9---->${this.cpuInfo}" +
        "\npackageNames = a_10---->${this.packageNames}"
        // Writes the dump under the shared logger tag, followed by a divider line. The function
        // returns nothing.
        LogUtil.d(BaseLoggerGlobal.TAG, "${ " \n启动日志: $s" }\n------------------------------------------------------")

}
