/*
 * Models one user click record as a Gson-serializable entity. The constructor takes the action
 * detail and position, and stamps the record, start and end times from the server clock at
 * creation. Status defaults to "0" and type to "2". The nullable extension getEntityToStringLog
 * prints every field, titled by action type.
 */
package com.valtarel.sdk.base.logger.entity

import com.valtarel.sdk.base.logger.base.BaseLoggerGlobal
import cn.belrafen.base.util_lib.ServerDateUtils
import com.welrafen.api.utils.LogUtil
import com.google.gson.annotations.SerializedName

/**
 * 用户点击日志数据封装
 */

class UserActionLoggerEntity (actionDetail: String, position: String){
    /**
     * 日志产生时间
     */
    @SerializedName("a_0")
    var logRecordTime: String? = "${ServerDateUtils.getServerTime()}"

    /**
     * 行为点击信息
     */
    @SerializedName("a_1")
    var actionDetail: String? = actionDetail

    /**
     * 行为开始时间
     */
    @SerializedName("a_2")
    var actionStartTime: String? = "${ServerDateUtils.getServerTime()}"

    /**
     * 行为结束时间
     */
    @SerializedName("a_3")
    var actionEndTime: String? = "${ServerDateUtils.getServerTime()}"

    /**
     * 行为结果状态
     */
    @SerializedName("a_4")
    var actionStatus: String? = "0"

    /**
     * 行为位置
     */
    @SerializedName("a_5")
    var actionPosition: String? = position


    /**
     * 动作类型
     */

    @SerializedName("a_t")
    var actionType: String? = "2"
}

/**
 * Can be called on a null reference: every field then prints as null, and because the type check
 * fails, the title falls to the second heading.
 */
fun UserActionLoggerEntity?.getEntityToStringLog(){
        // 类型为 "2" 时是行为日志，其余为接口请求超时日志
        val title = if (this?.actionType == "2") "\n行为日志: " else "\n接口请求超时日志: "
        val s = "\nactionType = a_t---->${this?.actionType}" +
        "\nlogRecordTime = a_0---->${this?.logRecordTime}" +
        "\nactionDetail = a_1---->${this?.actionDetail}" +
        "\nactionStartTime = a_2---->${this?.actionStartTime}" +
        "\nactionEndTime = a_3---->${this?.actionEndTime}"+
        "\nactionStatus = a_4---->${this?.actionStatus}" +
        "\nactionPosition = a_5---->${this?.actionPosition}"
        // Output goes to the debug log under the shared tag and ends with a divider line.
        LogUtil.d(BaseLoggerGlobal.TAG, "${" $title$s"}\n------------------------------------------------------")

}
